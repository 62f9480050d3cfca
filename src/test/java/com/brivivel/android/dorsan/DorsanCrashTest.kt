/*
 * Exercises crash reporting. The uncaught-exception handler must write a scrubbed report to a
 * pending file and pass the crash on. Scrubbing and report limits are checked directly. Launching
 * the main activity offers a pending report once per process, and approved reports are sent to a
 * channel on a local team server. setUp resets the once-per-process flag by reflection and creates
 * the bot, team, channel and hook. Tests that need delivery call team.start() themselves, so a
 * send can also be tried while the server is down. Sending runs on another thread, so arrival is
 * polled.
 */
package com.brivivel.android.dorsan

import android.accounts.Account
import android.accounts.AccountManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.brivivel.android.R
import com.brivivel.android.stubs.team.TeamServer
import com.brivivel.android.ui.activity.FileDisplayActivity
import java.io.File
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class DorsanCrashTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pending = File(app.filesDir, "dorsan-crash/pending.txt")
    /**
     * Fixed port 8065; the server is not started here.
     */
    private val team = TeamServer(8065)
    private lateinit var channel: String

    @Before
    fun setUp() {
        newProcess()
        val bot = team.addUser("crashbot", "bot-pass")
        channel = team.addChannel(team.addTeam("dorsan", "Dorsan", bot), "O", "crashes", "Crashes", bot)
        team.addHook(channel, bot, id = "dorsan-crash")
    }

    @After
    fun tearDown() = team.stop()

    /** The offer is once per process; this stands for the next process. */
    private fun newProcess() =
        DorsanCrash::class.java.getDeclaredField("offered").apply { isAccessible = true }.setBoolean(DorsanCrash, false)

    /** Leaves [report] pending, starts the launcher, which offers it, and returns the dialog shown. */
    private fun crashAndLaunch(report: String?): AlertDialog? {
        // With a null report any earlier pending file is left as it is, so a test can launch again
        // while an approved report is still waiting.
        report?.let { pending.apply { parentFile?.mkdirs() }.writeText(it) }
        // Reset so that getLatestDialog returns null when this launch shows no dialog, instead of
        // an older dialog.
        ShadowDialog.reset()
        Robolectric.buildActivity(FileDisplayActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog?
    }

    private fun answer(dialog: AlertDialog?, button: Int) {
        dialog!!.getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Waits for the sending thread until the channel holds [count] reports. */
    private fun arrived(count: Int): List<String> {
        repeat(200) {
            // The pending file must also be gone, so the wait lasts until the sender has cleared
            // it, not just until the message is delivered.
            if (team.messages(channel).size >= count && !pending.exists()) return team.messages(channel)
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun uncaughtExceptionIsWrittenScrubbedAndPassedOn() {
        // The message below uses this account's local part in a different case and the cause names
        // its host, and both must come out as <account>.
        AccountManager.get(app).addAccountExplicitly(Account("sara.k@cloud.example.org", app.getString(R.string.account_type)), "pw", null)
        val passedOn = mutableListOf<Throwable>()
        val original = Thread.getDefaultUncaughtExceptionHandler()
        // Set before DorsanCrash.install, so the handler it wraps is this recorder, which shows
        // the crash is passed on unchanged.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        val crash = IllegalStateException("Upload by SARA.K failed", IOException("no route to cloud.example.org"))
        try {
            DorsanCrash.install(app)
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        } finally {
            // Restored in finally so that a failure cannot leave the recorder in place for other
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
        assertEquals(listOf<Throwable>(crash), passedOn)
        val report = pending.readText()
        assertTrue(report.contains("java.lang.IllegalStateException: Upload by <account> failed\n    at "))
        assertTrue(report.contains("Caused by: java.io.IOException: no route to <account>\n"))
    }

    @Test
    fun scrubRulesAndReportLimits() {
        // Each token is replaced by a placeholder for its kind: known account strings in any case,
        // other addresses, URLs, absolute paths, quoted text, file names, long tokens, IP
        // addresses and non-Latin text; only "ok" stays.
        assertEquals(
            "<account> <account> <account> <url> <path> <text> <file> <token> <ip> <text> ok",
            DorsanCrash.scrub(
                "Sara.K@cloud.example.org sara.k bob@mail.org https://x.org/a?b=1 /data/user/0/files \"Holiday\" " +
                    "photo_01.JPG abcdefghijklmnopqrstuvwxyz012 10.0.0.12 سلام دنیا ok",
                listOf("sara.k@cloud.example.org", "cloud.example.org", "sara.k")
            )
        )
        // Builds a chain of seven exceptions, each with 55 frames.
        fun chain(depth: Int, method: String): Throwable =
            RuntimeException("level $depth", if (depth < 7) chain(depth + 1, method) else null)
                .apply { stackTrace = Array(55) { StackTraceElement("a.B", method, "B.kt", it) } }
        val lines = DorsanCrash.report(app, Thread.currentThread(), chain(1, "c")).lines()
        // The report keeps the top exception and 4 causes, 5 in all; each shows 40 frames, giving
        // 5 × 40 = 200 frame lines, and 55 − 40 = 15 hidden frames per exception.
        assertEquals(listOf(4, 5 * 40, 5), listOf(
            lines.count { it.startsWith("Caused by: ") }, lines.count { it.startsWith("    at ") }, lines.count { it == "    … 15 more" }
        ))
        // A cut trace still closes its code block.
        assertTrue(DorsanCrash.report(app, Thread.currentThread(), chain(1, "c".repeat(100))).endsWith("\n…\n```"))
    }

    @Test
    fun launcherAsksOnceAndKeepsEachAnswer() {
        team.start()
        val dialog = crashAndLaunch("first report")
        // The first launch with a pending report shows the crash dialog, and a second launch in
        // the same process shows none.
        assertEquals(app.getString(R.string.dorsan_crash_title), dialog!!.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertNull(crashAndLaunch(null))
        // Declining deletes the pending report without sending it.
        answer(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(pending.exists())

        newProcess()
        // The neutral answer sends this report, and, as the third launch shows, later reports then
        // go without asking.
        answer(crashAndLaunch("second report"), DialogInterface.BUTTON_NEUTRAL)
        assertEquals(listOf("second report"), arrived(1))
        newProcess()
        assertNull(crashAndLaunch("third report"))
        assertEquals(listOf("second report", "third report"), arrived(2))
    }

    @Test
    fun aFailedSendKeepsTheApprovedReportWhichGoesWithoutAskingNextTime() {
        // Approved while the server is not yet started, so the send fails; the half-second wait
        // lets the sending thread give up, and the report must stay pending.
        answer(crashAndLaunch("report"), DialogInterface.BUTTON_POSITIVE)
        Thread.sleep(500)
        assertTrue(pending.exists())
        team.start()
        newProcess()
        // A new process sends the approved pending report without showing a dialog.
        assertNull(crashAndLaunch(null))
        assertEquals(listOf("report"), arrived(1))
    }
}
