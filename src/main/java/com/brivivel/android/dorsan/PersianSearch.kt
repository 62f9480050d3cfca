package com.brivivel.android.dorsan

import java.text.Normalizer

/**
 * Folds Persian/Arabic text into a canonical form for searching.
 *
 * Arabic and Persian share many letters but encode them differently, and text
 * often mixes the two: Arabic kaf U+0643/yeh U+064A versus Persian ک U+06A9 and ی U+06CC,
 * Arabic teh marbuta U+0629 versus Persian ه U+0647, and Persian/Arabic digits versus ASCII digits.
 * A plain contains() misses names that differ only in these ways. We strip invisible
 * formatting marks, stretching (tatweel), harakat and spaces, and unify the
 * look-alike letters and digits before comparing.
 */
object PersianSearch {

    /**
     * Worked example: normalize("كتاب ۱") gives "کتاب1". The Arabic kaf becomes Persian ک, the
     * space is dropped and the Persian digit becomes ASCII.
     */
    fun normalize(text: CharSequence): String {
        // NFKD runs first so presentation forms fold to base letters (final-form kaf U+FEDA
        // becomes U+0643, then ک) and accents split off as marks to drop.
        val nfkd = Normalizer.normalize(text, Normalizer.Form.NFKD)
        // Each input char yields at most one output char, so this capacity is never exceeded.
        val unified = StringBuilder(nfkd.length)
        for (ch in nfkd) {
            val c = ch.code
            when {
                // Drop non-spacing marks, tatweel, invisible formatting and bidi marks, BOM, soft hyphen, ZWNJ/ZWJ.
                Character.getType(c) == Character.NON_SPACING_MARK.toInt() || c == 0x0640 || c == 0x200B || c == 0x200C || c == 0x200D
                        || c == 0x200E || c == 0x200F || c in 0x202A..0x202E || c in 0x2066..0x2069 || c == 0x2060 || c == 0xFEFF || c == 0x00AD -> {
                    // skip
                }
                c == 0x064A || c == 0x0649 || c == 0x06D0 -> unified.append('ی') // Arabic yeh variants -> Persian ی
                c == 0x0643 -> unified.append('ک')                                    // Arabic kaf -> Persian ک
                c == 0x0629 || c == 0x06C0 || c == 0x06C1 || c == 0x06D5 -> unified.append('ه') // teh marbuta, heh goal, etc. -> ه
                c == 0x0671 -> unified.append('ا')                                    // alef wasla -> ا
                // Example: '۴' U+06F4 gives 0x06F4 - 0x06F0 + '0' = '4'.
                c in 0x06F0..0x06F9 -> unified.append((c - 0x06F0 + '0'.code).toChar()) // Persian digits
                c in 0x0660..0x0669 -> unified.append((c - 0x0660 + '0'.code).toChar()) // Arabic digits
                // Marks and invisible characters are tested first, so only true spaces reach this
                // branch.
                Character.isWhitespace(c) || Character.isSpaceChar(c) -> {
                    // Drop spaces and non-breaking spaces, so a name written with or
                    // without spaces still matches.
                }
                else -> unified.append(Character.toLowerCase(ch))
            }
        }
        return unified.toString()
    }

    /** After normalization of both sides, a plain containment check suffices; an empty query matches everything. */
    fun matcher(query: CharSequence?): (CharSequence?) -> Boolean {
        // A null or blank query normalizes to empty and then matches every name, null included.
        val needle = normalize(query ?: "")
        return if (needle.isEmpty()) {
            { true }
        } else {
            { name -> name != null && normalize(name).contains(needle) }
        }
    }

    /**
     * This normalizes the query again on every call; matcher() keeps one normalized query for many
     * names.
     */
    fun matches(name: CharSequence?, query: CharSequence?): Boolean = matcher(query)(name)
}
