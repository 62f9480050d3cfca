/*
 * Reads the app's storage root, how much of it is used and how much space is usable, through a
 * LocalStorageProvider taken from Koin, and shows the result in two places. Both bindSummary and
 * show call read() on Dispatchers.IO inside a lifecycle scope. If read throws, the result becomes
 * null and the coroutine ends without a message. Otherwise work resumes on the scope's main
 * dispatcher to update the UI. bindSummary writes the two sizes into a preference summary, and
 * show builds a scrollable column of text views in code and puts it in an AlertDialog.
 */
package com.brivivel.android.dorsan

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.brivivel.android.R
import com.brivivel.android.data.providers.LocalStorageProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * Reads where the app stores its files, how much of it is used and how much space is still free.
 */
object DorsanStorageInfo {

    /**
     * Plain result holder; used and free are only ever shown after going through
     * DorsanFormat.size.
     */
    class Info(
        val path: String,
        val used: Long,
        val free: Long
    )

    /**
     * Blocking call that both callers run on Dispatchers.IO; a missing root folder counts as 0
     * used instead of being sized, while usable space is still read.
     */
    internal fun read(): Info {
        val storage = KoinJavaComponent.get<LocalStorageProvider>(LocalStorageProvider::class.java)
        val root = File(storage.rootFolderPath)
        val used = if (root.exists()) storage.sizeOfDirectory(root) else 0L
        return Info(root.absolutePath, used, storage.usableSpace)
    }

    /**
     * Put the used/free string on the preference.
     */
    fun bindSummary(fragment: Fragment, preference: Preference) {
        // The directory walk runs on the IO dispatcher, not on the main thread.
        fragment.lifecycleScope.launch {
            // runCatching turns any failure, from the Koin lookup or the size read, into null, and
            // the elvis then ends the coroutine with the summary left unchanged.
            val info = withContext(Dispatchers.IO) {
                runCatching { read() }.getOrNull()
            } ?: return@launch

            // Context is null once the fragment is detached, so the summary is then skipped.
            val context = fragment.context ?: return@launch
            preference.summary = context.getString(
                R.string.dorsan_storage_location_summary,
                DorsanFormat.size(context, info.used),
                DorsanFormat.size(context, info.free)
            )
        }
    }

    /**
     * Shows a dialog with the storage location, the used and free space and the path.
     */
    fun show(activity: Activity) {
        // Only a LifecycleOwner has lifecycleScope; any other Activity gets no dialog and no
        // message.
        if (activity !is LifecycleOwner) return
        activity.lifecycleScope.launch {
            val info = withContext(Dispatchers.IO) { runCatching { read() }.getOrNull() } ?: return@launch
            // The activity may have been finished while the read was running.
            if (activity.isFinishing) return@launch

            // Density turns dp into pixels, so at density 2.0 px(24) gives 48.
            val dp = activity.resources.displayMetrics.density
            fun px(v: Int) = (v * dp).toInt()
            val body = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(px(24), px(8), px(24), 0)
            }

            // Each call adds one TextView below the previous one; topPadding is in dp and defaults
            // to 10.
            fun line(text: CharSequence, textSizeSp: Float, color: Int, bold: Boolean = false, mono: Boolean = false, topPadding: Int = 10) {
                body.addView(TextView(activity).apply {
                    this.text = text
                    this.textSize = textSizeSp
                    setTextColor(color)
                    if (bold) setTypeface(typeface, Typeface.BOLD)
                    if (mono) {
                        // A path is always laid out left to right.
                        textDirection = View.TEXT_DIRECTION_LTR
                        // Monospace and selectable text lets the user select the path and copy it.
                        typeface = Typeface.MONOSPACE
                        setTextIsSelectable(true)
                    }
                    textAlignment = if (mono) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START
                    setPadding(0, px(topPadding), 0, 0)
                })
            }

            // Call order sets the order of rows: heading, explanation, used, free, path label,
            // path, closing note; colours are fixed ARGB values, not theme attributes.
            line(activity.getString(R.string.dorsan_storage_where), 15f, 0xFF333132.toInt(), bold = true, topPadding = 0)
            line(activity.getString(R.string.dorsan_storage_explain), 14f, 0xFF4A4D50.toInt(), topPadding = 6)
            line(activity.getString(R.string.dorsan_storage_used, DorsanFormat.size(activity, info.used)), 14f, 0xFF333132.toInt(), topPadding = 14)
            line(activity.getString(R.string.dorsan_storage_free, DorsanFormat.size(activity, info.free)), 14f, 0xFF333132.toInt(), topPadding = 4)
            line(activity.getString(R.string.dorsan_storage_path_label), 13f, 0xFF6B6E72.toInt(), topPadding = 14)
            line(info.path, 12f, 0xFF087F72.toInt(), mono = true, topPadding = 2)
            line(activity.getString(R.string.dorsan_storage_fixed), 13f, 0xFF6B6E72.toInt(), topPadding = 14)

            // The ScrollView lets the column scroll on short screens, and the null button listener
            // makes the button only dismiss the dialog.
            AlertDialog.Builder(activity)
                .setTitle(R.string.dorsan_storage_location)
                .setView(ScrollView(activity).apply { addView(body) })
                .setPositiveButton(R.string.dorsan_tour_done, null)
                .show()
        }
    }
}
