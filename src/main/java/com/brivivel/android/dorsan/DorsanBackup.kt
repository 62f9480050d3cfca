package com.brivivel.android.dorsan

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.brivivel.android.R
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Backs phone folders up to the server as ordinary uploads. You pick the
 * folders through the system folder picker, and from then on everything new in
 * them is uploaded in the background.
 *
 *  • A folder's first scan just records what exists (see [markAllSeen]); only
 *    things that arrive after that are uploaded.
 *
 * State is kept in preferences and small record files, outside the app database.
 */
object DorsanBackup {

    private const val PREFS = "dorsan_backup"
    private const val KEY_FOLDERS = "folders"
    private const val KEY_DESTINATION = "destination"
    private const val KEY_ACCOUNT = "account"
    private const val KEY_LAST_RUN = "last_run"
    private const val KEY_LAST_COUNT = "last_count"

    const val WORK_NAME = "DORSAN_FOLDER_BACKUP"
    private const val WORK_NOW = "DORSAN_FOLDER_BACKUP_NOW"

    /** Upload only on Wi-Fi by default. */
    const val KEY_WIFI_ONLY = "wifi_only"
    const val KEY_CHARGING_ONLY = "charging_only"

    /** How much one run may upload before it stops and waits for the next. */
    const val MAX_PER_RUN = 1000

    /** How deep the walk recurses. */
    private const val MAX_DEPTH = 8

    /** The external storage documents provider. */
    private const val EXTERNAL_STORAGE = "com.android.externalstorage.documents"

    // ── folders ───────────────────────────────────────────────────────────────

    data class Folder(
        /** Stable id — also names the on-disk record of what was seen. */
        val id: String,

        /** The folder's name on the server. */
        val remoteName: String,

        /** The folder we read from, as a persisted document-tree URI. */
        val treeUri: String?,

        val enabled: Boolean,
    ) {
        val preset: Preset?
            get() = Preset.values().firstOrNull { it.id == id }

        fun toJson(): JSONObject = JSONObject()
            .put("id", id)
            .put("remoteName", remoteName)
            .put("treeUri", treeUri ?: JSONObject.NULL)
            .put("enabled", enabled)

        companion object {
            // A stored JSON null reads back through optString as the text "null", so both that and
            // an empty string become a null treeUri. A missing "enabled" reads as false.
            @Throws(JSONException::class)
            fun fromJson(o: JSONObject) = Folder(
                id = o.getString("id"),
                remoteName = o.getString("remoteName"),
                treeUri = o.optString("treeUri").takeIf { it.isNotEmpty() && it != "null" },
                enabled = o.optBoolean("enabled"),
            )
        }
    }

    /** The folders offered by name. */
    enum class Preset(
        val id: String,
        val remoteName: String,
        /** Only a hint: the picker opens there. */
        val hintPath: String,
    ) {
        WHATSAPP("whatsapp", "WhatsApp", "Android/media/com.whatsapp/WhatsApp/Media"),
        TELEGRAM("telegram", "Telegram", "Pictures/Telegram"),
        SCREENSHOTS("screenshots", "Screenshots", "Pictures/Screenshots"),
        DOWNLOADS("downloads", "Download", "Download"),
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Every folder being backed up, the presets first and always in the same order. */
    fun folders(context: Context): List<Folder> {
        // An unreadable list is treated as empty, so the presets still come back as disabled
        // defaults instead of failing the screen.
        val saved = try {
            val array = JSONArray(prefs(context).getString(KEY_FOLDERS, "[]"))
            (0 until array.length()).map { Folder.fromJson(array.getJSONObject(it)) }
        } catch (e: Exception) {
            Timber.w(e, "Bad backup folder list")
            emptyList()
        }
        val presets = Preset.values().map { preset ->
            saved.firstOrNull { it.id == preset.id }
                ?: Folder(
                    id = preset.id,
                    remoteName = preset.remoteName,
                    treeUri = null,
                    enabled = false,
                )
        }
        // Custom folders follow the presets, in their saved order.
        return presets + saved.filter { it.preset == null }
    }

    private fun save(context: Context, folders: List<Folder>) {
        val array = JSONArray()
        // Presets never picked and left off are not stored, since folders() rebuilds exactly that
        // default for them; this keeps the saved list to custom folders and presets that were
        // touched.
        folders
            .filterNot { it.preset != null && it.treeUri == null && !it.enabled }
            .forEach { array.put(it.toJson()) }
        prefs(context).edit().putString(KEY_FOLDERS, array.toString()).apply()
    }

    fun update(context: Context, folder: Folder) {
        val all = folders(context).toMutableList()
        val index = all.indexOfFirst { it.id == folder.id }
        // An unknown id is appended, which is how a new custom folder is added.
        if (index >= 0) all[index] = folder else all.add(folder)
        save(context, all)
        reschedule(context)
    }

    fun remove(context: Context, folder: Folder) {
        save(context, folders(context).filter { it.id != folder.id })

        // Let the record go, and give the permission back.
        seenFile(context, folder.id).delete()
        folder.treeUri?.let { releasePermission(context, it) }
        reschedule(context)
    }

    fun newCustomId(): String = "custom_${System.currentTimeMillis()}"

    // ── settings ──────────────────────────────────────────────────────────────

    var Context.backupWifiOnly: Boolean
        get() = prefs(this).getBoolean(KEY_WIFI_ONLY, true)
        set(value) {
            prefs(this).edit().putBoolean(KEY_WIFI_ONLY, value).apply()
        }

    var Context.backupChargingOnly: Boolean
        get() = prefs(this).getBoolean(KEY_CHARGING_ONLY, false)
        set(value) {
            prefs(this).edit().putBoolean(KEY_CHARGING_ONLY, value).apply()
        }

    /** Where everything is put on the server, by path. */
    fun destination(context: Context): String =
        prefs(context).getString(KEY_DESTINATION, null)
            ?: "/" + context.getString(R.string.dorsan_backup_default_destination)

    fun setDestination(context: Context, path: String) {
        // "  /Backup/Phone/ " becomes "/Backup/Phone", and an empty path becomes "/".
        val clean = "/" + path.trim().trim('/')
        prefs(context).edit().putString(KEY_DESTINATION, clean).apply()
    }

    /** The account backups go to — null until one is set. */
    fun account(context: Context): String? = prefs(context).getString(KEY_ACCOUNT, null)

    fun setAccount(context: Context, name: String) {
        prefs(context).edit().putString(KEY_ACCOUNT, name).apply()
    }

    /**
     * 0 means no run has been recorded.
     */
    fun lastRun(context: Context): Long = prefs(context).getLong(KEY_LAST_RUN, 0)
    fun lastCount(context: Context): Int = prefs(context).getInt(KEY_LAST_COUNT, 0)

    fun recordRun(context: Context, count: Int) {
        prefs(context).edit()
            .putLong(KEY_LAST_RUN, System.currentTimeMillis())
            .putInt(KEY_LAST_COUNT, count)
            .apply()
    }

    /**
     * A folder turned on but without a picked tree does not count.
     */
    fun anyEnabled(context: Context): Boolean =
        folders(context).any { it.enabled && it.treeUri != null }

    // ── scheduling ────────────────────────────────────────────────────────────

    /** Start backing up, stop, and notice every change to the folder list. */
    fun reschedule(context: Context) {
        val work = WorkManager.getInstance(context)
        if (anyEnabled(context)) {
            // Fifteen minutes is the shortest period WorkManager allows.
            val request = PeriodicWorkRequest.Builder(DorsanBackupWorker::class.java, 15, TimeUnit.MINUTES)
                .addTag(WORK_NAME)
                .build()
            // KEEP leaves an existing schedule running, so changing the folder list does not push
            // the next run back.
            work.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        } else {
            work.cancelUniqueWork(WORK_NAME)
        }
    }

    /** Run a pass now. */
    fun runNow(context: Context) {
        // Its own unique name keeps it apart from the periodic work; REPLACE cancels an earlier
        // pending or running one-shot pass and starts again.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NOW,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(DorsanBackupWorker::class.java).build(),
        )
    }

    // ── the folder picker ─────────────────────────────────────────────────────

    /**
     * The system folder picker. The read permission it hands back can be
     * persisted, so backups can run while nobody is looking at the screen.
     */
    fun pickerIntent(hintPath: String?): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            if (hintPath != null) {
                putExtra(
                    "android.provider.extra.INITIAL_URI",
                    DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE, "primary:$hintPath"),
                )
            }
        }

    /** Keep the read permission for later runs. */
    fun takePermission(context: Context, uri: Uri) {
        context.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION,
        )
    }

    private fun releasePermission(context: Context, uri: String) {
        try {
            // Releasing a permission that is not held throws; this is expected when it was already
            // given back.
            context.contentResolver.releasePersistableUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            Timber.d(e, "Permission already gone")
        }
    }

    /**
     * The comparison is on the URI's exact text, so it must be stored as it was taken.
     */
    fun hasPermission(context: Context, uri: String): Boolean =
        context.contentResolver.persistedUriPermissions
            .any { it.uri.toString() == uri && it.isReadPermission }

    /** The folder as a person would name it: "Android/…/Media", not a URI. */
    fun readablePath(context: Context, treeUri: String): String {
        val uri = Uri.parse(treeUri)
        return try {
            val docId = DocumentsContract.getTreeDocumentId(uri)
            if (uri.authority == EXTERNAL_STORAGE) {
                val path = docId.substringAfter(':', "")
                // "primary:DCIM/Camera" gives "DCIM/Camera" and "primary:" gives "/"; other
                // volumes keep their volume id, so "ABCD-1234:Music" gives "ABCD-1234/Music".
                if (docId.startsWith("primary:")) path.ifEmpty { "/" }
                else "${docId.substringBefore(':')}/$path"
            } else {
                // Other providers have no path in their ids, so the display name is used, or the
                // id when there is none.
                DocumentFile.fromTreeUri(context, uri)?.name ?: docId
            }
        } catch (_: Exception) {
            // Any failure to parse shows the raw URI.
            treeUri
        }
    }

    /** What to call a folder we have just been given. */
    fun folderName(context: Context, treeUri: Uri): String =
        DocumentFile.fromTreeUri(context, treeUri)?.name?.takeIf { it.isNotBlank() }
            ?: readablePath(context, treeUri.toString()).substringAfterLast('/').ifEmpty { "Folder" }

    // ── walking a folder ──────────────────────────────────────────────────────

    class Entry(
        val documentId: String,
        val name: String,

        /** Relative to the backed-up folder, like "2024/Trips/". Empty at the top. */
        val relativeFolder: String,
        val size: Long,
        val lastModified: Long,
        val mime: String?,
    )

    private val PROJECTION = arrayOf(
        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
        DocumentsContract.Document.COLUMN_MIME_TYPE,
        DocumentsContract.Document.COLUMN_LAST_MODIFIED,
        DocumentsContract.Document.COLUMN_SIZE,
    )

    /** Walk the whole tree, down to [MAX_DEPTH] levels of sub-folders. */
    fun scan(context: Context, treeUri: Uri): List<Entry> {
        val found = ArrayList<Entry>()
        walk(context, treeUri, DocumentsContract.getTreeDocumentId(treeUri), "", found, 0)
        return found
    }

    private fun walk(
        context: Context,
        treeUri: Uri,
        documentId: String,
        relative: String,
        out: MutableList<Entry>,
        depth: Int,
    ) {
        // Sub-folders are collected and walked only after this cursor closes, so at most one
        // cursor is open at any time.
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId)

        // The folders, walked after the cursor is closed.
        val subFolders = mutableListOf<Pair<String, String>>()

        // Columns are read by position and must follow PROJECTION: 0 id, 1 name, 2 mime, 3 last
        // modified, 4 size.
        context.contentResolver.query(childrenUri, PROJECTION, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(0) ?: continue
                val name = cursor.getString(1) ?: continue

                // Hidden files, like ".nomedia", are skipped.
                if (name.startsWith(".")) continue

                val mime = cursor.getString(2)
                if (mime == DocumentsContract.Document.MIME_TYPE_DIR) {
                    subFolders.add(id to name)
                    continue
                }
                val size = if (cursor.isNull(4)) 0L else cursor.getLong(4)

                // Empty or of unknown size: nothing to upload.
                if (size <= 0) continue

                // A missing last-modified time is stored as 0.
                out.add(Entry(id, name, relative, size, if (cursor.isNull(3)) 0L else cursor.getLong(3), mime))
            }
        }

        // The top folder is depth 0, so files are listed down to MAX_DEPTH levels of sub-folders,
        // and folders deeper than that are not opened.
        if (depth >= MAX_DEPTH) return
        for ((id, name) in subFolders) {
            walk(context, treeUri, id, "$relative$name/", out, depth + 1)
        }
    }

    /** The tree URI of one entry, so it can be opened. */
    fun documentUri(treeUri: Uri, entry: Entry): Uri =
        DocumentsContract.buildDocumentUriUsingTree(treeUri, entry.documentId)

    // ── what has been seen ────────────────────────────────────────────────────

    private fun seenFile(context: Context, folderId: String): File =
        File(context.filesDir, "dorsan-backup").apply { mkdirs() }.resolve("$folderId.seen")

    /**
     * A file is the same file when its identity and its size are the same:
     * a photo that gets edited changes size, and is backed up again. This
     * builds an 8-byte key (FNV-1a) rather than keeping every path.
     */
    fun key(entry: Entry): Long {
        val text = "${entry.documentId}|${entry.size}"
        // 64-bit FNV-1a offset basis and prime; the multiply wraps on overflow, as the hash
        // expects. Changing this function or the "id|size" text gives every file a new key, so
        // whole folders would count as new and be uploaded.
        var hash = -0x340d631b7bdddcdbL
        for (ch in text) {
            hash = (hash xor ch.code.toLong()) * 0x100000001b3L
        }
        return hash
    }

    /** Everything already backed up from a folder. Empty when there is no record. */
    fun loadSeen(context: Context, folderId: String): HashSet<Long> {
        val file = seenFile(context, folderId)
        val seen = HashSet<Long>()
        if (!file.exists()) return seen
        try {
            // Reads length / 8 longs, so a trailing partial long is ignored.
            DataInputStream(file.inputStream().buffered()).use { input ->
                repeat((file.length() / 8).toInt()) { seen.add(input.readLong()) }
            }
        } catch (e: Exception) {
            // Whatever could be read before the failure is kept.
            Timber.w(e, "Could not read the backup record of %s", folderId)
        }
        return seen
    }

    fun saveSeen(context: Context, folderId: String, seen: Set<Long>) {
        val file = seenFile(context, folderId)
        // Written to a side file first and renamed over, so a crash mid-write leaves the previous
        // record whole.
        val temporary = File(file.path + ".tmp")
        DataOutputStream(temporary.outputStream().buffered()).use { output ->
            seen.forEach { output.writeLong(it) }
        }
        // The copy fallback is not atomic like the rename.
        if (!temporary.renameTo(file)) {
            // The rename failed: copy over the record instead.
            temporary.copyTo(file, overwrite = true)
            temporary.delete()
        }
    }

    /**
     * Record everything that exists right now as seen — without uploading a
     * single byte of it. So turning backup on does not mean a sudden upload of
     * whatever happens to be in that folder: it means "from now on".
     */
    fun markAllSeen(context: Context, folder: Folder) {
        // Without a picked folder there is nothing to record.
        val treeUri = folder.treeUri?.let { Uri.parse(it) } ?: return
        // Adds to any existing record rather than replacing it.
        val seen = loadSeen(context, folder.id)
        try {
            // A failed listing still saves whatever record there was, so the record file exists
            // afterwards.
            scan(context, treeUri).forEach { seen.add(key(it)) }
        } catch (e: Exception) {
            Timber.w(e, "Could not list %s", folder.id)
        }
        saveSeen(context, folder.id, seen)
    }
}
