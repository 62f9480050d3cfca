package com.brivivel.android.presentation.sharing

/**
 * A random password between [minChars] and [maxChars] long with at least the given numbers of
 * each kind of character. Still to be written by the issue "Public links: shares, capabilities and
 * the send sheet"; throws [NotImplementedError] until then.
 */
fun generatePassword(
    minChars: Int,
    maxChars: Int,
    minDigits: Int?,
    minLowercaseCharacters: Int?,
    minUppercaseCharacters: Int?,
    minSpecialCharacters: Int?
): String = TODO("Public links: shares, capabilities and the send sheet")
