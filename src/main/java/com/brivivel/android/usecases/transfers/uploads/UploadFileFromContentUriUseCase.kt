package com.brivivel.android.usecases.transfers.uploads

import android.net.Uri
import androidx.work.WorkManager

/**
 * Queues the upload of a stored transfer whose file is given by a content URI. Still to be
 * written by the issue "Uploads, received files and folder backup"; throws [NotImplementedError]
 * until then.
 */
class UploadFileFromContentUriUseCase(
    private val workManager: WorkManager
) {
    operator fun invoke(params: Params): Unit = TODO("Uploads, received files and folder backup")

    /**
     * [lastModifiedTimestamp] is in seconds, [uploadBehavior] the name of an UploadBehavior and
     * [transferId] the id the transfer was stored under.
     */
    data class Params(
        val accountName: String,
        val contentUri: Uri,
        val lastModifiedTimestamp: String,
        val uploadBehavior: String,
        val uploadPath: String,
        val transferId: Long,
        val wifiOnly: Boolean,
        val chargingOnly: Boolean
    )
}
