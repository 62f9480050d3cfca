/*
 * Keeps every file record in a map keyed by owner and remote path, filled once from files.json
 * when the data source is constructed. saveFile replaces the entry and rewrites the whole JSON
 * file. The two queries filter the map by owner in memory, and all three methods take the instance
 * lock.
 */
package com.brivivel.android.data.files.datasources

import android.content.Context
import com.brivivel.android.domain.files.model.OCFile
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File

/**
 * The local store of the accounts' files. A file is stored under its owner and remote path, so
 * saving it again replaces it. The store is a JSON file in the app's files folder, so it outlives
 * the app's process (the widget's list is read long after the app ran).
 */
class LocalFileDataSource(context: Context) {

    private val storeFile = File(context.filesDir, "files.json")
    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter<List<OCFile>>(Types.newParameterizedType(List::class.java, OCFile::class.java))
    /**
     * A missing file gives an empty store; if the JSON lists two records with the same owner and
     * path, the later one wins.
     */
    private val files = (if (storeFile.exists()) adapter.fromJson(storeFile.readText()).orEmpty() else emptyList())
        .associateByTo(mutableMapOf()) { it.owner to it.remotePath }

    @Synchronized
    fun saveFile(file: OCFile) {
        files[file.owner to file.remotePath] = file
        // The whole list is written on every save, under the same lock, so two saves never
        // interleave their writes.
        storeFile.writeText(adapter.toJson(files.values.toList()))
    }

    /**
     * Any non-null availableOfflineStatus counts, whatever its value.
     */
    @Synchronized
    fun getFilesAvailableOffline(owner: String): List<OCFile> =
        files.values.filter { it.owner == owner && it.availableOfflineStatus != null }

    @Synchronized
    fun getDownloadedFiles(owner: String): List<OCFile> =
        files.values.filter { it.owner == owner && it.storagePath != null }
}
