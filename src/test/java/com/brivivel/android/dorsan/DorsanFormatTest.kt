/*
 * Checks the locale-aware formatting helpers in English and in a Persian (Iran) configuration
 * context. The areas covered are digit shaping, number grouping, relative and full dates,
 * file-name stamps in the Jalali calendar, and HTTP date parsing.
 */
package com.brivivel.android.dorsan

import android.content.Context
import android.content.res.Configuration
import com.brivivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DorsanFormatTest {

    private val en: Context = RuntimeEnvironment.getApplication()
    /**
     * A configuration context with only the locale changed, so the same resources resolve in
     * Persian.
     */
    private val fa: Context = en.createConfigurationContext(
        Configuration(en.resources.configuration).apply { setLocale(Locale("fa", "IR")) }
    )

    @Test
    fun digitsArePersianOnlyUnderAPersianLocale() {
        // English groups thousands with commas, and digits() leaves Latin digits and all other
        // characters as they are.
        assertEquals("1,234,567", DorsanFormat.number(en, 1234567))
        assertEquals("v2.10 (35)", DorsanFormat.digits(en, "v2.10 (35)"))
        assertEquals("v۲.۱۰ (۳۵)", DorsanFormat.digits(fa, "v2.10 (35)"))
    }

    @Test
    fun datesAreJustNowRelativeOrFull() {
        val now = System.currentTimeMillis()
        // Ten seconds back falls inside the just-now window, while two hours back gives the
        // English relative phrase.
        assertEquals(en.getString(R.string.dorsan_just_now), DorsanFormat.relative(en, now - 10_000))
        assertEquals("2 hours ago", DorsanFormat.relative(en, now - 2 * 60 * 60 * 1000))
        val monthAgo = now - 30L * 24 * 60 * 60 * 1000
        // Thirty days back is past the relative range, so relative falls back to the full dateTime
        // string.
        assertEquals(DorsanFormat.dateTime(en, monthAgo), DorsanFormat.relative(en, monthAgo))
        // A time in the future is not "just now" but a full date.
        assertEquals(DorsanFormat.dateTime(en, now + 60_000), DorsanFormat.relative(en, now + 60_000))
    }

    @Test
    fun persianDatesUseTheJalaliCalendar() {
        val zone = TimeZone.getDefault()
        // The default zone is global state, so it is set to UTC to fix the expected strings and
        // restored in finally for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 2024-06-01 12:00 UTC is 12 Khordad 1403.
            val millis = 1717243200000L
            // File-name stamps use a dash instead of a colon in the time, in both calendars.
            assertEquals("2024-06-01 12-00", DorsanFormat.fileNameStamp(en, millis))
            assertEquals("۱۴۰۳-۰۳-۱۲ ۱۲-۰۰", DorsanFormat.fileNameStamp(fa, millis))
            assertEquals("۱۲ خرداد ۱۴۰۳، ۱۲:۰۰", DorsanFormat.dateTime(fa, millis))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun httpDatesParseOrGiveNull() {
        // 784111777000 ms is that RFC 1123 time in UTC, and input that cannot be parsed, or null,
        // gives null instead of throwing.
        assertEquals(784111777000L, DorsanFormat.parseHttpDate("Sun, 06 Nov 1994 08:49:37 GMT"))
        assertNull(DorsanFormat.parseHttpDate("yesterday"))
        assertNull(DorsanFormat.parseHttpDate(null))
    }
}
