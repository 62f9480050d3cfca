/*
 * Drives the backup screen and its settings object end to end. A folder from a local documents
 * provider is picked through the system tree picker, backups are started from the screen, and the
 * queued uploads run through the test WorkManager into the local cloud server's files. Each test
 * gets its own temp directory, provider registration, work manager and server, all built as fields
 * and removed in tearDown. Any step that hands work to the background must be followed by await,
 * because results only appear once the main looper is drained and no work is running.
 */
package com.brivivel.android.dorsan

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import com.brivivel.android.R
import com.brivivel.android.databinding.DorsanSwitchRowBinding
import com.brivivel.android.dorsan.DorsanBackup.backupChargingOnly
import com.brivivel.android.dorsan.DorsanBackup.backupWifiOnly
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.stubs.documents.LocalDocumentsProvider
import com.brivivel.android.testing.TestAccounts
import com.brivivel.android.testing.TestWork
import java.io.File
import java.nio.file.Files
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DorsanBackupTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The camera folder and the server's storage both live under this directory, so deleting it in
     * tearDown removes both.
     */
    private val tmp: File = Files.createTempDirectory("backup").toFile()
    private val camera = File(tmp, "Camera").apply { mkdirs() }
    private val tree = LocalDocumentsProvider.register(camera)
    private val workManager = TestWork.init(context)
    private val cloud = CloudServer(File(tmp, "cloud")).start()

    @After
    fun tearDown() {
        cloud.stop()
        tmp.deleteRecursively()
    }

    /** Lets the main thread and the background work go on until [done]. */
    private fun await(done: () -> Boolean) {
        // Polls up to 500 times with a 10 ms sleep each, so roughly five seconds plus idling time,
        // before it fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val running = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get()
            // Both conditions are needed: done can turn true while a worker is still writing, so
            // the loop also waits until no work is RUNNING.
            if (running.isEmpty() && done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun screen() = Robolectric.buildActivity(DorsanBackupActivity::class.java).setup().get()

    private fun row(activity: Activity, index: Int) =
        DorsanSwitchRowBinding.bind(activity.findViewById<LinearLayout>(R.id.dorsan_backup_folders).getChildAt(index))

    /** Answers the folder picker the screen opened with the stand-in's folder. */
    private fun answerPicker(activity: Activity) {
        // This is null, and the next line fails, if the screen started no activity for result; the
        // action check then confirms that a document tree was requested.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        // Hands back the registered tree URI as the picked folder, the way the system picker
        // returns a choice with RESULT_OK.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
    }

    /** Taps "back up now", lets the queued uploads run and gives the run's count. */
    private fun backUp(activity: Activity): Int {
        // A change in lastRun marks the end of the run; the count alone could not tell a run that
        // found nothing from no run at all.
        val before = DorsanBackup.lastRun(context)
        activity.findViewById<View>(R.id.dorsan_backup_now).performClick()
        await { DorsanBackup.lastRun(context) != before }
        // The run only queues uploads, so they are executed here before the count is read, which
        // puts the files on the server first.
        TestWork.runQueued(context)
        return DorsanBackup.lastCount(context)
    }

    @Test
    fun backupUploadsWhatComesAfterThePickOnceIntoItsFolders() {
        TestAccounts.add(context, cloud)
        // Written before the folder is picked, so it counts as existing content and the backup
        // skips it.
        File(camera, "old.jpg").writeText("old")
        val activity = screen()
        activity.findViewById<View>(R.id.dorsan_backup_add).performClick()
        answerPicker(activity)
        await { DorsanBackup.folders(context).any { it.treeUri == tree.toString() } }
        val files = File(cloud.filesDir("alice"), "Phone backup/Camera")
        // The first run after the pick uploads nothing and creates no destination folder.
        assertEquals(0, backUp(activity))
        assertFalse(files.exists())

        File(camera, "2024/Trips").mkdirs()
        File(camera, "2024/Trips/new.jpg").writeText("new")
        File(camera, "top.jpg").writeText("top")
        // Two new files give a count of 2; the one two levels deep keeps its relative path under
        // the destination.
        assertEquals(2, backUp(activity))
        assertEquals("new", File(files, "2024/Trips/new.jpg").readText())
        // Only top-level entries are listed, so the nested file shows up as its year folder.
        assertEquals(listOf("2024", "top.jpg"), files.list()!!.sorted())
        // single() fails unless exactly one notification is showing, and that notification's text
        // carries this run's count.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(
            context.getString(R.string.dorsan_backup_queued, "2"),
            notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString(),
        )
        // Nothing changed, so a repeat run uploads nothing: files already sent are remembered.
        assertEquals(0, backUp(activity))

        File(camera, "top.jpg").writeText("top, edited")
        // An edit to a file that was already uploaded counts again and overwrites the server copy.
        assertEquals(1, backUp(activity))
        assertEquals("top, edited", File(files, "top.jpg").readText())

        // Once the read grant is released, the run uploads nothing even though a new file exists.
        context.contentResolver.releasePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        File(camera, "later.jpg").writeText("later")
        assertEquals(0, backUp(activity))
    }

    @Test
    fun screenPicksPresetsKeepsSettingsAndRemovesCustomFolders() {
        var activity = screen()
        // Tapping the first preset's switch opens the picker, and the preset only turns on after a
        // folder has been picked.
        row(activity, 0).dorsanRowSwitch.performClick()
        answerPicker(activity)
        await { DorsanBackup.folders(context)[0].enabled }
        assertEquals(tree.toString(), DorsanBackup.folders(context)[0].treeUri)
        assertTrue(row(activity, 0).dorsanRowSwitch.isChecked)

        activity.findViewById<View>(R.id.dorsan_backup_destination).performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(" /Backup/Phone/ ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Each tap toggles one setting; since the later checks expect Wi-Fi-only off and
        // charging-only on, the defaults are the other way round.
        activity.findViewById<View>(R.id.dorsan_backup_wifi).performClick()
        activity.findViewById<View>(R.id.dorsan_backup_charging).performClick()
        // Added directly through update, so the rebuilt screen shows it as a fifth row after the
        // four presets.
        DorsanBackup.update(context, DorsanBackup.Folder("custom_1", "Docs", tree.toString(), true))

        activity = screen()
        assertEquals("/Backup/Phone", DorsanBackup.destination(context))
        assertFalse(context.backupWifiOnly)
        assertTrue(context.backupChargingOnly)
        assertFalse(DorsanSwitchRowBinding.bind(activity.findViewById(R.id.dorsan_backup_wifi)).dorsanRowSwitch.isChecked)
        // Tapping the body of the custom row, not its switch, offers removal; confirming it leaves
        // only the four presets.
        row(activity, 4).root.performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("whatsapp", "telegram", "screenshots", "downloads"), DorsanBackup.folders(context).map { it.id })
        assertEquals(4, activity.findViewById<LinearLayout>(R.id.dorsan_backup_folders).childCount)
    }

    @Test
    fun rules() {
        // A custom folder without a tree is accepted; the next line turns on the second preset.
        DorsanBackup.update(context, DorsanBackup.Folder("custom_1", "Docs", null, true))
        DorsanBackup.update(context, DorsanBackup.folders(context)[1].copy(enabled = true))
        assertEquals(
            listOf("whatsapp", "telegram", "screenshots", "downloads", "custom_1"),
            DorsanBackup.folders(context).map { it.id },
        )
        // folders() lists all four presets before the custom folder, but the stored JSON holds
        // only the changed preset and the custom one.
        val stored = JSONArray(context.getSharedPreferences("dorsan_backup", Context.MODE_PRIVATE).getString("folders", null))
        assertEquals(listOf("telegram", "custom_1"), (0 until stored.length()).map { stored.getJSONObject(it).getString("id") })

        // The destination is trimmed of spaces and trailing slashes, but a bare slash stays as the
        // root.
        DorsanBackup.setDestination(context, "  /Backup/Phone/ ")
        assertEquals("/Backup/Phone", DorsanBackup.destination(context))
        DorsanBackup.setDestination(context, " / ")
        assertEquals("/", DorsanBackup.destination(context))

        // Builds a tree URI for the external storage provider, whose document IDs are a volume, a
        // colon, then a path.
        fun external(docId: String) = DorsanBackup.readablePath(
            context, DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", docId).toString()
        )
        assertEquals("DCIM/Camera", external("primary:DCIM/Camera"))
        // An empty path on the primary volume reads as the root, while other volumes keep their
        // volume ID as the first segment.
        assertEquals("/", external("primary:"))
        assertEquals("ABCD-1234/Music", external("ABCD-1234:Music"))
        // For the local provider the readable path is the folder's own name.
        assertEquals("Camera", DorsanBackup.readablePath(context, tree.toString()))

        // Three 8-byte longs make a 24-byte record; cutting it to 20 bytes leaves two whole values
        // and 4 stray bytes, and loading must keep the two and drop the partial one.
        DorsanBackup.saveSeen(context, "custom_1", linkedSetOf(1L, 2L, 3L))
        val record = File(context.filesDir, "dorsan-backup/custom_1.seen")
        record.writeBytes(record.readBytes().copyOf(20))
        assertEquals(setOf(1L, 2L), DorsanBackup.loadSeen(context, "custom_1"))
    }
}
