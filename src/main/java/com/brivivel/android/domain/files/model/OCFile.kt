package com.brivivel.android.domain.files.model

import com.brivivel.android.domain.availableoffline.model.AvailableOfflineStatus

/**
 * A file or folder of the account [owner], at [remotePath] on the server. [storagePath] is where
 * its downloaded copy is, null when it has none. Times are in milliseconds.
 */
data class OCFile(
    val owner: String,
    val remotePath: String,
    val length: Long,
    val modificationTimestamp: Long,
    val mimeType: String?,
    val isFolder: Boolean = false,
    val id: Long? = null,
    val remoteId: String? = null,
    val storagePath: String? = null,
    val availableOfflineStatus: AvailableOfflineStatus? = null,
    val lastUsage: Long? = null,
    val lastSyncDateForData: Long? = null
) {
    /** The last segment of [remotePath]; a folder's path may end with '/'. */
    val fileName: String
        get() = remotePath.trimEnd('/').substringAfterLast('/')
}
