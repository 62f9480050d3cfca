/*
 * Part of the cloud stand-in (see CloudServer.kt): the real server's remote.php/dav/meta/<fileid>,
 * which tells the path of a file known by its id.
 */
package com.brivivel.android.stubs.cloud

import java.io.File

/** PROPFIND of remote.php/dav/meta/<id>: oc:meta-path-for-user, the file's path for its owner. */
class MetaDav(private val server: CloudServer) {
    fun handle(call: CloudServer.Call) {
        if (call.method != "PROPFIND") return call.respond(405)
        val user = call.user!!
        val id = call.path.removePrefix(PREFIX).trim('/').toLongOrNull() ?: return call.respond(404)
        val path = server.fileIds.entries
            .firstOrNull { it.value == id && it.key.startsWith("$user/") }
            ?.key?.removePrefix("$user/")
            ?.takeIf { File(server.filesDir(user), it).exists() }
            ?: return call.respond(404)
        val entry = Dav.Entry(call.path, mapOf(Dav.OC to "meta-path-for-user" to Dav.escape("/$path")))
        call.respond(207, Dav.multistatus(listOf(entry), Dav.requestedProps(call.body)), Dav.XML)
    }

    companion object {
        const val PREFIX = "/remote.php/dav/meta/"
    }
}
