/*
 * Tests uploads queued by UploadFileFromContentUriUseCase, and ReceiveExternalFilesActivity, which
 * queues a shared file the same way. Each runs against a CloudServer on a temporary folder, with
 * WorkManager in test mode. upload saves a queued transfer in TransferRepository and then queues
 * the work with that transfer's id, so the run can update the transfer's status, and
 * TestWork.runQueued runs it on demand. The tests cover the constraints set by the wifi and
 * charging flags, the stored content and modification time, a retry when nothing answers, failure
 * on a refused login, and sharing with and without an account.
 */
package com.brivivel.android.usecases.transfers.uploads

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import com.brivivel.android.R
import com.brivivel.android.domain.automaticuploads.model.UploadBehavior
import com.brivivel.android.domain.transfers.TransferRepository
import com.brivivel.android.domain.transfers.model.OCTransfer
import com.brivivel.android.domain.transfers.model.TransferStatus
import com.brivivel.android.domain.transfers.model.UploadEnqueuedBy
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
import com.brivivel.android.testing.TestWork
import com.brivivel.android.ui.activity.ReceiveExternalFilesActivity
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UploadFileFromContentUriUseCaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val root: File = Files.createTempDirectory("cloud").toFile()
    private val cloud = CloudServer(root).start()
    /**
     * Koin supplies the app's own repository, the one whose transfer status the tests read after
     * each run.
     */
    private val transfers: TransferRepository = KoinJavaComponent.get(TransferRepository::class.java)
    private val workManager = TestWork.init(context)

    @After
    fun tearDown() {
        cloud.stop()
        root.deleteRecursively()
    }

    /** Stores a transfer of [uri] to [path] and queues its upload. */
    private fun upload(account: String, uri: Uri, path: String, wifiOnly: Boolean, chargingOnly: Boolean): Long {
        // The size 4 matches both texts the tests upload, "jpeg" and "text".
        val id = transfers.saveTransfer(
            OCTransfer(
                localPath = uri.toString(), remotePath = path, accountName = account, fileSize = 4,
                transferStatus = TransferStatus.TRANSFER_QUEUED, uploadBehavior = UploadBehavior.COPY,
                fromAutomaticUpload = false, enqueuedBy = UploadEnqueuedBy.ENQUEUED_BY_USER,
            )
        )
        // The "1700000000" argument reappears as the stored file's modification time of
        // 1_700_000_000_000 ms, so it is given in seconds.
        UploadFileFromContentUriUseCase(workManager).invoke(
            UploadFileFromContentUriUseCase.Params(account, uri, "1700000000", "COPY", path, id, wifiOnly, chargingOnly)
        )
        return id
    }

    /**
     * Writes the text under the app's cache folder, creating the parent folders first; the last
     * test's FileProvider.getUriForFile accepts this location.
     */
    private fun localFile(name: String, text: String) =
        File(context.cacheDir, "dorsan-team/1/$name").apply { parentFile!!.mkdirs(); writeText(text) }

    @Test
    fun uploadLandsWithItsTimeUnderItsConstraintsAndEndsDone() {
        val account = TestAccounts.add(context, cloud)
        val id = upload(account.name, Uri.fromFile(localFile("photo.jpg", "jpeg")), "/photo.jpg", wifiOnly = true, chargingOnly = true)
        // wifiOnly gives an UNMETERED network and chargingOnly gives requiresCharging; single also
        // proves that exactly one work was queued.
        val constraints = TestWork.runQueued(context).single().constraints
        assertEquals(NetworkType.UNMETERED, constraints.requiredNetworkType)
        assertTrue(constraints.requiresCharging())
        val stored = File(cloud.filesDir("alice"), "photo.jpg")
        assertEquals("jpeg", stored.readText())
        assertEquals(1_700_000_000_000L, stored.lastModified())
        assertEquals(TransferStatus.TRANSFER_SUCCEEDED, transfers.getTransferById(id)!!.transferStatus)
    }

    @Test
    fun uploadThatGetsNoAnswerIsTriedAgainAndA4xxEndsFailed() {
        // A second server on the same root is started only to give the account a URL and a port,
        // then stopped, so the first attempt gets no answer.
        val gone = CloudServer(root).start()
        val account = TestAccounts.add(context, gone, "bob")
        gone.stop()
        val id = upload(account.name, Uri.fromFile(localFile("a.txt", "text")), "/a.txt", wifiOnly = false, chargingOnly = false)
        val work = TestWork.runQueued(context).single()
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
        assertEquals(false, work.constraints.requiresCharging())
        val retried = workManager.getWorkInfoById(work.id).get()!!
        // With no answer the work is ENQUEUED again after one attempt, and the transfer stays
        // queued instead of failing.
        assertEquals(WorkInfo.State.ENQUEUED to 1, retried.state to retried.runAttemptCount)
        assertEquals(TransferStatus.TRANSFER_QUEUED, transfers.getTransferById(id)!!.transferStatus)

        // A new server on the old port brings the account's URL back, and the user is added to it
        // before the retry runs.
        val back = CloudServer(root, gone.baseUrl.substringAfterLast(':').toInt()).start()
        try {
            back.addUser("bob", "secret")
            TestWork.runQueued(context)
            assertEquals("text", File(back.filesDir("bob"), "a.txt").readText())
            assertEquals(TransferStatus.TRANSFER_SUCCEEDED, transfers.getTransferById(id)!!.transferStatus)

            // Adding the same user with another password leaves the account's stored password
            // wrong, so the next upload's login is refused. That work ends FAILED instead of being
            // retried, and its transfer is marked failed.
            back.addUser("bob", "changed")
            val refused = upload(account.name, Uri.fromFile(localFile("b.txt", "text")), "/b.txt", wifiOnly = false, chargingOnly = false)
            assertEquals(WorkInfo.State.FAILED, workManager.getWorkInfoById(TestWork.runQueued(context).single().id).get()!!.state)
            assertEquals(TransferStatus.TRANSFER_FAILED, transfers.getTransferById(refused)!!.transferStatus)
        } finally {
            back.stop()
        }
    }

    @Test
    fun sharedFileGoesIntoTheAccountsRootAndWithoutAnAccountItSaysSo() {
        val uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), localFile("report.pdf", "pdf"))
        val share = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
        // With no account the activity finishes at once and says so in a toast.
        assertTrue(Robolectric.buildActivity(ReceiveExternalFilesActivity::class.java, share).setup().get().isFinishing)
        assertEquals(context.getString(R.string.receive_external_files_no_account), ShadowToast.getTextOfLatestToast())

        TestAccounts.add(context, cloud)
        // With an account the shared file is queued for the account's root under its own name, and
        // the toast names it.
        assertTrue(Robolectric.buildActivity(ReceiveExternalFilesActivity::class.java, share).setup().get().isFinishing)
        assertEquals(context.getString(R.string.receive_external_files_uploading, "report.pdf"), ShadowToast.getTextOfLatestToast())
        TestWork.runQueued(context)
        assertEquals("pdf", File(cloud.filesDir("alice"), "report.pdf").readText())
    }
}
