/*
 * Turns a file shared into the app into a queued upload. onCreate takes the stream URI and the
 * current account, and the companion's upload first stores a transfer record, then enqueues a
 * worker that carries the record's id. That order matters because the worker reports its progress
 * against the stored id. The remote path is built once and handed to both the record and the
 * worker, so the two agree.
 */
package com.brivivel.android.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.work.WorkManager
import com.brivivel.android.R
import com.brivivel.android.domain.automaticuploads.model.UploadBehavior
import com.brivivel.android.domain.transfers.TransferRepository
import com.brivivel.android.domain.transfers.model.OCTransfer
import com.brivivel.android.domain.transfers.model.TransferStatus
import com.brivivel.android.domain.transfers.model.UploadEnqueuedBy
import com.brivivel.android.presentation.authentication.AccountUtils
import com.brivivel.android.usecases.transfers.uploads.UploadFileFromContentUriUseCase
import org.koin.java.KoinJavaComponent

/**
 * Receives a file other apps send (ACTION_SEND with EXTRA_STREAM) and uploads it into the
 * current account's root folder under its display name, then closes.
 */
class ReceiveExternalFilesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A share without EXTRA_STREAM, or one whose extra is not a Uri, gives null here.
        val uri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
        val account = AccountUtils.getCurrentOwnCloudAccount(this)
        when {
            // There is nothing to upload, so the activity just closes without a message.
            uri == null -> Unit
            account == null ->
                Toast.makeText(this, R.string.receive_external_files_no_account, Toast.LENGTH_LONG).show()
            else -> {
                // The toast shows the name the file gets on the server, which may be a fallback
                // rather than the sender's own name.
                val name = upload(this, uri, account.name)
                Toast.makeText(this, getString(R.string.receive_external_files_uploading, name), Toast.LENGTH_SHORT).show()
            }
        }
        // Every branch reaches this call, so the activity never stays on screen.
        finish()
    }

    companion object {
        /**
         * Stores the transfer of [uri] into [folder] (ending with '/') and queues its upload;
         * returns the name it gets on the server.
         */
        fun upload(context: Context, uri: Uri, accountName: String, folder: String = "/"): String {
            var name: String? = null
            var size = 0L
            // Only the first row is read. A provider that returns no cursor or no rows leaves name
            // null and size 0.
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0)
                        // SIZE may be null for streams of unknown length, and the transfer then
                        // records 0.
                        if (!cursor.isNull(1)) size = cursor.getLong(1)
                    }
                }
            val fileName = name ?: uri.lastPathSegment ?: "upload"
            val transferId = KoinJavaComponent.get<TransferRepository>(TransferRepository::class.java).saveTransfer(
                OCTransfer(
                    localPath = uri.toString(),
                    remotePath = "$folder$fileName",
                    accountName = accountName,
                    fileSize = size,
                    transferStatus = TransferStatus.TRANSFER_QUEUED,
                    uploadBehavior = UploadBehavior.COPY,
                    fromAutomaticUpload = false,
                    enqueuedBy = UploadEnqueuedBy.ENQUEUED_BY_USER,
                )
            )
            // The last-modified time is the moment of queueing in whole seconds, not the file's
            // own time. For example, 12_345 ms becomes "12".
            UploadFileFromContentUriUseCase(WorkManager.getInstance(context)).invoke(
                UploadFileFromContentUriUseCase.Params(
                    accountName = accountName,
                    contentUri = uri,
                    lastModifiedTimestamp = (System.currentTimeMillis() / 1000).toString(),
                    uploadBehavior = UploadBehavior.COPY.toString(),
                    uploadPath = "$folder$fileName",
                    transferId = transferId,
                    wifiOnly = false,
                    chargingOnly = false,
                )
            )
            return fileName
        }
    }
}
