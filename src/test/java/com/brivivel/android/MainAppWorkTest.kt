/*
 * Drives two real entry points on the app's own WorkManager. It clicks the backup-now button and
 * waits for a recorded run, then shares a PDF through FileProvider into
 * ReceiveExternalFilesActivity and waits for one upload request to sit enqueued. A local
 * CloudServer backs the account and is stopped in finally, even when an assertion fails.
 */
package com.brivivel.android

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brivivel.android.dorsan.DorsanBackup
import com.brivivel.android.dorsan.DorsanBackupActivity
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
import com.brivivel.android.testing.TestWork
import com.brivivel.android.testing.forgetFileProviderRoots
import com.brivivel.android.ui.activity.ReceiveExternalFilesActivity
import com.brivivel.android.workers.UploadFileFromContentUriWorker
import java.io.File
import java.nio.file.Files
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's own WorkManager, started on first use as the app runs, with nothing set up by a test. */
@RunWith(RobolectricTestRunner::class)
class MainAppWorkTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 500 times, running pending main-looper work and sleeping 10 ms between tries, so
     * it gives up after roughly five seconds.
     */
    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun backUpNowAndASharedFileQueueTheirWork() {
        // Called before anything in this test touches WorkManager or a FileProvider.
        TestWork.forget()
        forgetFileProviderRoots()
        val cloud = CloudServer(Files.createTempDirectory("cloud").toFile()).start()
        try {
            TestAccounts.add(app, cloud)
            Robolectric.buildActivity(DorsanBackupActivity::class.java).setup().get()
                .findViewById<View>(R.id.dorsan_backup_now).performClick()
            await { DorsanBackup.lastRun(app) != 0L }

            // getUriForFile throws unless the provider's configured roots cover this path under
            // the cache directory.
            val file = File(app.cacheDir, "dorsan-team/1/report.pdf").apply { parentFile!!.mkdirs(); writeText("pdf") }
            val uri = FileProvider.getUriForFile(app, app.getString(R.string.file_provider_authority), file)
            Robolectric.buildActivity(
                ReceiveExternalFilesActivity::class.java,
                Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri),
            ).setup()
            // It waits for the network, which the host never reports to WorkManager.
            await {
                // singleOrNull yields null when the tag matches two requests, so exactly one
                // upload must have been queued.
                WorkManager.getInstance(app).getWorkInfosByTag(UploadFileFromContentUriWorker::class.java.name).get()
                    .singleOrNull()?.state == WorkInfo.State.ENQUEUED
            }
        } finally {
            cloud.stop()
        }
    }
}
