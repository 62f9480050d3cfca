package com.brivivel.android.data.files.datasources

import com.brivivel.android.domain.files.model.OCFile

/**
 * The local store of the accounts' files, kept in memory. A file is stored under its owner and
 * remote path, so saving it again replaces it.
 */
class LocalFileDataSource {

    private val files = mutableMapOf<Pair<String, String>, OCFile>()

    @Synchronized
    fun saveFile(file: OCFile) {
        files[file.owner to file.remotePath] = file
    }

    @Synchronized
    fun getFilesAvailableOffline(owner: String): List<OCFile> =
        files.values.filter { it.owner == owner && it.availableOfflineStatus != null }

    @Synchronized
    fun getDownloadedFiles(owner: String): List<OCFile> =
        files.values.filter { it.owner == owner && it.storagePath != null }
}
