/*
 * Part of the cloud-server stand-in (see CloudServer.kt): the OCS share API for public links at
 * /ocs/v2.php/apps/files_sharing/api/v1/shares, in JSON. GET with path lists a file's links; POST
 * with shareType=3, path, permissions, name, password and expireDate creates one, under the
 * server's capabilities (enforced passwords, password policy, enforced expiry).
 */
package com.brivivel.android.stubs.cloud

import com.brivivel.android.stubs.cloud.CloudServer.Companion.quote
import java.io.File
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class SharesOcs(private val server: CloudServer) {

    /** A public link; [expiration] null for none, [stime] in epoch seconds. Tests may add some. */
    data class Share(
        val id: Long,
        val user: String,
        val path: String,
        val permissions: Int,
        val name: String,
        val token: String,
        val password: String?,
        val expiration: LocalDate?,
        val stime: Long = System.currentTimeMillis() / 1000,
    )

    val all = CopyOnWriteArrayList<Share>()
    private val nextId = AtomicLong(1)
    private val random = SecureRandom()

    fun handle(call: CloudServer.Call) {
        val user = call.user!!
        when (call.method) {
            "GET" -> {
                val path = call.query("path").firstOrNull() ?: return fail(call, 400, "Path is missing")
                if (!exists(user, path)) return fail(call, 404, "Wrong path, file/folder doesn't exist")
                val key = server.key(user, path)
                call.respond(200, CloudServer.ocs(200, all.filter { server.key(it.user, it.path) == key }
                    .joinToString(",", "[", "]") { json(it) }), JSON)
            }
            "POST" -> create(call, user, form(String(call.body)))
            else -> call.respond(405)
        }
    }

    private fun create(call: CloudServer.Call, user: String, form: Map<String, String>) {
        val c = server.capabilities
        val path = form["path"] ?: return fail(call, 400, "Path is missing")
        if (form["shareType"] != "3") return fail(call, 400, "Only public links are served here")
        if (!exists(user, path)) return fail(call, 404, "Wrong path, file/folder doesn't exist")
        val permissions = form["permissions"]?.toIntOrNull() ?: 1
        val password = form["password"]?.takeIf { it.isNotEmpty() }
        val passwordEnforced = c.publicPasswordEnforced || when (permissions) {
            1 -> c.publicPasswordEnforcedReadOnly
            4 -> c.publicPasswordEnforcedUploadOnly
            else -> c.publicPasswordEnforcedReadWrite
        }
        if (password == null && passwordEnforced) return fail(call, 403, "Public upload requires a password")
        if (password != null && c.passwordPolicy?.let { meets(password, it) } == false) {
            return fail(call, 400, "The password does not meet the password policy")
        }
        val today = LocalDate.now(ZoneOffset.UTC)
        val expiration = form["expireDate"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() ?: return fail(call, 400, "Invalid date") }
            ?: today.plusDays(c.publicExpireDateDays.toLong()).takeIf { c.publicExpireDateEnabled || c.publicExpireDateEnforced }
        if (expiration != null && expiration.isBefore(today)) return fail(call, 400, "Expiration date is in the past")
        if (expiration != null && c.publicExpireDateEnforced && expiration.isAfter(today.plusDays(c.publicExpireDateDays.toLong()))) {
            return fail(call, 403, "Cannot set expiration date more than ${c.publicExpireDateDays} days in the future")
        }
        val token = List(15) { TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)] }.joinToString("")
        val share = Share(nextId.getAndIncrement(), user, "/" + path.trim('/'), permissions, form["name"] ?: "", token, password, expiration)
        all += share
        call.respond(200, CloudServer.ocs(200, json(share)), JSON)
    }

    private fun exists(user: String, path: String) = File(server.filesDir(user), path).exists()

    private fun meets(password: String, p: CloudServer.PasswordPolicy) =
        password.length >= p.minCharacters && (p.maxCharacters <= 0 || password.length <= p.maxCharacters) &&
            password.count { it.isDigit() } >= p.minDigits && password.count { it.isLowerCase() } >= p.minLowercaseCharacters &&
            password.count { it.isUpperCase() } >= p.minUppercaseCharacters &&
            password.count { !it.isLetterOrDigit() } >= p.minSpecialCharacters

    /** A protected link's share_with is set, to a mark rather than the password. */
    private fun json(s: Share) = "{\"id\":\"${s.id}\",\"share_type\":3,\"uid_owner\":${quote(s.user)}," +
            "\"path\":${quote(s.path)},\"permissions\":${s.permissions},\"stime\":${s.stime}," +
            "\"expiration\":${s.expiration?.let { quote("$it 00:00:00") } ?: "null"}," +
            "\"token\":${quote(s.token)},\"name\":${quote(s.name)},\"url\":${quote(server.baseUrl + "/s/" + s.token)}," +
            "\"share_with\":${if (s.password != null) "\"***redacted***\"" else "null"}}"

    private fun fail(call: CloudServer.Call, status: Int, message: String) = call.respond(
        status,
        "{\"ocs\":{\"meta\":{\"status\":\"failure\",\"statuscode\":$status,\"message\":${quote(message)}},\"data\":[]}}",
        JSON
    )

    private fun form(body: String) = body.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    companion object {
        const val PATH = "/ocs/v2.php/apps/files_sharing/api/v1/shares"
        private const val JSON = "application/json; charset=utf-8"
        private const val TOKEN_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    }
}
