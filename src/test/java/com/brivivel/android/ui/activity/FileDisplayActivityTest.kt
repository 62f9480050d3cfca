/*
 * Checks what FileDisplayActivity shows at start with no account: the no-account message, the tour
 * on the first start, the what's-new dialog once for a user who has seen the tour, and the offer
 * of a pending crash report. Robolectric gives each test fresh preferences and files.
 * DorsanCrash's offered flag outlives a test, so @Before clears it through reflection. start
 * builds and resumes the activity and then advances the main looper two seconds, so delayed posts
 * run too.
 */
package com.brivivel.android.ui.activity

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.brivivel.android.MainApp
import com.brivivel.android.R
import com.brivivel.android.dorsan.DorsanCrash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileDisplayActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetOncePerProcess() {
        // The crash offer is once per process; each test stands for a new process.
        DorsanCrash::class.java.getDeclaredField("offered").apply { isAccessible = true }.setBoolean(DorsanCrash, false)
    }

    private fun start() = Robolectric.buildActivity(FileDisplayActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) }

    /**
     * The tour is found as a view added straight to the decor view whose class name contains
     * "DorsanTour".
     */
    private fun tourShown(activity: FileDisplayActivity): Boolean {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).any { decor.getChildAt(it).javaClass.name.contains("DorsanTour") }
    }

    /**
     * Gives the title only when the newest dialog is an AppCompat AlertDialog, and null otherwise.
     */
    private fun dialogTitle(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    @Test
    fun launcherStartsWithTheAppAndSaysThereIsNoAccount() {
        val activity = start()
        assertTrue(RuntimeEnvironment.getApplication() is MainApp)
        assertEquals(
            activity.getString(R.string.dorsan_no_account),
            activity.findViewById<TextView>(R.id.file_display_message).text.toString()
        )
    }

    @Test
    fun firstStartRunsTheTourAndShowsNoWhatsNew() {
        val activity = start()
        assertTrue(tourShown(activity))
        // No dialog at all appears while the tour runs, so what's-new stays hidden on the first
        // start.
        assertNull(ShadowDialog.getLatestDialog())
        // The tour runs once.
        assertTrue(!tourShown(start()))
    }

    @Test
    fun whoSawTheTourBeforeSeesWhatsNewOnce() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("dorsan_tour_shown", true).commit()
        start()
        assertEquals(app.getString(R.string.dorsan_new_title), dialogTitle())
        // reset forgets the first dialog, so null afterwards means the second start showed none.
        ShadowDialog.reset()
        start()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun startOffersAPendingCrashReport() {
        // A file at dorsan-crash/pending.txt under filesDir is enough to make start offer the
        // report; its content is not checked.
        File(app.filesDir, "dorsan-crash/pending.txt").apply { parentFile?.mkdirs() }.writeText("report")
        start()
        assertEquals(app.getString(R.string.dorsan_crash_title), dialogTitle())
    }
}
