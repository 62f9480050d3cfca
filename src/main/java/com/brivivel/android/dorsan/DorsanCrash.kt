package com.brivivel.android.dorsan

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.brivivel.android.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject
import timber.log.Timber

/**
 * First-party crash reporting for Dorsan.
 *
 * A crash is written to disk before the process dies. The next start-up asks
 * the user whether to send it (unless they chose to always send), and the
 * report goes to the configured webhook.
 */
object DorsanCrash {
    /**
     * Holds only the always-send choice; the reports themselves live as files under folder().
     */
    private const val PREFS = "dorsan_crash"
    private const val KEY_ALWAYS = "always_send"
    /**
     * At most five throwables are written: the crash itself and up to four causes.
     */
    private const val MAX_CAUSES = 5
    /**
     * Frames kept per throwable; the rest become a single "… N more" line.
     */
    private const val MAX_FRAMES = 40
    private const val MAX_LENGTH = 12_000

    /**
     * Shapes of values a report must not carry, each replaced by a placeholder.
     * Applied after the known account names have been replaced.
     */
    private val SHAPES: List<Pair<Regex, String>> = listOf(
        // Anything carrying its own scheme.
        Regex("""[a-zA-Z][a-zA-Z0-9+.-]*://\S+""") to "<url>",
        Regex("""\S+@\S+""") to "<account>",
        Regex("""(?:/[^\s/:,;)]+){2,}/?""") to "<path>",
        // Quoted or «marked» spans: names of things, labels, titles.
        Regex("""\"[^\"]*\"|'[^']*'|«[^»]*»""") to "<text>",
        // File names without a path, which the path shape above does not catch.
        Regex("""\b[\w-]+\.(?:jpe?g|png|gif|webp|heic|mp4|mov|mkv|3gp|mp3|m4a|opus|ogg|wav|pdf|docx?|xlsx?|pptx?|odt|ods|txt|csv|zip|rar|7z|apk|json|xml|html?)\b""", RegexOption.IGNORE_CASE) to "<file>",
        // Long opaque strings: tokens, app passwords, ids.
        Regex("""\b[A-Za-z0-9_\-]{24,}\b""") to "<token>",
        Regex("""\b(?:\d{1,3}\.){3}\d{1,3}\b""") to "<ip>",
        // Any run of non-ASCII text. Safe to match greedily because stack
        // traces and class names are ASCII.
        Regex("""[^\x00-\x7F]+(?:\s+[^\x00-\x7F]+)*""") to "<text>",
    )

    /**
     * Under filesDir, so the report stays private to the app and survives the crash.
     */
    private fun folder(context: Context) = File(context.filesDir, "dorsan-crash")
    /**
     * There is only ever one pending report. A newer crash overwrites the older one.
     */
    private fun pending(context: Context) = File(folder(context), "pending.txt")
    /**
     * Marker file: while it exists, the user has agreed to send the current pending report.
     */
    private fun approved(context: Context) = File(folder(context), "approved")

    /** Whether to send without asking. */
    fun alwaysSend(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ALWAYS, false)

    fun setAlwaysSend(context: Context, on: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ALWAYS, on).apply()
    }

    fun install(context: Context) {
        val appContext = context.applicationContext
        // Captured before it is replaced, so the crash still reaches the platform's handling after
        // the report is written.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            runCatching {
                // Anything this cannot manage is ignored, and the crash is
                // handed on to the previous handler unchanged.
                pending(appContext).apply {
                    parentFile?.mkdirs()
                    writeText(report(appContext, thread, throwable), Charsets.UTF_8)
                }
                // A fresh report has not been approved, so an earlier approval must not carry over
                // to it.
                approved(appContext).delete()
            }
            // The report is written before this call because the previous handler usually ends the
            // process.
            previous?.uncaughtException(thread, throwable)
        }
    }

    /**
     * Only exception messages and the thread name are scrubbed. Class names and stack frames are
     * written as they are.
     */
    fun report(context: Context, thread: Thread, throwable: Throwable): String {
        // Messages and the thread name are scrubbed of account names as they are added.
        val secrets = secrets(context)
        // Minute precision in UTC, with a US locale so the digits stay ASCII.
        val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm 'UTC'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val trace = buildString {
            var current: Throwable? = throwable
            var depth = 0
            while (current != null && depth < MAX_CAUSES) {
                if (depth > 0) append("Caused by: ")
                append(current.javaClass.name)
                current.message?.let { append(": ").append(scrub(it, secrets)) }
                append('\n')
                val frames = current.stackTrace
                frames.take(MAX_FRAMES).forEach { append("    at ").append(it).append('\n') }
                // For example, 55 frames give 40 "at" lines followed by "… 15 more".
                if (frames.size > MAX_FRAMES) append("    … ").append(frames.size - MAX_FRAMES).append(" more\n")
                // A cause that is the throwable itself ends the walk. Longer cycles are bounded by
                // MAX_CAUSES.
                current = current.cause?.takeIf { it != current }
                depth++
            }
        }
        val text = buildString {
            append("**گزارش خطای درسان کلود**\n")
            append("نسخه: 1.0.5 (6, release) · Android ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(") · ").append(Build.MANUFACTURER)
                .append(' ').append(Build.MODEL).append('\n')
            append("زمان: ").append(stamp).append(" · thread: ").append(scrub(thread.name, secrets)).append('\n')
        }
        // The trace is cut to MAX_LENGTH characters, keeping its head; a `…`
        // marks that something was cut.
        val body = if (trace.length > MAX_LENGTH) trace.take(MAX_LENGTH) + "\n…\n" else trace
        // The trace is set in a fenced code block after the header lines.
        return text + "```\n" + body + "```"
    }

    /** Account names and their parts, which must not appear in a report. */
    private fun secrets(context: Context): List<String> {
        // A set, so that an account's name and its parts are each replaced once.
        val found = HashSet<String>()
        try {
            val accounts = AccountManager.get(context).getAccountsByType(context.getString(R.string.account_type))
            for (account in accounts) {
                found.add(account.name)
                // "user@host" adds "user" and "host", so each part is also replaced when it
                // appears alone.
                found.addAll(account.name.split('@'))
            }
        } catch (e: Exception) {
            // Accounts that cannot be read are simply not added.
        }
        // Entries shorter than three characters are dropped below, so that tiny fragments do not
        // erase ordinary text.
        DorsanTeam.username(context)?.let { found.add(it) }
        // Longest first, so that a name is replaced before any of its parts.
        return found.filter { it.length >= 3 }.sortedByDescending { it.length }
    }

    /**
     * Known names are replaced first, then SHAPES in list order. An earlier shape can therefore
     * consume text that a later one would match.
     */
    fun scrub(text: String, secrets: List<String>): String {
        var out = text
        // Case-insensitive, so "User" and "USER" are both replaced.
        for (secret in secrets) out = out.replace(secret, "<account>", ignoreCase = true)
        for ((pattern, replacement) in SHAPES) out = pattern.replace(out, replacement)
        // Every scrubbed message is capped at 500 characters.
        return out.take(500)
    }

    /** Offers a pending report, at most once per process. */
    fun offerPending(activity: Activity) {
        // Set before any check, so an activity opened later in the same process never asks, even
        // when no file existed yet.
        if (offered) return
        offered = true
        val file = pending(activity)
        if (!file.exists()) return
        // The marker means an earlier approved send failed, so it is retried without asking again.
        if (alwaysSend(activity) || approved(activity).exists()) {
            send(activity.applicationContext)
            return
        }
        // Not cancelable, so the user must choose one of the three buttons.
        AlertDialog.Builder(activity)
            .setTitle(R.string.dorsan_crash_title)
            .setMessage(R.string.dorsan_crash_message)
            .setCancelable(false)
            .setPositiveButton(R.string.dorsan_crash_send) { _, _ ->
                approveAndSend(activity)
            }
            .setNeutralButton(R.string.dorsan_crash_send_always) { _, _ ->
                setAlwaysSend(activity, true)
                approveAndSend(activity)
            }
            .setNegativeButton(R.string.dorsan_crash_dont_send) { _, _ ->
                file.delete()
            }
            .show()
    }

    /**
     * The marker is created before sending, so a failed send is retried at the next start-up
     * without a dialog.
     */
    private fun approveAndSend(activity: Activity) {
        try {
            approved(activity).createNewFile()
        } catch (e: Exception) {
            // The report is sent even when the approval cannot be remembered.
            Timber.w(e)
        }
        send(activity.applicationContext)
    }

    /**
     * Runs off the calling thread, and nothing waits for it to finish.
     */
    private fun send(context: Context) = Thread {
        try {
            val file = pending(context)
            // Only an acknowledged post removes the file. A missing webhook or a non-2xx answer
            // leaves it for the next start-up.
            if (post(context, file.readText(Charsets.UTF_8))) {
                file.delete()
                approved(context).delete()
            }
        } catch (e: Exception) {
            // The report stays where it is and is tried again at the next start-up.
            Timber.w(e, "Crash report not sent; will try again next time")
        }
    }.start()

    /** @return true when the webhook acknowledged the report; false when no webhook is configured. */
    fun post(context: Context, text: String): Boolean {
        val url = context.getString(R.string.dorsan_crash_webhook_url).trim()
        // With no webhook configured, reports stay on disk.
        if (url.isEmpty()) return false

        // A malformed URL throws here, and the exception reaches send()'s catch.
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            // 15 seconds each for connecting and for reading.
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use {
                // JSONObject escapes the newlines and quotes in the report.
                it.write(JSONObject().put("text", text).toString().toByteArray(Charsets.UTF_8))
            }
            // Network failures throw here. The connection is still closed by the finally block.
            val code = connection.responseCode
            if (code !in 200..299) Timber.w("Crash webhook answered %d", code)
            code in 200..299
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Kept for the whole process, and reset only when the process starts again.
     */
    private var offered = false
}
