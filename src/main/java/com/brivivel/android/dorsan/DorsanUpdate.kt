/*
 * Fetches a small JSON release description from the URL in a string resource, compares its
 * versionCode with the installed one, and offers a newer build in a dialog. If the user accepts,
 * the APK is downloaded through DownloadManager into the external cache, and the download id and
 * file path are stored in a private preferences file. When the download finishes,
 * DownloadCompleteReceiver matches that id, checks the download status and the package name, and
 * only then opens the system installer through a FileProvider URI. Check, download and receiver
 * share no memory, only that one preferences file.
 */
package com.brivivel.android.dorsan

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.brivivel.android.MainApp
import com.brivivel.android.R
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Self-hosted updates: Dorsan Cloud checks a small JSON feed at dorsan_update_url.
 *
 * Feed format:
 *   { "versionCode": 44, "versionName": "1.8", "url": "https://.../DorsanCloud-1.8.apk",
 *     "notes": "optional changelog" }
 */
object DorsanUpdate {

    /**
     * One private preferences file holds the last check time and the pending download's id and
     * path, read and written by checkOnStart, download and DownloadCompleteReceiver.
     */
    private const val PREFS = "dorsan_update"
    private const val KEY_LAST_CHECK = "last_check"
    private const val KEY_DOWNLOAD_ID = "download_id"
    private const val KEY_DOWNLOAD_PATH = "download_path"
    private const val APK_MIME = "application/vnd.android.package-archive"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private const val DAY = 24 * 60 * 60 * 1000L

    /**
     * One parsed feed entry; versionName and notes are empty strings when the feed omits them.
     */
    class Release(
        val versionCode: Int,
        val versionName: String,
        val url: String,
        val notes: String
    )

    /** Silent check on app start, at most once per 24h. Set dorsan_update_url blank to disable. */
    fun checkOnStart(activity: FragmentActivity) {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        /**
         * On first run the stored value is 0, so elapsed is huge and the check runs; 10 hours
         * after a check, elapsed is 36,000,000, which is below DAY, so it returns.
         */
        val elapsed = now - prefs.getLong(KEY_LAST_CHECK, 0L)
        /**
         * A negative elapsed, after the clock moves back, is not treated as recent, so the check
         * runs.
         */
        if (elapsed >= 0L && elapsed < DAY) return
        /**
         * The timestamp is saved before the network call, so a failed check also waits a full day.
         */
        prefs.edit().putLong(KEY_LAST_CHECK, now).apply()
        check(activity, manual = false)
    }

    /** Checks the feed; a [manual] check also toasts when already latest or when it failed. */
    fun check(activity: FragmentActivity, manual: Boolean) {
        val url = activity.getString(R.string.dorsan_update_url).trim()
        if (url.isEmpty()) return

        // The coroutine is tied to the activity's lifecycle and is cancelled with it.
        activity.lifecycleScope.launch {
            // Any exception from fetch is turned into a failed Result, so it never escapes the
            // coroutine.
            val result = withContext(Dispatchers.IO) {
                try {
                    Result.success(fetch(url))
                } catch (e: Exception) {
                    Timber.i("Update check failed: %s", e.message)
                    Result.failure(e)
                }
            }
            // The network call can outlive the activity, and no dialog or toast may be shown on a
            // dying one.
            if (activity.isFinishing || activity.isDestroyed) return@launch

            val release = result.getOrNull()
            // Installed 43 and feed 44 with an https URL offers the update; feed 43, or a non-web
            // URL, falls through to the "latest" toast, but only on a manual check.
            when {
                release == null -> {}
                // only web links are offered
                release.versionCode > MainApp.getVersionCode() &&
                    (release.url.startsWith("https://") || release.url.startsWith("http://")) ->
                    offer(activity, release)
                manual -> Toast.makeText(activity, R.string.dorsan_update_latest, Toast.LENGTH_LONG).show()
            }
            // A failure leaves release null, which the when above ignores, so the failure toast is
            // shown here.
            if (result.isFailure && manual) {
                Toast.makeText(activity, R.string.dorsan_update_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Runs off the main thread. Throws on any problem -- the caller decides what to show. */
    private fun fetch(url: String): Release {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.useCaches = false
            conn.setRequestProperty("Accept", "application/json")
            // Reading responseCode sends the request; any status other than 200 becomes an
            // exception.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${conn.responseCode}")
            }
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            // The limit is 65,536 characters of text.
            if (body.length > 64 * 1024) throw IOException("Too large")
            val json = JSONObject(body)
            // getInt and getString throw when versionCode or url is missing or has the wrong type,
            // which makes the whole check fail.
            return Release(
                json.getInt("versionCode"),
                json.optString("versionName"),
                json.getString("url"),
                json.optString("notes")
            )
        } finally {
            // Runs on success and on every throw, so the connection is always released.
            conn.disconnect()
        }
    }

    private fun offer(activity: FragmentActivity, release: Release) {
        // Release notes come from the server -- show them as plain text.
        val message = buildString {
            append(activity.getString(R.string.dorsan_update_version, DorsanFormat.digits(activity, release.versionName)))
            // Notes are added after a blank line, trimmed, and only when they are not blank.
            if (release.notes.isNotBlank()) append("\n\n").append(release.notes.trim())
        }
        // The positive button starts the download; the negative one only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.dorsan_update_title)
            .setMessage(message)
            .setPositiveButton(R.string.dorsan_update_install) { _, _ -> download(activity, release) }
            .setNegativeButton(R.string.dorsan_update_later, null)
            .show()
    }

    private fun download(activity: FragmentActivity, release: Release) {
        // The application context outlives the activity and is used for storage, DownloadManager
        // and preferences.
        val context = activity.applicationContext

        // Installing an app needs the "install unknown apps" permission on API 26+. If it is
        // not granted yet, take the user to that exact settings page and explain why.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !context.packageManager.canRequestPackageInstalls()
        ) {
            // After the settings page is opened, the code goes on and still queues the download.
            Toast.makeText(activity, R.string.dorsan_update_allow_install, Toast.LENGTH_LONG).show()
            try {
                activity.startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.packageName)
                    )
                )
            } catch (e: Exception) {
                Timber.w(e)
            }
        }

        // versionName "1.8 beta" gives a name ending in "-1.8_beta.apk"; an empty name with
        // versionCode 44 gives "-44.apk". Any character outside the allowed set, including "/",
        // becomes "_".
        val name = "DorsanCloud-${release.versionName.ifEmpty { release.versionCode.toString() }}.apk"
            .replace(Regex("[^A-Za-z0-9._-]"), "_")

        // Without external cache storage, nothing is downloaded and no message is shown.
        val dir = context.externalCacheDir ?: return
        val updateDir = File(dir, "update").apply { mkdirs() }
        // Any earlier file with the same name is removed before the new download is queued.
        val file = File(updateDir, name).apply { delete() }

        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // If the request cannot be built or enqueued, the user gets the failure toast and nothing
        // is stored.
        val id = try {
            val request = DownloadManager.Request(Uri.parse(release.url))
                .setTitle(context.getString(R.string.dorsan_update_title))
                .setDescription(name)
                .setMimeType(APK_MIME)
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            manager.enqueue(request)
        } catch (e: Exception) {
            Timber.e(e, "Could not start the download")
            Toast.makeText(activity, R.string.dorsan_update_failed, Toast.LENGTH_LONG).show()
            return
        }
        Toast.makeText(activity, R.string.dorsan_update_downloading, Toast.LENGTH_LONG).show()

        // A later download overwrites both values, so only the most recent download leads to an
        // install.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(KEY_DOWNLOAD_ID, id)
            .putString(KEY_DOWNLOAD_PATH, file.absolutePath)
            .apply()
    }

    /**
     * Only a package with our own name goes to the installer; the system then requires the same
     * signing certificate as the installed app before it replaces it.
     */
    private fun isOwnPackage(context: Context, apk: File): Boolean {
        // An unreadable or invalid file gives null, or is caught here, and is treated as not our
        // package.
        val info = try {
            context.packageManager.getPackageArchiveInfo(apk.absolutePath, 0)
        } catch (e: Exception) {
            Timber.w(e, "Could not read the downloaded package")
            null
        }
        return info?.packageName == context.packageName
    }

    private fun install(context: Context, apk: File) {
        try {
            // The installer gets a content URI plus read permission; NEW_TASK is needed because
            // the caller is a receiver context, not an activity.
            val uri = FileProvider.getUriForFile(
                context,
                context.getString(R.string.file_provider_authority),
                apk
            )
            context.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, APK_MIME)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
            )
        } catch (e: Exception) {
            // If opening the installer fails, the error is only logged and the user is not told.
            Timber.e(e, "Could not open the installer")
        }
    }

    /**
     * Opens the system installer once our own download finishes.
     */
    class DownloadCompleteReceiver : BroadcastReceiver() {
        /**
         * A missing extra reads as -1 and a missing stored id as -2, so those two defaults can
         * never match each other.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            if (id == -1L || id != prefs.getLong(KEY_DOWNLOAD_ID, -2L)) return
            val path = prefs.getString(KEY_DOWNLOAD_PATH, null) ?: return
            val file = File(path)
            // Clearing first means one update asks for the install screen exactly once.
            prefs.edit().remove(KEY_DOWNLOAD_ID).remove(KEY_DOWNLOAD_PATH).apply()

            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The cursor is closed by use; a null cursor, no row, or any status other than success
            // gives false.
            val ok = manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
                cursor.moveToFirst() &&
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                    DownloadManager.STATUS_SUCCESSFUL
            } ?: false
            // Installs only if the download succeeded, the file is still there and it has our
            // package name; otherwise the failure toast is shown.
            if (ok && file.exists() && isOwnPackage(context, file)) install(context, file)
            else Toast.makeText(context, R.string.dorsan_update_failed, Toast.LENGTH_LONG).show()
        }
    }
}
