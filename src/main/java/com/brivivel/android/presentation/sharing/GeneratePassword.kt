/*
 * Picks the characters each kind's minimum demands first, then pads with picks from all four sets
 * up to a random length, and shuffles everything so the required characters are spread out rather
 * than grouped at the front. One SecureRandom supplies every pick and the shuffle.
 */
package com.brivivel.android.presentation.sharing

import java.security.SecureRandom

private const val DIGITS = "0123456789"
private const val LOWERCASE = "abcdefghijklmnopqrstuvwxyz"
private const val UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
private const val SPECIAL = "!#$%&()*+,-./:;<=>?@[]^_{}~"

/**
 * A random password between [minChars] and [maxChars] long with at least the given numbers of
 * each kind of character (null is none). A [maxChars] below [minChars] wins; the kinds' minimums
 * win over both.
 */
fun generatePassword(
    minChars: Int,
    maxChars: Int,
    minDigits: Int?,
    minLowercaseCharacters: Int?,
    minUppercaseCharacters: Int?,
    minSpecialCharacters: Int?
): String {
    val random = SecureRandom()
    fun pick(chars: String) = chars[random.nextInt(chars.length)]
    val required = listOf(
        DIGITS to minDigits,
        LOWERCASE to minLowercaseCharacters,
        UPPERCASE to minUppercaseCharacters,
        SPECIAL to minSpecialCharacters
    ).flatMap { (chars, count) -> List(count ?: 0) { pick(chars) } }
    // With minChars 8 and maxChars 12, nextInt(5) gives 0 to 4, so the length is 8 to 12; with
    // equal bounds nextInt(1) gives exactly that length.
    val length = if (maxChars < minChars) maxChars else minChars + random.nextInt(maxChars - minChars + 1)
    // With a length of 10 and required counts of 2 digits and 3 uppercase, 5 more characters are
    // added; with 12 required, none are added and the password is 12 long.
    val rest = List(maxOf(length, required.size) - required.size) { pick(DIGITS + LOWERCASE + UPPERCASE + SPECIAL) }
    return (required + rest).shuffled(random).joinToString("")
}
