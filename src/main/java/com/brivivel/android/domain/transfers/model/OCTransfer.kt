package com.brivivel.android.domain.transfers.model

import com.brivivel.android.domain.automaticuploads.model.UploadBehavior

/**
 * A file to upload from [localPath] (a path or a content URI) to [remotePath] of the account.
 * [id] is null until the transfer is stored.
 */
data class OCTransfer(
    val id: Long? = null,
    val localPath: String,
    val remotePath: String,
    val accountName: String,
    val fileSize: Long,
    val transferStatus: TransferStatus,
    val uploadBehavior: UploadBehavior,
    val fromAutomaticUpload: Boolean,
    val enqueuedBy: UploadEnqueuedBy
)
