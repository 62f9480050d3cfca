/*
 * Formats byte counts for display through android.text.format.Formatter, choosing its short or
 * full form, both following the locale of the given context.
 */
package com.brivivel.android.utils

import android.content.Context
import android.text.format.Formatter

object DisplayUtils {

    /**
     * A file size in the context's locale and units, e.g. "1.54 MB". With [roundResult] the number
     * is rounded to fewer digits, as in the platform's short form.
     */
    fun bytesToHumanReadable(bytes: Long, context: Context, roundResult: Boolean): String =
        if (roundResult) Formatter.formatShortFileSize(context, bytes)
        else Formatter.formatFileSize(context, bytes)
}
