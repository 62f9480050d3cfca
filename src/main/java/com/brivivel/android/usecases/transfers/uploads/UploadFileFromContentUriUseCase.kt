/*
 * Builds and enqueues one WorkManager request per call for UploadFileFromContentUriWorker. The
 * account, URI, time, path and transfer id go into its input data under the worker's own key
 * constants, so the worker reads them back by the same names.
 */
package com.brivivel.android.usecases.transfers.uploads

import android.net.Uri
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.brivivel.android.workers.UploadFileFromContentUriWorker

/**
 * Queues the upload of a stored transfer whose file is given by a content URI: a worker that
 * runs once the network (unmetered when [Params.wifiOnly]) and, when [Params.chargingOnly], the
 * charger are there.
 */
class UploadFileFromContentUriUseCase(
    private val workManager: WorkManager
) {
    operator fun invoke(params: Params) {
        // With wifiOnly true the request needs an unmetered network, and with false any connected
        // one. A false chargingOnly adds no charging requirement.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (params.wifiOnly) NetworkType.UNMETERED else NetworkType.CONNECTED)
            .setRequiresCharging(params.chargingOnly)
            .build()
        // The builder tags the request with the worker's class name, and that tag is how its state
        // can be looked up later.
        val request = OneTimeWorkRequest.Builder(UploadFileFromContentUriWorker::class.java)
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    UploadFileFromContentUriWorker.KEY_ACCOUNT_NAME to params.accountName,
                    UploadFileFromContentUriWorker.KEY_CONTENT_URI to params.contentUri.toString(),
                    UploadFileFromContentUriWorker.KEY_LAST_MODIFIED to params.lastModifiedTimestamp,
                    UploadFileFromContentUriWorker.KEY_UPLOAD_PATH to params.uploadPath,
                    UploadFileFromContentUriWorker.KEY_TRANSFER_ID to params.transferId,
                )
            )
            .build()
        // The request is not unique, so invoking twice with equal params queues two uploads.
        workManager.enqueue(request)
    }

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
