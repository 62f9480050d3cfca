/*
 * Exercises SettingsActivity's preference screen with Robolectric. The activity and its single
 * PreferenceFragmentCompat are built lazily on first use, so a test can set up a server and files
 * before the screen exists. pref looks a preference up by key and fails when it is absent. One
 * test shows the two link switches changing what DorsanLinks.getOrCreateLink asks the server for.
 * The other checks the storage location's summary and dialog against LocalStorageProvider's
 * folder.
 */
package com.brivivel.android.presentation.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import com.brivivel.android.R
import com.brivivel.android.data.providers.LocalStorageProvider
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.dorsan.DorsanFormat
import com.brivivel.android.dorsan.DorsanLinks
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activity by lazy { Robolectric.buildActivity(SettingsActivity::class.java).setup().get() }
    private val settings by lazy { activity.supportFragmentManager.fragments.single() as PreferenceFragmentCompat }

    private fun <T : Preference> pref(key: String): T = settings.findPreference<T>(key)!!

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLinkSwitchesChangeWhatGetOrCreateLinkDoes() {
        val server = CloudServer(Files.createTempDirectory("cloud").toFile()).start()
        val account = TestAccounts.add(app, server)
        File(server.filesDir("alice"), "a.pdf").writeText("pdf")
        // getOrCreateLink runs on the IO dispatcher while the test thread idles the main looper
        // until it completes, so anything it posts to the main thread still runs. runBlocking then
        // only collects the finished result.
        fun link(): DorsanLinks.Link {
            val file = OCFile(account.name, "/a.pdf", 3, 0, "application/pdf")
            val job = CoroutineScope(Dispatchers.IO).async { DorsanLinks.getOrCreateLink(app, account, file, 1, "a") }
            while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
            return runBlocking { job.await() }
        }
        val expiry = pref<TwoStatePreference>(DorsanLinks.PREF_DEFAULT_EXPIRY)
        val password = pref<TwoStatePreference>(DorsanLinks.PREF_AUTO_PASSWORD)
        // With the defaults, expiry on and auto-password off, the first link has no password and
        // the server's share has an expiration.
        assertTrue(expiry.isChecked && !password.isChecked)
        assertNull(link().password)
        assertNotNull(server.shares.all.last().expiration)

        // With the shares cleared, the next call must create a new share, which is read back as
        // the last one.
        server.shares.all.clear()
        // performClick flips each switch and stores the new value, and the next getOrCreateLink
        // reads it: now a password and no expiration.
        expiry.performClick()
        password.performClick()
        assertNotNull(link().password)
        assertNull(server.shares.all.last().expiration)
        server.stop()
    }

    @Test
    fun theStorageLocationStatesUsedAndFreeSpaceAndThePath() {
        val storage = KoinJavaComponent.get<LocalStorageProvider>(LocalStorageProvider::class.java)
        // A 2048-byte file under the root fixes the used size; DorsanFormat.size formats 2048 and
        // usableSpace the way the summary should show them.
        File(storage.rootFolderPath, "kept.bin").apply { parentFile?.mkdirs() }.writeBytes(ByteArray(2048))
        val used = DorsanFormat.size(app, 2048)
        val free = DorsanFormat.size(app, storage.usableSpace)
        val location = pref<Preference>("dorsan_storage_location")
        // One ten-second deadline covers both waits. The summary is filled later, so the loop
        // idles until it is non-null.
        val end = System.currentTimeMillis() + 10_000
        while (location.summary == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.dorsan_storage_location_summary, used, free), location.summary)

        location.performClick()
        // The dialog is also waited for, since it may appear only after posted work runs.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(app.getString(R.string.dorsan_storage_used, used) in shown)
        assertTrue(app.getString(R.string.dorsan_storage_free, free) in shown)
        // The dialog shows the used size, the free size and the root's absolute path.
        assertTrue(File(storage.rootFolderPath).absolutePath in shown)
    }
}
