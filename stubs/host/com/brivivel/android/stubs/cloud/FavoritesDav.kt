/*
 * Part of the cloud-server stand-in (see CloudServer.kt): favourites on the user's files under
 * remote.php/dav/files/{user}. PROPPATCH sets or clears oc:favorite; REPORT oc:filter-files with
 * the oc:favorite rule lists the favourites below the addressed folder. (PROPFIND answers
 * oc:favorite in FilesDav.)
 */
package com.brivivel.android.stubs.cloud

import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element

class FavoritesDav(private val server: CloudServer, private val dav: FilesDav) {

    /** oc:favorite set to 1 marks the file, set to anything else or removed unmarks it; other properties are not kept. */
    fun proppatch(call: CloudServer.Call, user: String, path: String, file: File) {
        if (!file.exists()) return call.respond(404)
        val favorite = parse(call.body).getElementsByTagNameNS(Dav.OC, "favorite").item(0) as? Element
        val found = HashMap<Pair<String, String>, String>()
        if (favorite != null) {
            val id = server.fileId(user, path)
            if (favorite.parentNode?.parentNode?.localName == "set" && favorite.textContent.trim() == "1") {
                server.favorites.add(id)
                server.activity.record(user, "favorited", path)
            } else {
                server.favorites.remove(id)
            }
            found[Dav.OC to "favorite"] = ""
        }
        val entry = Dav.Entry(dav.href(user, path, file.isDirectory), found)
        call.respond(207, Dav.multistatus(listOf(entry), Dav.requestedProps(call.body)), Dav.XML)
    }

    /** oc:filter-files with <oc:favorite>1</oc:favorite> among its rules; other reports are refused. */
    fun report(call: CloudServer.Call, user: String, path: String) {
        val doc = parse(call.body)
        val rules = doc.getElementsByTagNameNS(Dav.OC, "filter-rules").item(0) as? Element
        // Only the favourite rule is read: other filter rules, such as tags, are ignored where a
        // real server would apply them too, and a filter-files body without the favourite rule
        // gets 501.
        if (doc.documentElement.localName != "filter-files" ||
            rules?.getElementsByTagNameNS(Dav.OC, "favorite")?.item(0)?.textContent?.trim() != "1"
        ) return call.respond(501)
        val entries = server.fileIds.entries
            .filter { it.value in server.favorites && it.key.startsWith("$user/") }
            .map { it.key.removePrefix("$user/") }
            .filter { it.isNotEmpty() && (path.isEmpty() || it.startsWith("$path/")) }
            .sorted()
            .mapNotNull { p ->
                File(server.filesDir(user), p).takeIf { it.exists() }
                    ?.let { Dav.Entry(dav.href(user, p, it.isDirectory), dav.props(user, p, it)) }
            }
        call.respond(207, Dav.multistatus(entries, Dav.requestedProps(call.body)), Dav.XML)
    }

    private fun parse(body: ByteArray): Document =
        DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(body.inputStream())
}
