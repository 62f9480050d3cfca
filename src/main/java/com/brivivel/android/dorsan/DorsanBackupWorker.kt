/*
 * Backs up the user's chosen folders by queuing uploads for files it has not recorded as seen.
 * doWork picks an account and walks each enabled folder it still has access to. For each folder it
 * scans the tree, drops entries whose keys are in the folder's seen set, and takes the oldest of
 * the rest up to a budget shared by all folders. It then creates the remote folders and, for each
 * entry, saves a transfer row and starts the content-uri upload. Each folder's seen set is saved
 * after its uploads, the run is recorded, and a notification is shown when anything was queued.
 */
package com.brivivel.android.dorsan

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.brivivel.android.R
import com.brivivel.android.domain.automaticuploads.model.UploadBehavior
import com.brivivel.android.domain.transfers.TransferRepository
import com.brivivel.android.domain.transfers.model.OCTransfer
import com.brivivel.android.domain.transfers.model.TransferStatus
import com.brivivel.android.domain.transfers.model.UploadEnqueuedBy
import com.brivivel.android.lib.resources.files.CreateRemoteFolderOperation
import com.brivivel.android.presentation.authentication.AccountUtils
import com.brivivel.android.usecases.transfers.uploads.UploadFileFromContentUriUseCase
import com.brivivel.android.utils.NotificationUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Dorsan backup: scans the user's chosen folders and queues anything not already
 * backed up for upload via the stock content-uri upload machinery, so files land under
 * "<destination>/<folder remote name>/<relative folder><name>".
 *
 * "Already backed up" is tracked per folder as a set of seen keys, with a per-run cap
 * so a huge first backup spreads over successive runs instead of flooding the
 * transfer queue.
 */
class DorsanBackupWorker(
    private val appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params), KoinComponent {

    /**
     * Injected through Koin; used only to store the transfer row before each upload starts.
     */
    private val transferRepository: TransferRepository by inject()

    override suspend fun doWork(): Result {
        // Uses the stored backup account only if that account still exists on the device, then
        // falls back to the current account; with neither, the run ends as a success with nothing
        // done.
        val accountName = DorsanBackup.account(appContext)
            ?.takeIf { AccountUtils.getOwnCloudAccountByName(appContext, it) != null }
            ?: AccountUtils.getCurrentOwnCloudAccount(appContext)?.name
            ?: return Result.success()

        // Trailing slashes are trimmed so joining with "/" below never yields a double slash.
        val destination = DorsanBackup.destination(appContext).trimEnd('/')
        // The Wi-Fi and charging settings are read once per run and passed to every upload queued
        // in it.
        val wifiOnly = with(DorsanBackup) { appContext.backupWifiOnly }
        val chargingOnly = with(DorsanBackup) { appContext.backupChargingOnly }
        var budget = DorsanBackup.MAX_PER_RUN
        var queued = 0

        for (folder in DorsanBackup.folders(appContext)) {
            if (!folder.enabled || folder.treeUri == null || budget <= 0) continue
            if (!DorsanBackup.hasPermission(appContext, folder.treeUri)) {
                Timber.w("No access to backup folder %s any more", folder.id)
                continue
            }
            val treeUri = Uri.parse(folder.treeUri)
            // A listing failure skips only this folder; the others are still processed.
            val entries = try {
                DorsanBackup.scan(appContext, treeUri)
            } catch (e: Exception) {
                Timber.w(e, "Could not list backup folder %s", folder.id)
                continue
            }
            val seen = DorsanBackup.loadSeen(appContext, folder.id)
            // Oldest entries go first. With a budget of 3 and unseen entries modified at 10, 20,
            // 30, 40 and 50, the ones at 10, 20 and 30 are queued, and 40 and 50 wait for a later
            // run.
            val fresh = entries
                .filter { DorsanBackup.key(it) !in seen }
                .sortedBy { it.lastModified }
                .take(budget)
            if (fresh.isEmpty()) continue

            // Collecting the paths into a set means each distinct remote folder is created once,
            // however many files it receives.
            val remoteFolders = fresh.map {
                "$destination/${folder.remoteName}/${it.relativeFolder}"
            }.toSet()
            createFolders(accountName, remoteFolders)

            var addedAny = false
            for (entry in fresh) {
                val key = DorsanBackup.key(entry)
                val remotePath = "$destination/${folder.remoteName}/${entry.relativeFolder}${entry.name}"
                try {
                    val uri = DorsanBackup.documentUri(treeUri, entry)
                    enqueue(uri, entry, remotePath, accountName, wifiOnly, chargingOnly)
                    // A key is marked seen only after its upload was queued, so an entry whose
                    // queuing threw is picked up again next run.
                    seen.add(key)
                    queued++
                    budget--
                    addedAny = true
                } catch (e: Exception) {
                    Timber.w(e, "Could not queue a backup upload")
                }
            }
            // The seen set is written back only when it gained keys.
            if (addedAny) DorsanBackup.saveSeen(appContext, folder.id, seen)
        }

        // The run is recorded even when nothing was queued.
        DorsanBackup.recordRun(appContext, queued)
        if (queued > 0) {
            NotificationUtils.createBasicNotification(
                appContext,
                appContext.getString(R.string.dorsan_backup_title),
                appContext.getString(R.string.dorsan_backup_queued, DorsanFormat.number(appContext, queued)),
                "UPLOAD_NOTIFICATION_CHANNEL",
                NOTIFICATION_ID,
                NotificationUtils.composePendingIntentToUploadList(appContext),
                false,
                8_000L,
            )
        }
        return Result.success()
    }

    /** Create the destination folders top-down so the uploads have somewhere to land. */
    private fun createFolders(accountName: String, folders: Set<String>) {
        // When the account cannot be found, no folders are created, but the caller still queues
        // the uploads.
        val account = AccountUtils.getOwnCloudAccountByName(appContext, accountName) ?: return
        val client = try {
            DorsanServer(appContext, account).client
        } catch (e: Exception) {
            Timber.w(e, "No client to create the backup folders")
            return
        }
        // Sorting by length puts any path ahead of the longer paths inside it, for example
        // "/B/Cam/" before "/B/Cam/2020/".
        folders.sortedBy { it.length }.forEach { folder ->
            try {
                // Trimming and re-adding the slash gives exactly one trailing slash, whether or
                // not the relative folder part ended with one.
                CreateRemoteFolderOperation("${folder.trimEnd('/')}/", true).execute(client)
            } catch (e: Exception) {
                Timber.w(e, "Could not create a backup folder")
            }
        }
    }

    /** Queue one copy upload through the stock content-uri upload machinery. */
    private fun enqueue(
        uri: Uri,
        entry: DorsanBackup.Entry,
        remotePath: String,
        accountName: String,
        wifiOnly: Boolean,
        chargingOnly: Boolean
    ) {
        // A null or non-video mime type is tagged as a picture upload; only types starting with
        // "video/" are tagged as video.
        val transfer = OCTransfer(
            localPath = uri.toString(),
            remotePath = remotePath,
            accountName = accountName,
            fileSize = entry.size,
            transferStatus = TransferStatus.TRANSFER_QUEUED,
            uploadBehavior = UploadBehavior.COPY,
            fromAutomaticUpload = false,
            enqueuedBy =
                if (entry.mime?.startsWith("video/") == true) UploadEnqueuedBy.ENQUEUED_AS_AUTOMATIC_UPLOAD_VIDEO
                else UploadEnqueuedBy.ENQUEUED_AS_AUTOMATIC_UPLOAD_PICTURE,
        )
        // The row is saved first so its id can be handed to the upload and tie the two together.
        val transferId = transferRepository.saveTransfer(transfer)
        UploadFileFromContentUriUseCase(WorkManager.getInstance(appContext)).invoke(
            UploadFileFromContentUriUseCase.Params(
                accountName = accountName,
                contentUri = uri,
                lastModifiedTimestamp = (entry.lastModified / 1000).toString(),
                uploadBehavior = UploadBehavior.COPY.toString(),
                uploadPath = remotePath,
                transferId = transferId,
                wifiOnly = wifiOnly,
                chargingOnly = chargingOnly
            )
        )
    }

    companion object {
        /**
         * Reusing one id means each new backup notification replaces the previous one.
         */
        private const val NOTIFICATION_ID = 7310
    }
}
