/*
 * Shows a one-time dialog listing new features, at most once per value of RELEASE. The first
 * launch with a new RELEASE writes that value to the default preferences at once, whether or not
 * anything is shown. The notice is then shown only if the tour flag is already set, after a short
 * delay. show builds the dialog contents by hand: an intro line, then one row per ITEMS entry,
 * built from a shared row layout, inside a ScrollView.
 */
package com.brivivel.android.dorsan

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.brivivel.android.R

/**
 * A one-time "what's new" notice: a scrollable dialog grouping what the last release added. Opens
 * only for users who have already seen the welcome tour, and only once per [RELEASE].
 *
 * To show it after a future update, change [RELEASE] to anything different and edit [ITEMS]: every
 * device still holding on to the old value gets the notice once, after updating.
 */
object DorsanWhatsNew {

    /**
     * PREF_SEEN stores the last RELEASE value handled; PREF_TOUR_SHOWN is only read here.
     */
    private const val PREF_SEEN = "dorsan_whats_new_seen"
    private const val PREF_TOUR_SHOWN = "dorsan_tour_shown"

    // Change to a different string whenever the next build should show a notice.
    private const val RELEASE = "2026-10-features-2"

    /** One entry per feature: icon, title, text. */
    private val ITEMS = listOf(
        Triple(R.drawable.ic_dorsan_backup_teal, R.string.dorsan_new_backup_title, R.string.dorsan_new_backup_text),
        Triple(R.drawable.ic_dorsan_search_teal, R.string.dorsan_new_search_title, R.string.dorsan_new_search_text),
        Triple(R.drawable.ic_dorsan_add_space, R.string.dorsan_new_storage_title, R.string.dorsan_new_storage_text),
        Triple(R.drawable.ic_dorsan_compress_teal, R.string.dorsan_new_compress_title, R.string.dorsan_new_compress_text),
        Triple(R.drawable.ic_dorsan_widget_upload, R.string.dorsan_new_widget_title, R.string.dorsan_new_widget_text),
        Triple(R.drawable.ic_dorsan_file_drop_teal, R.string.dorsan_new_drop_title, R.string.dorsan_new_drop_text),
        Triple(R.drawable.ic_dorsan_send, R.string.dorsan_new_share_title, R.string.dorsan_new_share_text),
        Triple(R.drawable.ic_dorsan_team, R.string.dorsan_new_team_title, R.string.dorsan_new_team_text),
    )

    /** Shows the notice if it has not been seen for this release, shortly after start. */
    fun maybeShow(activity: Activity) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        if (prefs.getString(PREF_SEEN, null) == RELEASE) return
        // The marker is written before the tour check, so a user without the tour never gets this
        // release's notice later, even after seeing the tour.
        prefs.edit().putString(PREF_SEEN, RELEASE).apply()
        // Only shown to users who have already seen the tour.
        if (!prefs.getBoolean(PREF_TOUR_SHOWN, false)) return
        // Waits 1500 ms and checks again whether the activity is finishing when the delay ends,
        // not only when it was posted.
        activity.window.decorView.postDelayed({ if (!activity.isFinishing) show(activity) }, 1500)
    }

    fun show(activity: Activity) {
        val density = activity.resources.displayMetrics.density
        // Converts dp to pixels and truncates; at density 2.75, dp(8) is 22.
        fun dp(value: Int) = (value * density).toInt()

        // Each feature row reuses the shared switch row layout.
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(8), dp(4), dp(8), dp(4))
        }
        // The intro text is added before the loop, so it always sits above the feature rows.
        TextView(activity).apply {
            setText(R.string.dorsan_new_intro)
            textSize = 14f
            setTextColor(0xFF6B6E72.toInt())
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            setPadding(dp(16), 0, dp(16), dp(6))
        }.also(list::addView)

        for ((iconRes, titleRes, textRes) in ITEMS) {
            // The row is inflated without attaching, so it gets the list's layout params, and is
            // added once at the end of the loop.
            val row = activity.layoutInflater.inflate(R.layout.dorsan_switch_row, list, false)
            // With no background and no click handling, the rows look like static text, not
            // working switches.
            row.background = null
            row.isClickable = false
            row.findViewById<ImageView>(R.id.dorsan_row_icon).setImageResource(iconRes)
            row.findViewById<TextView>(R.id.dorsan_row_title).apply {
                setText(titleRes)
                setTypeface(typeface, Typeface.BOLD)
                textSize = 15f
            }
            row.findViewById<TextView>(R.id.dorsan_row_subtitle).apply {
                setText(textRes)
                // The subtitle is made visible explicitly so that each feature's description
                // shows.
                visibility = View.VISIBLE
            }
            list.addView(row)
        }

        // The ScrollView keeps the dialog usable when the rows are taller than the screen; the
        // button only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.dorsan_new_title)
            .setView(ScrollView(activity).apply { addView(list) })
            .setPositiveButton(R.string.dorsan_tour_done, null)
            .show()
    }
}
