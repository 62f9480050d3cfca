/*
 * Part of the cloud-server stand-in (see CloudServer.kt): WebDAV on the user's real files under
 * remote.php/dav/files/{user}, kept in {data folder}/{user}/files. PROPFIND (depth 0 and 1),
 * MKCOL, PUT, GET, DELETE (into the trash, TrashDav.kt) and MOVE; PROPPATCH and REPORT of
 * favourites in FavoritesDav.kt. Changes are recorded for the activity stream.
 */
package com.brivivel.android.stubs.cloud

import java.io.File
import java.net.URI
import java.net.URLConnection
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class FilesDav(private val server: CloudServer) {

    fun handle(call: CloudServer.Call) {
        val rest = call.path.removePrefix(PREFIX)
        val owner = rest.substringBefore('/')
        // Another user's files are not this user's to see.
        if (owner != call.user) return call.respond(403)
        val path = rest.substringAfter('/', "").trimEnd('/')
        val file = resolve(owner, path) ?: return call.respond(403)
        // Only these methods are served; COPY and every other method get 405, although a real
        // server supports COPY.
        when (call.method) {
            "PROPFIND" -> propfind(call, owner, path, file)
            "MKCOL" -> when {
                file.exists() -> call.respond(405)
                !file.parentFile.isDirectory -> call.respond(409)
                file.mkdir() -> {
                    server.activity.record(owner, "created", path)
                    call.respond(201)
                }
                else -> call.respond(500)
            }
            "PUT" -> when {
                file.isDirectory -> call.respond(405)
                !file.parentFile.isDirectory -> call.respond(409)
                else -> {
                    val existed = file.exists()
                    // The body is written in one go: chunked uploads and If-Match preconditions
                    // are not handled, and no ETag header is sent back, unlike a real server.
                    file.writeBytes(call.body)
                    server.activity.record(owner, if (existed) "changed" else "created", path)
                    // The modification time the client gives, in seconds, as real servers take it.
                    call.header("X-OC-MTime")?.toLongOrNull()?.let { file.setLastModified(it * 1000) }
                    call.exchange.responseHeaders.set("OC-FileId", server.fileId(owner, path).toString())
                    call.respond(if (existed) 204 else 201)
                }
            }
            "GET" -> when {
                !file.exists() -> call.respond(404)
                file.isDirectory -> call.respond(405)
                else -> {
                    call.exchange.responseHeaders.set("Last-Modified", httpDate(file.lastModified()))
                    // The whole file is always sent with 200; Range headers are ignored, whereas a
                    // real server answers them with partial content.
                    call.respond(200, file.readBytes(), contentType(file))
                }
            }
            "DELETE" -> when {
                path.isEmpty() -> call.respond(403)
                !file.exists() -> call.respond(404)
                else -> {
                    if (!server.trash.put(owner, path, file)) return call.respond(500)
                    forget(owner, path)
                    call.respond(204)
                }
            }
            "MOVE" -> move(call, owner, path, file)
            "PROPPATCH" -> FavoritesDav(server, this).proppatch(call, owner, path, file)
            "REPORT" -> FavoritesDav(server, this).report(call, owner, path)
            else -> call.respond(405)
        }
    }

    /** The file for [path] inside the user's folder, or null if the path leaves it. */
    fun resolve(user: String, path: String): File? {
        val base = server.filesDir(user).canonicalFile
        val file = File(base, path).canonicalFile
        return file.takeIf { it == base || it.path.startsWith(base.path + File.separator) }
    }

    private fun propfind(call: CloudServer.Call, user: String, path: String, file: File) {
        if (!file.exists()) return call.respond(404)
        val requested = Dav.requestedProps(call.body)
        // Any Depth other than "0", including infinity or no header at all, lists just one level,
        // though WebDAV treats a missing Depth as infinity.
        val children = if (call.header("Depth") == "0" || !file.isDirectory) emptyList()
        else file.listFiles().orEmpty().sortedBy { it.name }.map { it.name }
        val entries = (listOf(path) + children.map { if (path.isEmpty()) it else "$path/$it" }).map { p ->
            val f = File(server.filesDir(user), p)
            Dav.Entry(href(user, p, f.isDirectory), props(user, p, f))
        }
        call.respond(207, Dav.multistatus(entries, requested), Dav.XML)
    }

    /** The properties of one file, by (namespace, name), as XML content. */
    fun props(user: String, path: String, file: File): Map<Pair<String, String>, String> {
        val id = server.fileId(user, path)
        // No getetag or oc:permissions is given, though a real server reports both, so PROPFIND
        // requests that ask for them get them under 404 here.
        val props = linkedMapOf(
            Dav.OC to "fileid" to id.toString(),
            Dav.D to "getlastmodified" to httpDate(file.lastModified()),
            Dav.OC to "size" to size(file).toString(),
            Dav.D to "resourcetype" to if (file.isDirectory) "<d:collection/>" else "",
            Dav.OC to "favorite" to if (id in server.favorites) "1" else "0",
        )
        if (file.isFile) {
            props[Dav.D to "getcontentlength"] = file.length().toString()
            props[Dav.D to "getcontenttype"] = Dav.escape(contentType(file))
        }
        return props
    }

    private fun move(call: CloudServer.Call, user: String, path: String, file: File) {
        val destination = call.header("Destination") ?: return call.respond(400)
        val destPath = URI(destination).path
        if (!destPath.startsWith("$PREFIX$user/") || path.isEmpty()) return call.respond(403)
        val target = destPath.removePrefix("$PREFIX$user/").trimEnd('/')
        val to = resolve(user, target) ?: return call.respond(403)
        when {
            !file.exists() -> call.respond(404)
            target.isEmpty() || to == file || to.path.startsWith(file.path + File.separator) -> call.respond(403)
            !to.parentFile.isDirectory -> call.respond(409)
            to.exists() && call.header("Overwrite").equals("F", ignoreCase = true) -> call.respond(412)
            else -> {
                val existed = to.exists()
                if (existed) {
                    to.deleteRecursively()
                    forget(user, target)
                }
                if (!file.renameTo(to)) return call.respond(500)
                // Ids (and with them favourites) follow the moved file and its contents.
                val from = server.key(user, path)
                server.fileIds.keys.filter { it == from || it.startsWith("$from/") }.forEach { key ->
                    server.fileIds.remove(key)?.let { server.fileIds[server.key(user, target) + key.removePrefix(from)] = it }
                }
                call.respond(if (existed) 204 else 201)
            }
        }
    }

    /** Drops the ids of a deleted file and its contents. */
    fun forget(user: String, path: String) {
        val key = server.key(user, path)
        server.fileIds.keys.filter { it == key || it.startsWith("$key/") }.forEach {
            server.fileIds.remove(it)?.let(server.favorites::remove)
        }
    }

    fun href(user: String, path: String, isDirectory: Boolean): String {
        val encoded = (listOf(user) + path.split('/').filter { it.isNotEmpty() }).joinToString("/") { Dav.encodeSegment(it) }
        return PREFIX + encoded + if (isDirectory) "/" else ""
    }

    private fun size(file: File): Long =
        if (file.isDirectory) file.listFiles().orEmpty().sumOf { size(it) } else file.length()

    private fun contentType(file: File): String =
        URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

    companion object {
        const val PREFIX = "/remote.php/dav/files/"

        fun httpDate(millis: Long): String =
            DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC))
    }
}

/** WebDAV helpers shared by the stand-in's DAV endpoints. */
object Dav {
    const val D = "DAV:"
    const val OC = "http://owncloud.org/ns"
    const val XML = "application/xml; charset=utf-8"

    /** One response of a multi-status: its href and the properties it has (XML content). */
    class Entry(val href: String, val props: Map<Pair<String, String>, String>)

    /** The properties a PROPFIND (or REPORT) body asks for, or null for all of them. */
    fun requestedProps(body: ByteArray): List<Pair<String, String>>? {
        if (body.isEmpty()) return null
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val doc = factory.newDocumentBuilder().parse(body.inputStream())
        val prop = doc.getElementsByTagNameNS(D, "prop").item(0) as? Element ?: return null
        val names = ArrayList<Pair<String, String>>()
        var node = prop.firstChild
        while (node != null) {
            if (node is Element) names.add((node.namespaceURI ?: "") to node.localName)
            node = node.nextSibling
        }
        return names
    }

    /** A multi-status document: found properties under 200, asked-for missing ones under 404. */
    fun multistatus(entries: List<Entry>, requested: List<Pair<String, String>>?): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
        append("<d:multistatus xmlns:d=\"DAV:\" xmlns:oc=\"$OC\">")
        entries.forEach { entry ->
            append("<d:response><d:href>").append(escape(entry.href)).append("</d:href>")
            val names = requested ?: entry.props.keys.toList()
            val (found, missing) = names.partition { it in entry.props }
            if (found.isNotEmpty()) {
                append("<d:propstat><d:prop>")
                found.forEach { append(element(it, entry.props.getValue(it))) }
                append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat>")
            }
            if (missing.isNotEmpty()) {
                append("<d:propstat><d:prop>")
                missing.forEach { append(element(it, "")) }
                append("</d:prop><d:status>HTTP/1.1 404 Not Found</d:status></d:propstat>")
            }
            append("</d:response>")
        }
        append("</d:multistatus>")
    }

    private fun element(name: Pair<String, String>, content: String): String {
        val (open, close) = when (name.first) {
            D -> "d:${name.second}" to "d:${name.second}"
            OC -> "oc:${name.second}" to "oc:${name.second}"
            else -> "x:${name.second} xmlns:x=\"${escape(name.first)}\"" to "x:${name.second}"
        }
        return if (content.isEmpty()) "<$open/>" else "<$open>$content</$close>"
    }

    fun escape(s: String): String =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** Percent-encodes one path segment. */
    fun encodeSegment(s: String): String =
        java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20")
}
