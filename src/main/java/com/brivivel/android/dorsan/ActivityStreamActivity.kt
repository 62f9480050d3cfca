package com.brivivel.android.dorsan

import android.icu.text.SimpleDateFormat
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brivivel.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.net.MalformedURLException
import java.util.Locale

/**
 * A read-only list of the account's activity stream.
 *
 * Entries that carry a file path open that file in the app on tap; if the
 * file no longer exists, a toast says so.
 */
class ActivityStreamActivity : DorsanListActivity() {

    override val screenTitle: String get() = getString(R.string.dorsan_activity)
    override val emptyText: String get() = getString(R.string.dorsan_activity_empty)
    override val searchable: Boolean = true

    @Throws(MalformedURLException::class, JSONException::class)
    override fun loadRows(server: DorsanServer): List<DorsanRow> {
        // Only the first COUNT entries are requested, with no paging past start=0.
        val body = server.ocs("ocs/v2.php/cloud/activity?format=json&start=0&count=$COUNT")
        // A response without a data array yields no rows.
        val data = JSONObject(body).getJSONObject("ocs").optJSONArray("data") ?: return emptyList()
        // ISO-8601 with offset; Locale.US keeps the parse independent of the
        // device's format settings.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        return (0 until data.length()).map { i ->
            val o = data.getJSONObject(i)
            // org.json reads a missing key as "" and a JSON null as the text "null"; both mean the
            // entry has no file.
            val path = o.optString("file").takeIf { it.isNotEmpty() && it != "null" }
            // A missing or malformed date leaves that row without a subtitle instead of failing
            // the whole list.
            val date = try {
                iso.parse(o.optString("date")).time
            } catch (e: Exception) {
                null
            }
            // Rows without a file get the generic activity icon and no click action.
            DorsanRow(
                id = o.optString("id"),
                icon = path?.let { DorsanFormat.icon(null, it.substringAfterLast('/')) }
                    ?: R.drawable.ic_dorsan_activity,
                // Isolate the path so it reads correctly inside the subject sentence.
                title = path?.let { p ->
                    (p.trimStart('/').takeIf { it.isNotEmpty() })
                        ?.let { o.optString("subject").replace(it, DorsanFormat.isolate(it)) }
                        ?: o.optString("subject")
                } ?: o.optString("subject"),
                subtitle = date?.let { DorsanFormat.relative(this, it) },
                onClick = if (path == null) null else fun() = open(path),
            )
        }
    }

    private fun open(path: String) {
        lifecycleScope.launch {
            val fileId = withContext(Dispatchers.IO) {
                try {
                    // With no server the result is also null, so the user sees the same "file
                    // gone" toast.
                    server?.fileId(null, path)
                } catch (e: Exception) {
                    // A stale path: the file is gone by now.
                    Timber.i(e, "Activity file is gone")
                    null
                }
            }
            if (fileId != null) {
                FavoritesActivity.openInApp(this@ActivityStreamActivity, fileId)
            } else {
                Toast.makeText(this@ActivityStreamActivity, R.string.dorsan_activity_file_gone, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        // number of entries fetched per request
        private const val COUNT = 100
    }
}
