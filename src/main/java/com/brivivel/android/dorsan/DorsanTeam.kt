/*
 * Every public call here goes through request. It builds the URL from the configured base, adds
 * the stored token when the call needs a session, sends an optional JSON body, and then either
 * hands the open connection to a read lambda or throws. signIn fills one private preferences file
 * with the token, user id and username, and later session calls read the token from there. A 401
 * on any session call clears all three values, which is what turns isSignedIn false. channels
 * combines two list calls and at most one user lookup, and recentAttachments adds one posts page
 * per channel on top of that.
 */
package com.brivivel.android.dorsan

import android.content.Context
import com.brivivel.android.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client for Dorsan Team, the team chat. The server speaks Mattermost's REST API v4 under
 * dorsan_team_url; only the calls the Team screens need are made here.
 *
 * The session token is kept in the app's preferences together with the signed-in user's id and
 * username. Every failed call throws a [DorsanTeamException] with the HTTP status and the
 * server's error id. All calls except the preference reads do network I/O and must run off the
 * main thread.
 */
object DorsanTeam {

    /**
     * forget removes exactly these three keys, so a key added here has to be removed there as
     * well.
     */
    private const val PREFS = "dorsan_team"
    private const val KEY_TOKEN = "token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USERNAME = "username"
    /** Posts read per channel when collecting recent files. */
    private const val RECENT_POSTS = 60

    /** A file posted in one of the user's channels. [createAt] is in epoch milliseconds. */
    class Attachment(
        val id: String,
        val name: String,
        val size: Long,
        val mime: String?,
        val createAt: Long,
        val channelName: String
    )

    /**
     * A channel of the user. [type] is the server's letter: "O" open, "P" private, "G" group,
     * "D" direct. [teamName] is null for group and direct channels, which belong to no team;
     * [otherUserId] is set only for a direct channel.
     */
    class Channel(
        val id: String,
        val name: String,
        val type: String,
        val teamName: String?,
        val otherUserId: String?
    )

    /** A person on the server; [fullName] is blank when they gave no name. */
    class User(
        val id: String,
        val username: String,
        val fullName: String
    )

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Only the token counts, so a leftover user id or username without a token still reads as
     * signed out.
     */
    fun isSignedIn(context: Context): Boolean = prefs(context).getString(KEY_TOKEN, null) != null

    fun username(context: Context): String? = prefs(context).getString(KEY_USERNAME, null)

    fun userId(context: Context): String? = prefs(context).getString(KEY_USER_ID, null)

    /**
     * Signs in with a username or email and the password. A user with MFA must also send the
     * current code; without it the server answers with an error id containing "mfa".
     */
    fun signIn(context: Context, login: String, password: String, mfaCode: String?) {
        val body = JSONObject().put("login_id", login).put("password", password)
        // The code goes under "token" only when it has non-blank text, and surrounding spaces are
        // trimmed first.
        if (!mfaCode.isNullOrBlank()) body.put("token", mfaCode.trim())
        // With session = false no stored token is sent, and a 401 for a wrong password leaves any
        // existing session in place.
        request(context, "POST", "/users/login", body.toString(), session = false) { conn ->
            // The session token comes in a header; the body is the signed-in user.
            val token = conn.getHeaderField("Token")
                ?: throw DorsanTeamException(conn.responseCode, null, "No session token")
            // A body without "id" throws JSONException before anything is stored, while a missing
            // username is stored as an empty string.
            val user = JSONObject(text(conn))
            // apply updates the in-memory preferences at once, so isSignedIn is true as soon as
            // signIn returns, even before the write reaches disk.
            prefs(context).edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_USER_ID, user.getString("id"))
                .putString(KEY_USERNAME, user.optString("username"))
                .apply()
        }
    }

    /** Ends the session on the server when it can be reached, and always forgets it here. */
    fun signOut(context: Context) {
        // Any failure, network or HTTP, is swallowed so the local forget always runs; on a 401,
        // request has already forgotten the session, and forgetting it again changes nothing.
        runCatching { request(context, "POST", "/users/logout", "{}") { } }
        forget(context)
    }

    /**
     * The user's channels across all their teams, most recently active first. A direct channel
     * is named after the other person.
     */
    fun channels(context: Context): List<Channel> {
        // This is null when no one is signed in, and then every id differs from it, so the first
        // id of a direct channel is taken.
        val me = userId(context)
        // Maps each team id to its display name, or to its short name when the display name is
        // blank.
        val teams = objects(request(context, "GET", "/users/me/teams") { JSONArray(text(it)) })
            .associate { it.getString("id") to it.optString("display_name").ifBlank { it.optString("name") } }
        // Repeated channel ids keep their first occurrence; a channel without last_post_at counts
        // as 0 and so sorts last.
        val raw = objects(request(context, "GET", "/users/me/channels") { JSONArray(text(it)) })
            .distinctBy { it.getString("id") }
            .sortedByDescending { it.optLong("last_post_at") }
        // A direct channel's name is the two user ids joined by "__"; the one that is not mine is
        // the other person (a channel with oneself has the same id twice).
        val others = raw.filter { it.optString("type") == "D" }.associate { channel ->
            val ids = channel.optString("name").split("__")
            // For example, with me = "u1" and name "u1__u2" the other person is "u2", and "u1__u1"
            // gives "u1".
            channel.getString("id") to (ids.firstOrNull { it != me } ?: ids.first())
        }
        // When there are no direct channels, the user lookup request is skipped entirely.
        val people = if (others.isEmpty()) emptyMap()
        else users(context, others.values.toSet()).associateBy { it.id }
        return raw.map { channel ->
            val id = channel.getString("id")
            // others only holds direct channels, so this is null for every other type, and
            // otherUserId stays null for them.
            val other = others[id]
            // If the lookup did not return the person, the direct channel falls back to its own
            // display name or name.
            val person = other?.let { people[it] }
            // A full name "Ana Ruiz" is shown as is and a blank one becomes "@ana"; teamName is
            // null when team_id is blank or not among the user's teams.
            Channel(
                id = id,
                name = person?.let { it.fullName.ifBlank { "@${it.username}" } }
                    ?: channel.optString("display_name").ifBlank { channel.optString("name") },
                type = channel.optString("type"),
                teamName = teams[channel.optString("team_id")],
                otherUserId = other
            )
        }
    }

    /** People whose username or name matches [term]. */
    fun searchUsers(context: Context, term: String): List<User> =
        objects(request(context, "POST", "/users/search", JSONObject().put("term", term).toString()) {
            JSONArray(text(it))
        }).map(::user)

    /**
     * The response is not read; only a non-2xx status matters, and it throws.
     */
    fun post(context: Context, channelId: String, message: String) {
        val body = JSONObject().put("channel_id", channelId).put("message", message)
        request(context, "POST", "/posts", body.toString()) { }
    }

    /** The id of the direct channel with the user [otherId], which the server creates when it is new. */
    fun directChannel(context: Context, otherId: String): String {
        // Both user ids, the signed-in one first; only the id of the returned channel is kept.
        val body = JSONArray().put(userId(context)).put(otherId)
        return request(context, "POST", "/channels/direct", body.toString()) {
            JSONObject(text(it)).getString("id")
        }
    }

    /** Files posted lately in the user's channels, newest first. */
    fun recentAttachments(context: Context): List<Attachment> =
        channels(context).flatMap { channel ->
            val page = request(context, "GET", "/channels/${channel.id}/posts?page=0&per_page=$RECENT_POSTS") {
                // One page of at most RECENT_POSTS posts per channel, so older files never appear,
                // and any failed channel aborts the whole list.
                JSONObject(text(it))
            }
            // A page without "posts" yields no files rather than failing.
            val posts = page.optJSONObject("posts") ?: JSONObject()
            // Key order does not matter because the combined list is sorted by createAt at the
            // end; posts without metadata or files contribute nothing.
            posts.keys().asSequence().toList().flatMap { key ->
                objects(posts.getJSONObject(key).optJSONObject("metadata")?.optJSONArray("files"))
            }.map { file ->
                Attachment(
                    id = file.getString("id"),
                    name = file.optString("name"),
                    size = file.optLong("size"),
                    mime = file.optString("mime_type").ifBlank { null },
                    createAt = file.optLong("create_at"),
                    channelName = channel.name
                )
            }
        }.sortedByDescending { it.createAt }

    /** Downloads a file into [target], creating its folder. */
    fun download(context: Context, fileId: String, target: File) {
        // The lambda runs only after a 2xx status, so neither the folder nor the file is touched
        // when the server refuses.
        request(context, "GET", "/files/$fileId") { conn ->
            target.parentFile?.mkdirs()
            // Streams the body to disk in chunks instead of loading it into memory, overwriting
            // any existing file at target.
            conn.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
        }
    }

    /**
     * One request for all the ids at once.
     */
    private fun users(context: Context, ids: Set<String>): List<User> =
        objects(request(context, "POST", "/users/ids", JSONArray(ids).toString()) { JSONArray(text(it)) })
            .map(::user)

    /**
     * For example, first "Ana" and last "" give "Ana " trimmed to "Ana"; with both empty the name
     * is blank.
     */
    private fun user(json: JSONObject) = User(
        id = json.getString("id"),
        username = json.optString("username"),
        fullName = "${json.optString("first_name")} ${json.optString("last_name")}".trim()
    )

    private fun forget(context: Context) {
        prefs(context).edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_USERNAME).apply()
    }

    /**
     * A null array gives an empty list; an element that is not an object throws JSONException.
     */
    private fun objects(array: JSONArray?): List<JSONObject> =
        if (array == null) emptyList() else (0 until array.length()).map { array.getJSONObject(it) }

    /**
     * Reads the whole body as UTF-8, Kotlin's default for bufferedReader, and closes it.
     */
    private fun text(conn: HttpURLConnection): String =
        conn.inputStream.bufferedReader().use { it.readText() }

    /**
     * One call to the API. [session] calls carry the stored token; when the server answers 401
     * to one of them the token is no longer valid and is forgotten, so the screens ask to sign
     * in again. A non-2xx answer becomes a [DorsanTeamException] with the error's id and message.
     */
    private fun <T> request(
        context: Context,
        method: String,
        path: String,
        body: String? = null,
        session: Boolean = true,
        read: (HttpURLConnection) -> T
    ): T {
        // Whitespace and trailing slashes are stripped, so a base ending in "/" still joins
        // "/api/v4" with a single slash.
        val base = context.getString(R.string.dorsan_team_url).trim().trimEnd('/')
        val conn = URL("$base/api/v4$path").openConnection() as HttpURLConnection
        try {
            conn.requestMethod = method
            // Going over these limits throws SocketTimeoutException, an IOException, straight out
            // of the call rather than a DorsanTeamException.
            conn.connectTimeout = 15_000
            conn.readTimeout = 30_000
            conn.useCaches = false
            conn.setRequestProperty("Accept", "application/json")
            if (session) {
                // With no stored token the request goes out without Authorization, and the server
                // then answers 401.
                prefs(context).getString(KEY_TOKEN, null)?.let {
                    conn.setRequestProperty("Authorization", "Bearer $it")
                }
            }
            if (body != null) {
                // doOutput is set only when a body exists, so GETs never open an output stream.
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            // Reading responseCode sends the request and waits for the status line.
            val status = conn.responseCode
            if (status !in 200..299) {
                // errorStream can be null when the server sent no body; that case becomes an empty
                // string.
                val error = conn.errorStream?.bufferedReader()?.use { it.readText() }.orEmpty()
                // A body that is not JSON, including an empty one, leaves json null.
                val json = runCatching { JSONObject(error) }.getOrNull()
                // Only a session call drops the token, so a failed sign-in never clears anything.
                if (session && status == HttpURLConnection.HTTP_UNAUTHORIZED) forget(context)
                // For example, a 502 whose body is the plain text "Bad Gateway" gives id null and
                // message "Bad Gateway".
                throw DorsanTeamException(
                    status,
                    json?.optString("id")?.ifBlank { null },
                    json?.optString("message")?.ifBlank { null } ?: error.ifBlank { null }
                )
            }
            // read has to finish with the stream here, because disconnect follows, and a returned
            // stream would be unusable.
            return read(conn)
        } finally {
            conn.disconnect()
        }
    }
}
