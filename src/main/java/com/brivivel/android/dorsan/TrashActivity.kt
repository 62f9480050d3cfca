/*
 * Lists the server's WebDAV trash bin and offers a restore or a permanent delete for each entry.
 * loadRows() issues one PROPFIND against the trash URL and turns each entry into a row with a
 * subtitle and two actions. Both actions hand their server work and a failure-to-message mapper to
 * act(). Restore moves the item back to its original path, or to the root when that parent is
 * gone, and records the fallback in a closure that onActionDone() reads.
 */
package com.brivivel.android.dorsan

import android.net.Uri
import android.widget.Toast

import com.brivivel.android.lib.common.network.WebdavUtils
import com.brivivel.android.R

/**
 * Dorsan Trash center: lists WebDAV trashbin entries with restore and permanent delete.
 */
class TrashActivity : DorsanListActivity() {

    override val screenTitle: String get() = getString(R.string.dorsan_trash)
    override val emptyText: String get() = getString(R.string.dorsan_trash_empty)
    override val searchable: Boolean = true
    /**
     * The header shows how many rows were passed in, formatted by DorsanFormat.number.
     */
    override fun headerText(rows: List<DorsanRow>): String =
        getString(R.string.dorsan_list_count, DorsanFormat.number(this, rows.size))

    /** Tells whether the last restore had to fall back to root (original parent folder was gone). */
    private var lastRestoreToRoot: () -> Boolean = { false }

    override fun loadRows(server: DorsanServer): List<DorsanRow> {
        val uri = Uri.parse(server.baseUrl)
        // Only the scheme and authority are kept, because each entry's href is a server path that
        // gets appended to this origin below.
        val origin = "${uri.scheme}://${uri.encodedAuthority}"
        val propfind = DorsanServer.propfind(
            "<oc:trashbin-original-filename/><oc:trashbin-original-location/>" +
                "<oc:trashbin-delete-timestamp/><d:getcontentlength/><d:resourcetype/><d:getcontenttype/>"
        )
        // Entries without an original filename are dropped, and the rest are sorted newest
        // deletion first. A missing or non-numeric timestamp counts as 0 and sorts last.
        return server.multistatus("PROPFIND", server.trashUrl, propfind)
            .filter { it["trashbin-original-filename"] != null }
            .sortedByDescending { it["trashbin-delete-timestamp"]?.toLongOrNull() ?: 0L }
            .map { entry ->
                val name = entry["trashbin-original-filename"]!!
                val location = entry["trashbin-original-location"] ?: name
                // Normalised to one leading slash. Location "docs/a.txt" gives "/docs/a.txt",
                // parent "/docs" and parent name "docs". Location "a.txt" gives "/a.txt" with an
                // empty prefix, so the parent is "/" and the root's display name is used.
                val originalPath = "/${location.trimStart('/')}"
                val parentPath = originalPath.substringBeforeLast('/', "").ifEmpty { "/" }
                val parentName =
                    if (parentPath == "/") getString(R.string.default_display_name_for_root_folder)
                    else parentPath.trimStart('/')
                val deleted = entry["trashbin-delete-timestamp"]?.toLongOrNull() ?: 0L
                val resource = origin + WebdavUtils.encodePath(entry.href)

                val info = buildList {
                    // The timestamp is read as seconds and multiplied by 1000 for
                    // DorsanFormat.relative; a missing one becomes 0.
                    add(getString(R.string.dorsan_trash_deleted_on, DorsanFormat.relative(this@TrashActivity, deleted * 1000)))
                    if (!entry.isCollection) {
                        entry["getcontentlength"]?.toLongOrNull()?.let { add(DorsanFormat.size(this@TrashActivity, it)) }
                    }
                    add(DorsanFormat.isolate(parentName))
                }
                DorsanRow(
                    id = entry.href,
                    icon = if (entry.isCollection) R.drawable.ic_menu_archive
                    else DorsanFormat.icon(entry["getcontenttype"], name),
                    title = name,
                    subtitle = info.joinToString("، "),
                    actions = listOf(
                        DorsanRowAction(
                            icon = R.drawable.ic_dorsan_restore,
                            label = getString(R.string.dorsan_trash_restore),
                            run = { restore(name, originalPath, parentName, resource) }
                        ),
                        DorsanRowAction(
                            icon = R.drawable.ic_dorsan_delete_forever,
                            label = getString(R.string.dorsan_trash_delete),
                            run = {
                                act(
                                    question = getString(R.string.dorsan_trash_delete_question, name),
                                    confirm = getString(R.string.dorsan_trash_delete),
                                    done = getString(R.string.dorsan_trash_deleted),
                                    work = { it.send("DELETE", resource) },
                                    failed = ::failure
                                )
                            }
                        )
                    )
                )
            }
    }

    private fun restore(name: String, originalPath: String, parentName: String, resource: String) {
        var restoredToRoot = false
        act(
            question = getString(R.string.dorsan_trash_restore_question, name, parentName),
            confirm = getString(R.string.dorsan_trash_restore),
            done = getString(R.string.dorsan_trash_restored),
            work = { server ->
                try {
                    // Overwrite F forbids replacing an existing item at the destination; under
                    // WebDAV the server then answers 412, which failure() maps to its own message.
                    server.send(
                        "MOVE",
                        resource,
                        mapOf("Destination" to server.filesUrl(originalPath), "Overwrite" to "F")
                    )
                } catch (e: DorsanServerException) {
                    // HTTP 409: the original parent folder no longer exists. If the item was not
                    // at root level, restore it to the root instead.
                    if (e.status != 409 || originalPath.count { it == '/' } < 2) throw e
                    // For example, "/docs/a.txt" has two slashes and falls back to "/a.txt", while
                    // "/a.txt" has only one, so its 409 is rethrown.
                    server.send(
                        "MOVE",
                        resource,
                        mapOf("Destination" to server.filesUrl("/$name"), "Overwrite" to "F")
                    )
                    // Set only after the fallback MOVE returns, so a failed fallback never reports
                    // a root restore.
                    restoredToRoot = true
                }
            },
            failed = ::failure
        )
        // Read lazily: the flag is set by work() and checked in onActionDone().
        lastRestoreToRoot = { restoredToRoot }
    }

    override fun onActionDone() {
        // The closure reads the flag of the most recent restore() call. Resetting it keeps a later
        // action's completion from repeating the toast.
        if (lastRestoreToRoot()) {
            Toast.makeText(this, R.string.dorsan_trash_restored_to_root, Toast.LENGTH_LONG).show()
            lastRestoreToRoot = { false }
        }
        super.onActionDone()
    }

    /**
     * A server exception with status 412 maps to the item-exists message, and any other exception
     * maps to the generic failure text.
     */
    fun failure(e: Exception): String =
        getString(
            if (e is DorsanServerException && e.status == 412) R.string.dorsan_trash_exists
            else R.string.dorsan_action_failed
        )
}
