/*
 * Robolectric tests for JalaliDatePicker, its date dialog and its Persian date format, all run in
 * UTC under a fa-IR locale. pickers walks the dialog's view tree and returns its NumberPickers in
 * layout order, which the tests read as day, month and year. Months are numbered from 0, so
 * Khordad is 2 and Tir is 3. The positive button hands its Date to the callback only after the
 * main looper is idled.
 */
package com.brivivel.android.dorsan

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.brivivel.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Each test swaps the default time zone and restores it afterwards, so the fixed timestamps name
 * the same Jalali day on any machine.
 */
@RunWith(RobolectricTestRunner::class)
class JalaliDatePickerTest {
    /**
     * Zone in effect before the test, read when the instance is built so restoreZone can put it
     * back.
     */
    private val zone = TimeZone.getDefault()

    // 2024-06-01 12:00 UTC is 12 Khordad 1403.
    private val millis = 1717243200000L

    /**
     * UTC keeps 12:00 UTC on the stated calendar day; in a zone twelve or more hours away it would
     * fall on another day.
     */
    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Depth-first collection; the destructuring below depends on day, month and year appearing in
     * that order in the layout.
     */
    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Persian locale plus the app theme, so the dialog shows Persian month names and digits and
     * inflates with the app's styles.
     */
    private fun persianContext(): Context {
        val app = RuntimeEnvironment.getApplication()
        val fa = app.createConfigurationContext(
            Configuration(app.resources.configuration).apply { setLocale(Locale("fa", "IR")) }
        )
        return ContextThemeWrapper(fa, R.style.Theme_Dorsan)
    }

    @Test
    fun pickerOffersJalaliDaysMonthsAndYears() {
        var picked: Date? = null
        // Opened at millis with millis as min and 0 as max; only the shown date and the returned
        // Date are checked.
        val dialog = JalaliDatePicker.create(persianContext(), millis, millis, 0, "cancel") { picked = it }
        dialog.show()
        val (day, month, year) = pickers(dialog.window!!.decorView)
        assertEquals(listOf(12, 2, 1403), listOf(day.value, month.value, year.value))
        // Index 2 of the month names is Khordad, matching the 0-based month value above.
        assertEquals("خرداد", month.displayedValues[2])
        // Index 0 of the year labels is the first year, 1403, written in Persian digits.
        assertEquals("۱۴۰۳", year.displayedValues[0])
        // Khordad has 31 days.
        assertEquals(31, day.maxValue)
        // The returned Date equals the opened millis exactly, so the picker keeps the 12:00 time
        // of day, not only the date.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Date(millis), picked)
    }

    @Test
    fun pickerClampsToMinAndMax() {
        // 2025-07-01 12:00 UTC is 10 Tir 1404.
        val max = 1751371200000L
        var picked: Date? = null
        // Opened 30 days before min (millis) with max in Tir 1404.
        val dialog = JalaliDatePicker.create(
            persianContext(), millis - 30L * 24 * 60 * 60 * 1000, millis, max, "cancel"
        ) { picked = it }
        dialog.show()
        val (day, month, year) = pickers(dialog.window!!.decorView)
        // Opened before min: min is shown; the years run from min's to max's.
        assertEquals(listOf(12, 2, 1403), listOf(day.value, month.value, year.value))
        assertEquals(listOf(1403, 1404), listOf(year.minValue, year.maxValue))
        // Esfand 1404 is past max: max is shown.
        year.value = 1404
        month.value = 11
        shadowOf(month).onValueChangeListener.onValueChange(month, 2, 11)
        // Esfand 1404 is past max, so all three pickers move to max: day 10, month 3 (Tir), year
        // 1404.
        assertEquals(listOf(10, 3, 1404), listOf(day.value, month.value, year.value))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The returned Date is max exactly, including its 12:00 time.
        assertEquals(Date(max), picked)
    }

    @Test
    fun dateFormatFormatsAndParsesInThePersianCalendar() {
        // Formatting keeps the Persian calendar and digits; parsing gives midnight UTC of that
        // day: 1717243200000 minus 43200000 (12 hours) is 1717200000000.
        val format = JalaliDatePicker.dateFormat()
        assertEquals("۱۲ خرداد ۱۴۰۳", format.format(Date(millis)))
        assertEquals(Date(1717200000000L), format.parse("۱۲ خرداد ۱۴۰۳"))
    }
}
