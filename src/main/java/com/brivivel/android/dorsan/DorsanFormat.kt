package com.brivivel.android.dorsan

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.icu.util.ULocale
import android.text.BidiFormatter
import android.text.format.DateUtils
import com.brivivel.android.R
import com.brivivel.android.utils.DisplayUtils
import com.brivivel.android.utils.MimetypeIconUtil
import java.text.DateFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Date
import java.util.Locale

/**
 * Locale-aware formatting of dates, sizes and numbers, with Persian
 * (Jalali calendar, Persian digits) handling where the locale is Persian.
 */
object DorsanFormat {
    /**
     * Uses the first configured locale. Configuration.locales needs API 24.
     */
    fun locale(context: Context): Locale =
        context.resources.configuration.locales[0]

    /**
     * Only the language is checked, so every "fa" region counts as Persian.
     */
    fun isPersian(context: Context): Boolean = locale(context).language == "fa"

    /** Jalali day and month names for FA; the platform's medium date and short time otherwise. */
    fun dateTime(context: Context, millis: Long): String =
        if (isPersian(context)) {
            // ICU's Persian calendar, selected through the locale.
            SimpleDateFormat("d MMMM y، HH:mm", ULocale("fa_IR@calendar=persian"))
                .format(Date(millis))
        } else {
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale(context))
                .format(Date(millis))
        }

    /** A path-safe stamp for names that become files. */
    fun fileNameStamp(context: Context, millis: Long): String =
        if (isPersian(context)) {
            // Hyphens in place of colons, since ':' is not allowed in file names on some file
            // systems.
            SimpleDateFormat("yyyy-MM-dd HH-mm", ULocale("fa_IR@calendar=persian"))
                .format(Date(millis))
        } else {
            // A US locale gives ASCII digits and the Gregorian calendar.
            java.text.SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.US).format(Date(millis))
        }

    /** "Just now" under a minute, a relative time within a week, the full date after that. */
    fun relative(context: Context, millis: Long): String {
        val now = System.currentTimeMillis()
        // Future times give a negative value and fall through to the full date.
        val ago = now - millis
        return when {
            ago in 0 until DateUtils.MINUTE_IN_MILLIS -> context.getString(R.string.dorsan_just_now)
            // Spans are rounded to at least a minute.
            ago in 0 until DateUtils.WEEK_IN_MILLIS ->
                DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString()
            else -> dateTime(context, millis)
        }
    }

    /**
     * Wraps an identifier (a bucket name, a filename, a MIME type) in bidi
     * isolation, so that it keeps its own order inside a sentence of the
     * other direction.
     */
    fun isolate(text: String): String = BidiFormatter.getInstance().unicodeWrap(text)

    /** Icon for a file, by MIME type, or by name where the type says nothing. */
    fun icon(mime: String?, name: String): Int =
        MimetypeIconUtil.getFileTypeIconId(mime?.takeUnless { it == "application/octet-stream" }, name)

    /** Human-readable size. */
    fun size(context: Context, bytes: Long): String =
        DisplayUtils.bytesToHumanReadable(bytes, context, true)

    /** A count in the locale's grouping, with Persian digits under a Persian locale. */
    fun number(context: Context, n: Int): String =
        digits(context, NumberFormat.getIntegerInstance(locale(context)).format(n))

    /** Replaces ASCII digits with Persian ones, digit by digit, when the locale is Persian. */
    fun digits(context: Context, text: String): String =
        if (isPersian(context)) String(CharArray(text.length) { i ->
            val c = text[i]
            // Shifts each digit by the same offset, so '5' becomes '۵'. Separators are left
            // unchanged.
            if (c in '0'..'9') c + ('۰' - '0') else c
        }) else text

    /** Parses an HTTP date; null where it is absent or cannot be parsed. */
    fun parseHttpDate(value: String?): Long? {
        if (value == null) return null
        return try {
            // The RFC 1123 shape used by HTTP headers. A US locale is needed so the English day
            // and month names parse.
            java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                .parse(value)?.time
        } catch (e: ParseException) {
            null
        }
    }
}
