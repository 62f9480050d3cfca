/*
 * Lists the server user's favorite files and folders as rows, lets each row drop its favorite
 * flag, and hands a picked file's id back to the calling activity. loadRows sends one REPORT that
 * filters on the favorite flag, turns each returned entry into a DorsanRow and sorts folders ahead
 * of files. The companion's isFavorite and setFavorite read and write the same favorite property
 * with PROPFIND and PROPPATCH, and openInApp ends the activity with the file id as its result.
 */
package com.brivivel.android.dorsan

import android.app.Activity
import android.content.Intent
import com.brivivel.android.R

/** Dorsan's favorites list. */
class FavoritesActivity : DorsanListActivity() {

    override val searchable = true
    override val screenTitle get() = getString(R.string.dorsan_favorites)
    override val emptyText get() = getString(R.string.dorsan_favorites_empty)

    /**
     * Rows are sorted with folders first, because false orders before true, and then by title
     * ignoring case.
     */
    override fun loadRows(server: DorsanServer): List<DorsanRow> {
        // Hrefs come back as full DAV paths, and stripping this prefix leaves the path relative to
        // the user's files root.
        val prefix = "/remote.php/dav/files/${server.userId}"
        val entries = server.multistatus(
            verb = "REPORT",
            url = server.filesUrl("/"),
            body = FAVORITES_REPORT,
            depth = null
        )
        // An href without the prefix yields an empty rel and is dropped, and so is the root itself
        // once its trailing slash is trimmed. Example: .../files/u/Docs/a.txt gives rel
        // /Docs/a.txt, name a.txt and dir /Docs, shown as Docs. /a.txt gives an empty dir, so the
        // root folder's display name is used instead.
        return entries.mapNotNull { entry ->
            val rel = entry.href.substringAfter(prefix, "").trimEnd('/')
            if (rel.isEmpty()) return@mapNotNull null
            val name = rel.substringAfterLast('/')
            val dir = rel.substringBeforeLast('/', "")
                .ifEmpty { getString(R.string.default_display_name_for_root_folder) }
            // Without a file id the row gets no click handler and cannot be opened.
            val fileId = entry["fileid"]?.toLongOrNull()
            val modified = DorsanFormat.parseHttpDate(entry["getlastmodified"])
            // The size property is preferred, and the content length is used only when it is
            // absent.
            val size = (entry["size"] ?: entry["getcontentlength"])?.toLongOrNull()
            val icon = if (entry.isCollection) R.drawable.ic_menu_archive
                else DorsanFormat.icon(entry["getcontenttype"], name)
            DorsanRow(
                id = rel,
                icon = icon,
                title = name,
                subtitle = listOfNotNull(
                    size?.let { DorsanFormat.size(this, it) },
                    modified?.let { DorsanFormat.relative(this, it) },
                    DorsanFormat.isolate(dir.trimStart('/'))
                ).joinToString("، "),
                actions = listOf(
                    DorsanRowAction(
                        R.drawable.ic_dorsan_star,
                        getString(R.string.dorsan_favorite_remove)
                    ) {
                        // Removal runs setFavorite with false on this row's path and supplies the
                        // success and failure messages.
                        act(
                            null,
                            "",
                            getString(R.string.dorsan_favorite_removed),
                            { setFavorite(it, rel, false) },
                            { getString(R.string.dorsan_action_failed) }
                        )
                    }
                ),
                onClick = fileId?.let { id -> { openInApp(this, id) } }
            )
        }.sortedWith(compareBy({ it.icon != R.drawable.ic_menu_archive }, { it.title.toString().lowercase() }))
    }

    companion object {
        private const val FAVORITES_REPORT =
            """<?xml version="1.0" encoding="utf-8"?>
<oc:filter-files xmlns:d="DAV:" xmlns:oc="http://owncloud.org/ns"><d:prop><d:getlastmodified/><d:getcontentlength/>
<oc:size/><oc:fileid/><d:resourcetype/><d:getcontenttype/></d:prop>
<oc:filter-rules><oc:favorite>1</oc:favorite></oc:filter-rules></oc:filter-files>"""

        /** Request code under which a picked file's fileId comes back. */
        const val REQUEST_CODE_OPEN = 3333

        /** Result extra carrying the picked file's fileId (Long). */
        const val EXTRA_OPEN_FILE_ID = "dorsan_open_file_id"

        /** Hands [activity]'s caller a file to open inside Dorsan (see [REQUEST_CODE_OPEN]). */
        fun openInApp(activity: Activity, fileId: Long) {
            // The result is set before finish so that the caller receives it.
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_OPEN_FILE_ID, fileId)
            )
            activity.finish()
        }

        /**
         * Only the one property is asked for, at depth 0. No entry, or any value other than 1,
         * counts as not a favorite.
         */
        fun isFavorite(server: DorsanServer, remotePath: String): Boolean =
            server.multistatus(
                verb = "PROPFIND",
                url = server.filesUrl(remotePath),
                body = DorsanServer.propfind("<oc:favorite/>"),
                depth = "0"
            ).firstOrNull()?.get("favorite") == "1"

        fun setFavorite(server: DorsanServer, remotePath: String, favorite: Boolean) {
            // The favorite property is written as 1 or 0, so unfavoriting stores 0 rather than
            // removing the property.
            server.send(
                verb = "PROPPATCH",
                url = server.filesUrl(remotePath),
                body = """<?xml version="1.0" encoding="utf-8"?>
<d:propertyupdate xmlns:d="DAV:" xmlns:oc="http://owncloud.org/ns"><d:set><d:prop><oc:favorite>${if (favorite) 1 else 0}</oc:favorite></d:prop></d:set></d:propertyupdate>"""
            )
        }
    }
}
