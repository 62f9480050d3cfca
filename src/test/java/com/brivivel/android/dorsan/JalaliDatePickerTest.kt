package com.brivivel.android.dorsan

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.brivivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class JalaliDatePickerTest {

    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pickerOffersJalaliDaysMonthsAndYears() {
        val app = RuntimeEnvironment.getApplication()
        val fa = app.createConfigurationContext(
            Configuration(app.resources.configuration).apply { setLocale(Locale("fa", "IR")) }
        )
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 2024-06-01 12:00 UTC is 12 Khordad 1403.
            val millis = 1717243200000L
            var picked: Date? = null
            val dialog = JalaliDatePicker.create(
                ContextThemeWrapper(fa, R.style.Theme_Dorsan), millis, millis, 0, "cancel"
            ) { picked = it }
            dialog.show()
            val (day, month, year) = pickers(dialog.window!!.decorView)
            assertEquals(listOf(12, 2, 1403), listOf(day.value, month.value, year.value))
            assertEquals("خرداد", month.displayedValues[2])
            assertEquals("۱۴۰۳", year.displayedValues[0])
            // Khordad has 31 days.
            assertEquals(31, day.maxValue)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(Date(millis), picked)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
