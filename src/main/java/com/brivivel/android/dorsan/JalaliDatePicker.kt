/*
 * Builds a Persian-calendar date picker dialog and a java.text.DateFormat backed by ICU in the
 * same calendar. create clamps the initial time into the allowed range and fills three
 * NumberPickers from one shared Calendar. On every wheel change it rebuilds the date, clamps it
 * again and redraws all the pickers. The OK button hands that shared Calendar's time to onPicked,
 * while the cancel button passes null.
 */
package com.brivivel.android.dorsan

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.ULocale
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.brivivel.android.R
import java.text.DateFormat
import java.text.FieldPosition
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Date

/**
 * A date picker dialog built from day, month and year number pickers in the [PERSIAN]
 * locale's calendar.
 */
object JalaliDatePicker {

    fun isPersian(context: Context) = DorsanFormat.isPersian(context)

    /** A java.text.DateFormat that formats and parses through ICU in [PERSIAN]. */
    fun dateFormat(): DateFormat = object : DateFormat() {
        private val icu = SimpleDateFormat("d MMMM y", PERSIAN)

        // The base DateFormat reads these fields in methods such as hashCode and clone, so they
        // are set even though formatting and parsing go through icu.
        init {
            calendar = java.util.Calendar.getInstance()
            numberFormat = NumberFormat.getIntegerInstance()
        }

        override fun format(date: Date, toAppendTo: StringBuffer, fieldPosition: FieldPosition): StringBuffer =
            toAppendTo.append(icu.format(date))

        // On failure ICU returns null here.
        override fun parse(source: String, pos: ParsePosition): Date? = icu.parse(source, pos)
    }

    /**
     * A day-month-year number-picker dialog, kept between [min] and [max]. A [max] of zero
     * or less sets no upper bound; the years then run to ten past [min]'s year.
     */
    fun create(
        context: Context,
        initial: Long,
        min: Long,
        max: Long,
        cancelLabel: String,
        onPicked: (Date?) -> Unit
    ): AlertDialog {
        val cal = Calendar.getInstance(PERSIAN).apply { timeInMillis = initial }
        val minCal = Calendar.getInstance(PERSIAN).apply { timeInMillis = min }
        // A max of zero or less leaves maxCal null, which turns off every upper-bound check below.
        val maxCal = if (max > 0) Calendar.getInstance(PERSIAN).apply { timeInMillis = max } else null

        val monthNames = DateFormatSymbols(PERSIAN).getMonths(
            DateFormatSymbols.FORMAT, DateFormatSymbols.WIDE
        )
        val digits: (Int) -> String = { DorsanFormat.digits(context, it.toString()) }

        val day = NumberPicker(context)
        // Month values 0 to 11 match ICU's zero-based Calendar.MONTH and index straight into
        // monthNames.
        val month = NumberPicker(context).apply {
            minValue = 0
            maxValue = 11
            displayedValues = monthNames
        }
        val year = NumberPicker(context).apply {
            val first = minCal[Calendar.YEAR]
            // Example: a min in year 1402 with no max gives years 1402 to 1412.
            val last = maxCal?.get(Calendar.YEAR) ?: first + 10
            minValue = first
            maxValue = last
            displayedValues = (first..last).map(digits).toTypedArray()
            // Without wrapping, the year wheel stops at its ends instead of jumping from the last
            // year back to the first.
            wrapSelectorWheel = false
        }

        // apply returns cal itself, so shown is the one mutable Calendar that the listener updates
        // and the OK button reads.
        val shown = cal.apply {
            if (before(minCal)) timeInMillis = minCal.timeInMillis
            if (maxCal != null && after(maxCal)) timeInMillis = maxCal.timeInMillis
        }
        fun show() {
            year.value = shown[Calendar.YEAR]
            month.value = shown[Calendar.MONTH]
            val lastDay = shown.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Clearing displayedValues first keeps NumberPicker from rejecting a new maxValue
            // while the old label array is shorter than the new range.
            day.displayedValues = null
            day.minValue = 1
            day.maxValue = lastDay
            day.displayedValues = (1..lastDay).map(digits).toTypedArray()
            // Setting value from code does not fire the change listener, so show can be called
            // from inside it without looping.
            day.value = shown[Calendar.DAY_OF_MONTH]
        }
        val listener = NumberPicker.OnValueChangeListener { _, _, _ ->
            val next = Calendar.getInstance(PERSIAN).apply { timeInMillis = shown.timeInMillis }
            // Moving to day 1 before changing year and month keeps the calendar from rolling into
            // the next month. Example: day 31 in month 0, then a change to month 6, which has 30
            // days, gives day 30.
            next.set(Calendar.DAY_OF_MONTH, 1)
            next[Calendar.YEAR] = year.value
            next[Calendar.MONTH] = month.value
            next.set(
                Calendar.DAY_OF_MONTH,
                day.value.coerceAtMost(next.getActualMaximum(Calendar.DAY_OF_MONTH))
            )
            // Keep the picked date within [min, max].
            if (next.before(minCal)) next.timeInMillis = minCal.timeInMillis
            else if (maxCal != null && next.after(maxCal)) next.timeInMillis = maxCal.timeInMillis
            // The clamped date becomes shown, and show() then redraws all three pickers so that
            // the day range follows the new month.
            shown.timeInMillis = next.timeInMillis
            show()
        }
        // One listener serves all three pickers, since each change recomputes the whole date from
        // their values.
        for (picker in listOf(day, month, year)) picker.setOnValueChangedListener(listener)
        show()

        // The pickers' text fields take no focus, so no keyboard opens for them.
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            // This is 16 density-independent pixels converted to pixels, and the bottom is left
            // unpadded.
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, 0)
            // The month column gets the widest share because it shows names rather than numbers.
            for ((picker, weight) in listOf(day to 1f, month to 1.6f, year to 1.2f)) {
                picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                addView(picker, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight))
            }
        }
        // If the dialog is closed without either button, onPicked is not called at all.
        return AlertDialog.Builder(context)
            .setTitle(R.string.dorsan_expiry_title)
            .setView(row)
            .setPositiveButton(android.R.string.ok) { _, _ -> onPicked(Date(shown.timeInMillis)) }
            .setNegativeButton(cancelLabel) { _, _ -> onPicked(null) }
            .create()
    }

    /**
     * The calendar keyword makes every Calendar, DateFormatSymbols and SimpleDateFormat built from
     * this locale use the Persian calendar.
     */
    private val PERSIAN = ULocale("fa_IR@calendar=persian")
}
