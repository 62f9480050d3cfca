/*
 * Stand-in for the web server that hosts Dorsan Cloud's self-update feed, which is not part of this
 * repository. On 127.0.0.1 only, it serves the published release as the JSON feed the app's
 * dorsan_update_url points at (GET /dorsan/update.json: {"versionCode","versionName","url","notes"})
 * and the APK file the feed names (GET /dorsan/<file>.apk). With nothing published the feed answers
 * 404. Tests create it on port 8067 and call publish(); main() serves an APK file for trying the app.
 */
package com.brivivel.android.stubs.update

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class UpdateFeed(private val port: Int = 8067) {

    private class Release(val json: String, val fileName: String, val apk: ByteArray)

    private var release: Release? = null
    private var server: HttpServer? = null

    /** The feed requests answered so far. */
    @Volatile
    var feedRequests = 0
        private set

    fun start(): UpdateFeed {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/dorsan/") { exchange ->
                val (status, type, body) = synchronized(this@UpdateFeed) {
                    val path = exchange.requestURI.path
                    val current = release
                    when {
                        exchange.requestMethod != "GET" -> Triple(405, "text/plain", "Method not allowed".toByteArray())
                        current != null && path == "/dorsan/update.json" -> {
                            feedRequests++
                            Triple(200, "application/json", current.json.toByteArray())
                        }
                        current != null && path == "/dorsan/${current.fileName}" ->
                            Triple(200, "application/vnd.android.package-archive", current.apk)
                        else -> Triple(404, "text/plain", "Not found".toByteArray())
                    }
                }
                exchange.responseHeaders.set("Content-Type", type)
                exchange.sendResponseHeaders(status, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * Publishes a release of [apk]; the feed links it at this server unless [url] names another
     * place. Returns the feed's link.
     */
    @Synchronized
    fun publish(versionCode: Int, versionName: String, apk: ByteArray, notes: String = "", url: String? = null): String {
        val fileName = "DorsanCloud-$versionName.apk"
        val link = url ?: "http://127.0.0.1:$port/dorsan/$fileName"
        val json = "{\"versionCode\":$versionCode,\"versionName\":${quote(versionName)},\"url\":${quote(link)},\"notes\":${quote(notes)}}"
        release = Release(json, fileName, apk)
        return link
    }

    /** A JSON string literal of [text]. */
    private fun quote(text: String) = buildString {
        append('"')
        for (c in text) when {
            c == '"' || c == '\\' -> append('\\').append(c)
            c < ' ' -> append("\\u%04x".format(c.code))
            else -> append(c)
        }
        append('"')
    }
}

/** Serves an APK as a release: `UpdateFeed <apk> <versionCode> <versionName> [port]`. Stop it with Ctrl+C. */
fun main(args: Array<String>) {
    val feed = UpdateFeed(args.getOrNull(3)?.toInt() ?: 8067)
    val link = feed.publish(args[1].toInt(), args[2], File(args[0]).readBytes())
    feed.start()
    println("Update feed on http://127.0.0.1:${args.getOrNull(3) ?: 8067}/dorsan/update.json, APK at $link")
}
