/*
 * Nothing is cached: the root path and free space are worked out again on every read.
 * sizeOfDirectory sums regular files only, so an empty or missing folder gives 0.
 */
package com.brivivel.android.data.providers

import android.content.Context
import java.io.File

/**
 * Where the app keeps its local copies of files: the app's folder on the shared storage, or its
 * private files folder when the shared storage is not available.
 */
class LocalStorageProvider(private val context: Context) {

    /**
     * Read each time, so it switches folders if the shared storage comes or goes.
     */
    val rootFolderPath: String
        get() = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    /** Bytes still free for the app where [rootFolderPath] lies. */
    val usableSpace: Long
        get() = File(rootFolderPath).usableSpace

    /** Bytes taken by the files in [dir] and its subfolders. */
    fun sizeOfDirectory(dir: File): Long =
        dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
