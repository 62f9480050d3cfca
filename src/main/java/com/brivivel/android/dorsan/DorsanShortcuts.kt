/*
 * Builds three launcher shortcuts, each opening FileDisplayActivity with one of the action strings
 * below as its intent action, and replaces the app's dynamic shortcut set with them.
 */
package com.brivivel.android.dorsan

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.brivivel.android.R
import com.brivivel.android.ui.activity.FileDisplayActivity
import timber.log.Timber

/** Publishes dynamic launcher shortcuts for quick actions. */
object DorsanShortcuts {
    const val ACTION_UPLOAD = "com.thdorsan.cloud.action.UPLOAD"
    const val ACTION_SCAN = "com.thdorsan.cloud.action.SCAN"
    const val ACTION_OFFLINE = "com.thdorsan.cloud.action.OFFLINE"

    fun publish(context: Context) {
        // Each shortcut id is the action's last dot segment lowercased, e.g. ACTION_SCAN gives
        // "scan"; the short and long labels use the same string.
        val shortcuts = listOf(
            Triple(ACTION_UPLOAD, R.string.dorsan_shortcut_upload, R.drawable.ic_dorsan_shortcut_upload),
            Triple(ACTION_SCAN, R.string.dorsan_scan, R.drawable.ic_dorsan_shortcut_scan),
            Triple(ACTION_OFFLINE, R.string.dorsan_shortcut_offline, R.drawable.ic_dorsan_shortcut_offline),
        ).map { (action, label, icon) ->
            ShortcutInfoCompat.Builder(context, action.substringAfterLast('.').lowercase())
                .setShortLabel(context.getString(label))
                .setLongLabel(context.getString(label))
                .setIcon(IconCompat.createWithResource(context, icon))
                .setIntent(Intent(context, FileDisplayActivity::class.java).setAction(action))
                .build()
        }
        try {
            // setDynamicShortcuts replaces any dynamic shortcuts published before, so calling
            // publish again keeps one set rather than adding duplicates.
            ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
        } catch (e: Exception) {
            // Failures from the shortcut manager are logged, not rethrown.
            Timber.w(e, "Could not publish shortcuts")
        }
    }
}
