/*
 * Part of the cloud-server stand-in (see CloudServer.kt): the trash bin under
 * remote.php/dav/trash-bin/{user}/, kept in {data folder}/{user}/trash. A DELETE under files/
 * moves the item here (put); PROPFIND lists the items, MOVE to a files URL restores one and
 * DELETE removes one for good.
 */
package com.brivivel.android.stubs.cloud

import java.io.File
import java.net.URI
import java.net.URLConnection
import java.util.concurrent.ConcurrentHashMap

class TrashDav(private val server: CloudServer) {
    /** A trashed item: its path under the user's files and its delete time (seconds). */
    private class Item(val location: String, val deletedAt: Long)

    /** Items by "user/name in the trash folder". */
    private val items = ConcurrentHashMap<String, Item>()

    private fun dir(user: String) = File(server.root, "$user/trash")

    /** Moves the user's [file] at [path] into the trash; false if it could not be moved. */
    fun put(user: String, path: String, file: File): Boolean {
        val now = System.currentTimeMillis() / 1000
        val dir = dir(user).apply { mkdirs() }
        var name = "${file.name}.d$now"
        // The same name deleted twice within a second.
        while (File(dir, name).exists()) name += "_"
        if (!file.renameTo(File(dir, name))) return false
        items[server.key(user, name)] = Item(path, now)
        server.activity.record(user, "deleted", path)
        return true
    }

    fun handle(call: CloudServer.Call) {
        val rest = call.path.removePrefix(PREFIX)
        val owner = rest.substringBefore('/')
        if (owner != call.user) return call.respond(403)
        val name = rest.substringAfter('/', "").trimEnd('/')
        val item = items[server.key(owner, name)]
        if (name.isNotEmpty() && item == null) return call.respond(404)
        when {
            call.method == "PROPFIND" -> propfind(call, owner, name)
            item == null -> call.respond(405)
            call.method == "MOVE" -> restore(call, owner, name, item)
            call.method == "DELETE" -> {
                File(dir(owner), name).deleteRecursively()
                items.remove(server.key(owner, name))
                call.respond(204)
            }
            else -> call.respond(405)
        }
    }

    private fun propfind(call: CloudServer.Call, user: String, name: String) {
        val mine = items.entries.filter { it.key.substringBefore('/') == user }
            .map { it.key.substringAfter('/') to it.value }
        val listed = when {
            name.isNotEmpty() -> mine.filter { it.first == name }
            call.header("Depth") == "0" -> emptyList()
            else -> mine.sortedBy { it.first }
        }
        val root = Dav.Entry("$PREFIX${Dav.encodeSegment(user)}/", mapOf(Dav.D to "resourcetype" to "<d:collection/>"))
        val entries = (if (name.isEmpty()) listOf(root) else emptyList()) + listed.map { (n, item) -> entry(user, n, item) }
        call.respond(207, Dav.multistatus(entries, Dav.requestedProps(call.body)), Dav.XML)
    }

    private fun entry(user: String, name: String, item: Item): Dav.Entry {
        val file = File(dir(user), name)
        val props = linkedMapOf(
            Dav.OC to "trashbin-original-filename" to Dav.escape(item.location.substringAfterLast('/')),
            Dav.OC to "trashbin-original-location" to Dav.escape(item.location),
            Dav.OC to "trashbin-delete-timestamp" to item.deletedAt.toString(),
            Dav.D to "resourcetype" to if (file.isDirectory) "<d:collection/>" else "",
        )
        if (file.isFile) {
            props[Dav.D to "getcontentlength"] = file.length().toString()
            props[Dav.D to "getcontenttype"] =
                Dav.escape(URLConnection.guessContentTypeFromName(item.location) ?: "application/octet-stream")
        }
        val href = "$PREFIX${Dav.encodeSegment(user)}/${Dav.encodeSegment(name)}" + if (file.isDirectory) "/" else ""
        return Dav.Entry(href, props)
    }

    /** MOVE to a files URL: 409 when the destination's parent is gone, 412 when it exists and Overwrite is F. */
    private fun restore(call: CloudServer.Call, user: String, name: String, item: Item) {
        val destination = call.header("Destination") ?: return call.respond(400)
        val destPath = URI(destination).path
        val files = "${FilesDav.PREFIX}$user/"
        if (!destPath.startsWith(files)) return call.respond(403)
        val target = destPath.removePrefix(files).trimEnd('/')
        val dav = FilesDav(server)
        val to = dav.resolve(user, target) ?: return call.respond(403)
        when {
            target.isEmpty() -> call.respond(403)
            !to.parentFile.isDirectory -> call.respond(409)
            to.exists() && call.header("Overwrite").equals("F", ignoreCase = true) -> call.respond(412)
            else -> {
                val existed = to.exists()
                if (existed) {
                    to.deleteRecursively()
                    dav.forget(user, target)
                }
                if (!File(dir(user), name).renameTo(to)) return call.respond(500)
                items.remove(server.key(user, name))
                server.activity.record(user, "restored", target)
                call.respond(if (existed) 204 else 201)
            }
        }
    }

    companion object {
        const val PREFIX = "/remote.php/dav/trash-bin/"
    }
}
