/*
 * Stand-in for the account's cloud server (the real one, with its WebDAV and OCS APIs, is not
 * here). A small HTTP server on 127.0.0.1 that checks HTTP Basic credentials and keeps real files
 * in its data folder. It serves status.php, the OCS capabilities, WebDAV files under
 * remote.php/dav/files/{user} and webfinger. Tests start it in-process on a free port; main()
 * runs it on its own for tries.
 */
package com.brivivel.android.stubs.cloud

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * The server. Each endpoint is one handler registered with [route] under a path prefix; the
 * longest matching prefix wins, so later endpoints are added with one more [route] line.
 */
class CloudServer(val root: File, port: Int = 0) {
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val routes = ConcurrentHashMap<String, Route>()
    private val passwords = ConcurrentHashMap<String, String>()

    /** What the OCS capabilities endpoint answers; tests change its fields. */
    val capabilities = Capabilities()

    /** Webfinger links: resource ("acct:alice@host") to its (rel, href) pairs. */
    val webfinger = ConcurrentHashMap<String, MutableList<Pair<String, String>>>()

    /** File ids by "user/path" (path without leading or trailing slash; "" is the user's root). */
    val fileIds = ConcurrentHashMap<String, Long>()
    private val nextFileId = AtomicLong(100)

    /** Ids of the files marked as favourites. */
    val favorites: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** What happened to the users' files (activity stream), and their trash bins. */
    val activity = ActivityStream()
    val trash = TrashDav(this)

    /** Public links of the OCS share API (SharesOcs.kt). */
    val shares = SharesOcs(this).also { route(SharesOcs.PATH) { call -> it.handle(call) } }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.executor = executor
        server.createContext("/") { exchange -> dispatch(exchange) }
        route("/status.php", public = true) { call -> status(call) }
        route("/ocs/v1.php/cloud/capabilities") { call -> ocsCapabilities(call, 100) }
        route("/ocs/v2.php/cloud/capabilities") { call -> ocsCapabilities(call, 200) }
        route("/remote.php/dav/files/") { call -> FilesDav(this).handle(call) }
        route("/.well-known/webfinger", public = true) { call -> webfinger(call) }
        route(TrashDav.PREFIX) { call -> trash.handle(call) }
        route("/ocs/v2.php/cloud/activity") { call -> activity.handle(call) }
        route(MetaDav.PREFIX) { call -> MetaDav(this).handle(call) }
    }

    fun start(): CloudServer = apply { server.start() }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** Adds a user (or changes its password) and creates its files folder. */
    fun addUser(name: String, password: String) {
        passwords[name] = password
        filesDir(name).mkdirs()
    }

    fun filesDir(user: String) = File(root, "$user/files")

    /** Serves every request whose path starts with [prefix]; non-public routes need Basic credentials. */
    fun route(prefix: String, public: Boolean = false, handler: (Call) -> Unit) {
        routes[prefix] = Route(public, handler)
    }

    /** Adds a webfinger link for [resource]. */
    fun addWebfingerLink(resource: String, rel: String, href: String) {
        webfinger.getOrPut(resource) { java.util.Collections.synchronizedList(ArrayList()) }.add(rel to href)
    }

    /** The id of the user's file at [path], given on first sight. */
    fun fileId(user: String, path: String): Long =
        fileIds.getOrPut(key(user, path)) { nextFileId.incrementAndGet() }

    fun key(user: String, path: String) = user + "/" + path.trim('/')

    private fun dispatch(exchange: HttpExchange) {
        val call = Call(exchange)
        try {
            val prefix = routes.keys.filter { call.path.startsWith(it) }.maxByOrNull { it.length }
            val route = prefix?.let { routes[it] }
            when {
                route == null -> call.respond(404)
                !route.public && !authenticate(call) -> {
                    exchange.responseHeaders.add("WWW-Authenticate", "Basic realm=\"cloud\"")
                    call.respond(401)
                }
                else -> route.handler(call)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { call.respond(500) }
        } finally {
            exchange.close()
        }
    }

    /**
     * Only HTTP Basic credentials matching the password given to addUser are accepted; a real
     * server also takes other kinds of login, such as session cookies, so clients relying on those
     * get 401 here.
     */
    private fun authenticate(call: Call): Boolean {
        val header = call.header("Authorization") ?: return false
        if (!header.startsWith("Basic ")) return false
        val pair = runCatching { String(Base64.getDecoder().decode(header.substring(6).trim())) }
            .getOrNull() ?: return false
        val colon = pair.indexOf(':')
        if (colon < 0) return false
        val user = pair.substring(0, colon)
        if (passwords[user] == null || passwords[user] != pair.substring(colon + 1)) return false
        call.user = user
        return true
    }

    private fun status(call: Call) {
        // installed, needsDbUpgrade and edition are fixed, and version is simply the settable
        // version with ".0" appended, whereas a real server reports its actual install state and
        // version.
        val json = "{\"installed\":true,\"maintenance\":${capabilities.maintenance}," +
                "\"needsDbUpgrade\":false,\"version\":${quote(capabilities.version + ".0")}," +
                "\"versionstring\":${quote(capabilities.version)},\"edition\":\"Community\"," +
                "\"productname\":${quote(capabilities.productName)}}"
        call.respond(200, json, "application/json; charset=utf-8")
    }

    private fun ocsCapabilities(call: Call, okCode: Int) {
        val c = capabilities
        val version = c.version.split('.').map { it.toIntOrNull() ?: 0 } + listOf(0, 0, 0)
        val policy = c.passwordPolicy?.let { p ->
            ",\"password_policy\":{\"min_characters\":${p.minCharacters}," +
                    "\"max_characters\":${p.maxCharacters},\"min_digits\":${p.minDigits}," +
                    "\"min_lowercase_characters\":${p.minLowercaseCharacters}," +
                    "\"min_uppercase_characters\":${p.minUppercaseCharacters}," +
                    "\"min_special_characters\":${p.minSpecialCharacters}}"
        } ?: ""
        val data = "{\"version\":{\"major\":${version[0]},\"minor\":${version[1]}," +
                "\"micro\":${version[2]},\"string\":${quote(c.version)},\"edition\":\"Community\"}," +
                "\"capabilities\":{\"core\":{\"pollinterval\":60,\"webdav-root\":\"remote.php/webdav\"}," +
                "\"files_sharing\":{\"api_enabled\":true,\"public\":{\"enabled\":true," +
                "\"password\":{\"enforced\":${c.publicPasswordEnforced},\"enforced_for\":{" +
                "\"read_only\":${c.publicPasswordEnforcedReadOnly}," +
                "\"read_write\":${c.publicPasswordEnforcedReadWrite}," +
                "\"upload_only\":${c.publicPasswordEnforcedUploadOnly}}}," +
                "\"expire_date\":{\"enabled\":${c.publicExpireDateEnabled}," +
                "\"days\":${c.publicExpireDateDays},\"enforced\":${c.publicExpireDateEnforced}}}}" +
                policy + "}}"
        call.respond(200, ocs(okCode, data), "application/json; charset=utf-8")
    }

    private fun webfinger(call: Call) {
        val resource = call.query("resource").firstOrNull() ?: return call.respond(400)
        val all = webfinger[resource] ?: return call.respond(404)
        val rels = call.query("rel")
        val links = synchronized(all) { all.filter { rels.isEmpty() || it.first in rels } }
            .joinToString(",") { "{\"rel\":${quote(it.first)},\"href\":${quote(it.second)}}" }
        call.respond(200, "{\"subject\":${quote(resource)},\"links\":[$links]}", "application/jrd+json")
    }

    private class Route(val public: Boolean, val handler: (Call) -> Unit)

    /** Settable answers of the capabilities endpoint (and the version in status.php). */
    class Capabilities {
        @Volatile var version = "10.11.0"
        @Volatile var productName = "Cloud"
        @Volatile var maintenance = false
        @Volatile var publicPasswordEnforced = false
        @Volatile var publicPasswordEnforcedReadOnly = false
        @Volatile var publicPasswordEnforcedReadWrite = false
        @Volatile var publicPasswordEnforcedUploadOnly = false
        @Volatile var publicExpireDateEnabled = false
        @Volatile var publicExpireDateDays = 7
        @Volatile var publicExpireDateEnforced = false
        /** null leaves password_policy out of the answer. */
        @Volatile var passwordPolicy: PasswordPolicy? = null
    }

    data class PasswordPolicy(
        val minCharacters: Int = 0,
        val maxCharacters: Int = 0,
        val minDigits: Int = 0,
        val minLowercaseCharacters: Int = 0,
        val minUppercaseCharacters: Int = 0,
        val minSpecialCharacters: Int = 0,
    )

    /** One request: decoded path, query, body, the authenticated user and the answer. */
    class Call(val exchange: HttpExchange) {
        val method: String = exchange.requestMethod.uppercase()
        /** The decoded path. */
        val path: String = exchange.requestURI.path
        var user: String? = null
        val body: ByteArray by lazy { exchange.requestBody.readBytes() }
        private val params: Map<String, List<String>> = (exchange.requestURI.rawQuery ?: "")
            .split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            .groupBy({ URLDecoder.decode(it.first, "UTF-8") }, { it.second })

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun query(name: String): List<String> = params[name] ?: emptyList()

        fun respond(status: Int, body: ByteArray? = null, type: String? = null) {
            type?.let { exchange.responseHeaders.set("Content-Type", it) }
            if (body == null || body.isEmpty()) {
                exchange.sendResponseHeaders(status, -1)
            } else {
                exchange.sendResponseHeaders(status, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }

        fun respond(status: Int, text: String, type: String) = respond(status, text.toByteArray(), type)
    }

    companion object {
        /** A JSON string literal. */
        fun quote(s: String): String = buildString {
            append('"')
            s.forEach { ch ->
                when {
                    ch == '"' || ch == '\\' -> append('\\').append(ch)
                    ch < ' ' -> append(String.format("\\u%04x", ch.code))
                    else -> append(ch)
                }
            }
            append('"')
        }

        /** An OCS JSON envelope around [data] (JSON text). */
        fun ocs(statusCode: Int, data: String): String =
            "{\"ocs\":{\"meta\":{\"status\":\"ok\",\"statuscode\":$statusCode,\"message\":\"OK\"}," +
                    "\"data\":$data}}"
    }
}

/** Runs the stand-in on its own: port, data folder, then any number of user:password. */
fun main(args: Array<String>) {
    if (args.size < 2) {
        System.err.println("usage: CloudServer <port> <data-folder> [user:password ...]")
        return
    }
    val server = CloudServer(File(args[1]), args[0].toInt())
    args.drop(2).forEach { server.addUser(it.substringBefore(':'), it.substringAfter(':')) }
    server.start()
    println("Cloud stand-in at ${server.baseUrl}, data in ${server.root.absolutePath}")
}
