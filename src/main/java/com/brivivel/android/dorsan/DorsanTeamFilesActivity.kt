/*
 * Shows recent Dorsan Team attachments as rows in the searchable base list screen, and sends the
 * user to DorsanTeamActivity instead when DorsanTeam.isSignedIn is false. Tapping a row or its
 * save action downloads the file into the cache on the IO dispatcher, or reuses a cached copy. It
 * then hands a content URI to ReceiveExternalFilesActivity as an ACTION_SEND intent.
 */
package com.brivivel.android.dorsan

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.brivivel.android.R
import com.brivivel.android.ui.activity.ReceiveExternalFilesActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/** Recent files shared in Dorsan Team channels, searchable. */
class DorsanTeamFilesActivity : DorsanListActivity() {

    override val screenTitle by lazy { getString(R.string.dorsan_team_files) }
    override val emptyText by lazy { getString(R.string.dorsan_team_files_empty) }
    override val searchable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate still runs before finishing, because Android throws if an activity's
        // onCreate returns without calling it.
        if (!DorsanTeam.isSignedIn(this)) {
            super.onCreate(savedInstanceState)
            startActivity(Intent(this, DorsanTeamActivity::class.java))
            finish()
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun headerText(rows: List<DorsanRow>) =
        getString(R.string.dorsan_team_files_header, DorsanFormat.number(this, rows.size))

    /**
     * Each subtitle joins only the non-blank parts with an Arabic comma, so a blank channel name
     * gives "size، time".
     */
    override fun loadRows(server: DorsanServer): List<DorsanRow> =
        DorsanTeam.recentAttachments(applicationContext).map { file ->
            val info = listOf(
                file.channelName,
                DorsanFormat.size(this, file.size),
                DorsanFormat.relative(this, file.createAt),
            ).filter { it.isNotBlank() }
                .joinToString("، ")
            // The row's own click and its single action both call save, so they behave the same.
            DorsanRow(
                id = file.id,
                icon = DorsanFormat.icon(file.mime, file.name),
                title = file.name,
                subtitle = info,
                actions = listOf(
                    DorsanRowAction(
                        R.drawable.ic_dorsan_save_to_cloud,
                        getString(R.string.dorsan_save_to_cloud),
                    ) { save(file) },
                ),
            ) { save(file) }
        }

    /** Download the team file to the cache and hand it to the app's own receiver. */
    private fun save(file: DorsanTeam.Attachment) {
        Toast.makeText(this, R.string.dorsan_team_downloading, Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            val local = withContext(Dispatchers.IO) {
                try {
                    // Characters not allowed in file names become underscores, so "a/b:c.pdf"
                    // becomes "a_b_c.pdf". A name that is blank after this falls back to the
                    // attachment id.
                    val name = file.name.replace(Regex("""[\\/:*?"<>|]"""), "_")
                        .ifBlank { file.id }
                    // A subdirectory per id keeps same-named files from different attachments
                    // apart. The internal cache is used only when externalCacheDir is null.
                    val dir = File(externalCacheDir ?: cacheDir, "dorsan-team/${file.id}")
                    // A cached copy is reused only when its length equals file.size; otherwise the
                    // file is downloaded again to the same path.
                    File(dir, name).takeIf { target ->
                        target.exists() && target.length() == file.size
                    } ?: run {
                        val target = File(dir, name)
                        DorsanTeam.download(applicationContext, file.id, target)
                        target
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Could not download a Dorsan Team file")
                    null
                }
            } ?: run {
                Toast.makeText(
                    this@DorsanTeamFilesActivity,
                    R.string.dorsan_team_failed,
                    Toast.LENGTH_LONG,
                ).show()
                return@launch
            }

            val uri = FileProvider.getUriForFile(
                this@DorsanTeamFilesActivity,
                getString(R.string.file_provider_authority),
                local,
            )
            // A null or blank mime type falls back to the generic binary type.
            val type = file.mime.orEmpty().ifBlank { "application/octet-stream" }
            startActivity(
                Intent(this@DorsanTeamFilesActivity, ReceiveExternalFilesActivity::class.java)
                    .setAction(Intent.ACTION_SEND)
                    .setType(type)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
            )
        }
    }
}
