/*
 * Tests DorsanUpdate against a local UpdateFeed stub that publishes a version code, version name
 * and APK bytes. It covers the manual check's toasts and offer dialog, the launcher's once-a-day
 * check, and the install path through DownloadManager up to the package installer. The check works
 * off the main thread, so await idles the main looper until a toast or dialog shows up. The feed
 * listens only after a test calls start, which lets a check run against a feed that is not there.
 */
package com.brivivel.android.dorsan

import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.brivivel.android.R
import com.brivivel.android.stubs.update.UpdateFeed
import com.brivivel.android.ui.activity.FileDisplayActivity
import java.io.File
import java.net.URL
import com.brivivel.android.testing.forgetFileProviderRoots
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DorsanUpdateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The bytes are not a real APK; the package name the test reports through Robolectric's
     * package manager decides the outcome.
     */
    private val feed = UpdateFeed(8067)
    private val apk = "not really an APK".toByteArray()

    @After
    fun tearDown() = feed.stop()

    /** Runs the main looper until [read] gives a value, while the check works off the main thread. */
    private fun <T> await(read: () -> T?): T {
        // Up to 200 rounds of 25 ms, about 5 seconds, before failing.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            // Returns from await as soon as read gives a non-null value.
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun dialog() = await { ShadowDialog.getLatestDialog() as AlertDialog? }

    private fun manualCheck(activity: AppCompatActivity): String {
        // Clears earlier toasts so a leftover one is not taken as this check's result.
        ShadowToast.reset()
        DorsanUpdate.check(activity, manual = true)
        return await { ShadowToast.getTextOfLatestToast() }
    }

    @Test
    fun manualCheckSaysFailedOrLatestAndOffersANewerWebRelease() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The feed is not started yet, so the check cannot reach it and reports failure.
        assertEquals(app.getString(R.string.dorsan_update_failed), manualCheck(activity))
        feed.start()
        // A release with version code 6 is not offered while code 7 below is, so the running app's
        // code is at least 6 and below 7.
        feed.publish(6, "1.0.5", apk)
        assertEquals(app.getString(R.string.dorsan_update_latest), manualCheck(activity))
        // A newer release whose link is a file URL is handled as no update, with the latest toast
        // and no dialog.
        feed.publish(7, "1.0.6", apk, url = "file:///sdcard/DorsanCloud.apk")
        assertEquals(app.getString(R.string.dorsan_update_latest), manualCheck(activity))
        assertNull(ShadowDialog.getLatestDialog())

        feed.publish(7, "1.0.6", apk, notes = "Faster uploads")
        DorsanUpdate.check(activity, manual = true)
        // The dialog message is the version line, a blank line, then the release notes.
        assertEquals(
            app.getString(R.string.dorsan_update_version, "1.0.6") + "\n\nFaster uploads",
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
    }

    @Test
    fun launcherChecksAtMostOnceADay() {
        feed.start()
        feed.publish(7, "1.0.6", apk)
        // Starting the launcher activity runs an automatic check, which shows the offer.
        Robolectric.buildActivity(FileDisplayActivity::class.java).setup()
        dialog()
        // Cleared so any second offer would show up as a new latest dialog.
        ShadowDialog.reset()
        Robolectric.buildActivity(FileDisplayActivity::class.java).setup()
        // A fixed wait, since nothing should appear: the second launch on the same day sends no
        // feed request, so the count stays 1.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(1, feed.feedRequests)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun installDownloadsThroughDownloadManagerAndOpensTheInstallerOnlyForOurGoodPackage() {
        // Lets the app request package installs and mounts external storage so the download has a
        // destination.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        forgetFileProviderRoots()
        feed.start()
        val link = feed.publish(7, "1.0.6", apk)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))

        /** Installs from the offer; the device's DownloadManager fetches the APK and ends with [status]. */
        fun download(status: Int, packageName: String): Long {
            ShadowDialog.reset()
            DorsanUpdate.check(activity, manual = true)
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            // The device's DownloadManager numbers requests from 0.
            val id = downloads.requestCount - 1L
            // The request's shadow exposes its URI, MIME type and destination for checking.
            val request = shadowOf(downloads.getRequest(id))
            assertEquals(link to "application/vnd.android.package-archive", request.uri.toString() to request.mimeType)
            val file = File(request.destination.path!!)
            // Nothing downloads for real, so the test writes the feed's bytes to the destination,
            // sets the final status and tells the package manager which package that archive
            // holds.
            file.writeBytes(URL(link).readBytes())
            request.status = status
            shadowOf(app.packageManager).setPackageArchiveInfo(file.path, PackageInfo().also { it.packageName = packageName })
            return id
        }

        /** The toast and the started activity that follow the completion of download [id]. */
        fun complete(id: Long): Pair<String?, Intent?> {
            ShadowToast.reset()
            // The completion broadcast is what DorsanUpdate reacts to, and idling lets its
            // receiver run.
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            ShadowLooper.idleMainLooper()
            return ShadowToast.getTextOfLatestToast() to shadowOf(app).nextStartedActivity
        }

        val failed = download(DownloadManager.STATUS_FAILED, app.packageName)
        // An id the update never enqueued is ignored: no toast and no activity.
        assertEquals(null to null, complete(failed + 100))
        // A failed download toasts failure and opens nothing.
        assertEquals(app.getString(R.string.dorsan_update_failed) to null, complete(failed))
        // A successful download whose APK names another package is refused with the same toast.
        assertEquals(app.getString(R.string.dorsan_update_failed) to null, complete(download(DownloadManager.STATUS_SUCCESSFUL, "com.example.other")))
        // Only an APK with the app's own package opens the installer: a VIEW intent with the APK
        // MIME type and a URI under the app's FileProvider authority.
        val installer = complete(download(DownloadManager.STATUS_SUCCESSFUL, app.packageName)).second!!
        assertEquals(
            listOf(Intent.ACTION_VIEW, "application/vnd.android.package-archive", app.getString(R.string.file_provider_authority)),
            listOf(installer.action, installer.type, installer.data!!.authority)
        )
    }
}
