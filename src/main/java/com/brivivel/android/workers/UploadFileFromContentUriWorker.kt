/*
 * Runs one upload job that UploadFileFromContentUriUseCase enqueued. doWork marks the stored
 * transfer in progress, calls upload to get an HTTP status, then maps that status to both a stored
 * transfer state and the WorkManager result, so the record and the job agree. The input keys in
 * the companion are shared with the use case that fills them.
 */
package com.brivivel.android.workers

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.brivivel.android.domain.transfers.TransferRepository
import com.brivivel.android.domain.transfers.model.TransferStatus
import com.brivivel.android.lib.common.OwnCloudAccount
import com.brivivel.android.lib.common.SingleSessionManager
import com.brivivel.android.lib.common.http.methods.webdav.PutMethod
import com.brivivel.android.lib.common.network.WebdavUtils
import com.brivivel.android.presentation.authentication.AccountUtils
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URL
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Uploads one stored transfer: reads its content URI and PUTs it to its path on the account's
 * server, with the file's modification time. The transfer is marked done or failed, or, when the
 * server did not answer or answered with a 5xx, queued again for a later try.
 */
class UploadFileFromContentUriWorker(
    private val appContext: Context,
    params: WorkerParameters,
) : Worker(appContext, params), KoinComponent {

    /**
     * Resolved lazily from the same Koin graph the activity uses to store the transfer.
     */
    private val transferRepository: TransferRepository by inject()

    override fun doWork(): Result {
        // A missing id reads as -1.
        val transferId = inputData.getLong(KEY_TRANSFER_ID, -1)
        transferRepository.updateTransferStatus(transferId, TransferStatus.TRANSFER_IN_PROGRESS)
        val status = try {
            upload()
        } catch (e: Exception) {
            Timber.w(e, "Upload of transfer %d failed", transferId)
            // No answer from the server passes; a file that cannot be read does not.
            if (e is IOException && e !is FileNotFoundException) NO_ANSWER else -1
        }
        // A 201 succeeds. A 503, or no answer (0), is queued again and retried. A 404, or -1 from
        // an exception that is not an IO error, fails for good.
        val done = status in 200..299
        // No answer, or a server error, is tried again later; the transfer waits in the queue.
        val retry = status == NO_ANSWER || status >= 500
        transferRepository.updateTransferStatus(
            transferId,
            when {
                done -> TransferStatus.TRANSFER_SUCCEEDED
                retry -> TransferStatus.TRANSFER_QUEUED
                else -> TransferStatus.TRANSFER_FAILED
            }
        )
        // Result.retry lets WorkManager run the job again after its backoff, and the transfer has
        // already been put back to queued above.
        return when {
            done -> Result.success()
            retry -> Result.retry()
            else -> Result.failure()
        }
    }

    /** Sends the PUT and returns the HTTP status. */
    private fun upload(): Int {
        val accountName = inputData.getString(KEY_ACCOUNT_NAME).orEmpty()
        // An account removed since queueing throws here, and doWork turns that into a final
        // failure.
        val account = AccountUtils.getOwnCloudAccountByName(appContext, accountName)
            ?: throw IllegalStateException("No account $accountName")
        val client = SingleSessionManager.getDefaultSingleton()
            .getClientFor(OwnCloudAccount(account, appContext), appContext)
        val uri = Uri.parse(inputData.getString(KEY_CONTENT_URI))
        val resolver = appContext.contentResolver
        // Streamed from the content URI, so a large file is never held in memory.
        val body = object : RequestBody() {
            // An unknown type gives the body no media type.
            override fun contentType(): MediaType? = resolver.getType(uri)?.toMediaTypeOrNull()
            // The stream is opened only when the body is written and is closed after each write,
            // so a resend reads the file anew.
            override fun writeTo(sink: BufferedSink) {
                (resolver.openInputStream(uri) ?: throw IllegalStateException("Cannot read $uri"))
                    .use { sink.writeAll(it.source()) }
            }
        }
        val path = inputData.getString(KEY_UPLOAD_PATH).orEmpty()
        // The upload path is encoded and then appended to the account's WebDAV files root.
        val method = PutMethod(URL(client.userFilesWebDavUri.toString() + WebdavUtils.encodePath(path)), body)
        // The server keeps the modification time given in seconds.
        inputData.getString(KEY_LAST_MODIFIED)?.let { method.setRequestHeader("X-OC-MTime", it) }
        val status = client.executeHttpMethod(method)
        // Only the status is used, and the response stream, if there is one, is closed.
        method.responseBodyAsStream?.close()
        return status
    }

    companion object {
        /**
         * These names must match the ones the use case writes into its input data.
         */
        const val KEY_ACCOUNT_NAME = "account_name"
        const val KEY_CONTENT_URI = "content_uri"
        const val KEY_LAST_MODIFIED = "last_modified"
        const val KEY_UPLOAD_PATH = "upload_path"
        const val KEY_TRANSFER_ID = "transfer_id"

        /** What an upload that got no answer gives instead of an HTTP status. */
        private const val NO_ANSWER = 0
    }
}
