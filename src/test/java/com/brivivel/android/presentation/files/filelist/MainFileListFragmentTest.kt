/*
 * Drives FileDisplayActivity's file list with Robolectric, against a CloudServer whose user folder
 * holds Docs/a.txt and b.pdf. There is one test per user path: browsing, opening, uploading,
 * scanning, links, favourites and opening by file id. Each test instance starts its own server and
 * account, and marks the tour and the what's-new notice as seen so that no first-run dialog covers
 * the list. The helpers find views by their text: await polls a condition while idling the main
 * looper, rows and row read the recycler's laid-out children, and dialogWith and tap act on the
 * newest dialog.
 */
package com.brivivel.android.presentation.files.filelist

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.R
import com.brivivel.android.data.providers.LocalStorageProvider
import com.brivivel.android.dorsan.DorsanFormat
import com.brivivel.android.dorsan.DorsanLinks
import com.brivivel.android.dorsan.DorsanShortcuts
import com.brivivel.android.dorsan.DorsanTeamPickerActivity
import com.brivivel.android.dorsan.DorsanWidget
import com.brivivel.android.dorsan.FavoritesActivity
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.stubs.documents.LocalDocumentsProvider
import com.brivivel.android.testing.TestAccounts
import com.brivivel.android.testing.TestWork
import com.brivivel.android.testing.forgetFileProviderRoots
import com.brivivel.android.ui.activity.FileDisplayActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The launcher's file list against the cloud stand-in, as a user works it. */
@RunWith(RobolectricTestRunner::class)
class MainFileListFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = CloudServer(Files.createTempDirectory("cloud").toFile()).start()

    /**
     * The account is added while the test object is built, before any activity starts, so the
     * launcher finds it on its first start.
     */
    private val account = TestAccounts.add(app, server).name

    init {
        // Clears FileProvider's root cache, so the content URIs handed to viewers resolve against
        // this test's app folders.
        forgetFileProviderRoots()
        File(server.filesDir("alice"), "Docs").mkdirs()
        File(server.filesDir("alice"), "Docs/a.txt").writeText("a")
        File(server.filesDir("alice"), "b.pdf").writeText("pdf")
        // A returning user: neither the tour nor the what's-new notice.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("dorsan_tour_shown", true).putString("dorsan_whats_new_seen", "2026-10-features-2").commit()
    }

    @After
    fun stop() = server.stop()

    /**
     * Checks done first, so a condition that already holds returns at once. Otherwise it idles the
     * main looper and sleeps 20 ms between checks, and fails with "timed out" after ten seconds.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Collects the text of every TextView under view, depth first in child order; any other kind
     * of view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Takes the first text of each laid-out row as that entry's name. An activity with no list,
     * such as one showing only a message, gives an empty list rather than failing.
     */
    private fun Activity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.file_list_recycler) ?: return emptyList()
        return (0 until list.childCount).map { texts(list.getChildAt(it)).first() }
    }

    /**
     * Fails with NoSuchElementException when no laid-out row has name as its first text, so
     * calling it also asserts that the row is shown.
     */
    private fun Activity.row(name: String): View {
        val list = findViewById<RecyclerView>(R.id.file_list_recycler)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).first() == name }
    }

    /** Taps the options button of the row [name]. */
    private fun Activity.options(name: String) =
        row(name).findViewById<ViewGroup>(R.id.dorsan_item_actions).getChildAt(0).performClick()

    /**
     * Only the newest dialog counts, and only while it is showing and contains text; an older
     * dialog with the same text does not end the wait.
     */
    private fun dialogWith(text: String): Dialog {
        await { ShadowDialog.getLatestDialog()?.let { it.isShowing && text in texts(it.window!!.decorView) } == true }
        return ShadowDialog.getLatestDialog()
    }

    /** Taps the option or row [label] in the latest dialog. */
    private fun tap(label: String) {
        // Returns the first TextView, depth first, whose text is exactly label.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == label -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(dialogWith(label).window!!.decorView)
        // A label is often a plain TextView inside a clickable row or button, so the walk climbs
        // parents until one has a click listener; reaching the top with none makes the !! fail.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * setup takes the activity through create, start and resume, and the wait then holds until the
     * list shows at least one row.
     */
    private fun launcher(intent: Intent? = null) =
        Robolectric.buildActivity(FileDisplayActivity::class.java, intent).setup().get()
            .also { activity -> await { activity.rows().isNotEmpty() } }

    /**
     * An explicit intent to the launcher that carries only one of DorsanShortcuts' actions.
     */
    private fun quickAction(action: String) = Intent(app, FileDisplayActivity::class.java).setAction(action)

    private fun Activity.path() = findViewById<TextView>(R.id.file_list_path).text.toString()

    /**
     * True when the string resource's text appears in any TextView of the window, which includes
     * snackbars shown in it.
     */
    private fun Activity.says(message: Int) = app.getString(message) in texts(window.decorView)

    /** The viewer app the launcher started for a local copy, with its read grant. */
    private fun viewer(): Intent {
        // Consumes started activities until one has a content: URI, skipping the others. That one
        // must be an ACTION_VIEW with the read grant, so the viewer can open the app's local copy.
        var started: Intent? = null
        await { started = shadowOf(app).nextStartedActivity; started?.data?.scheme == "content" }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertTrue(started!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        return started!!
    }

    /**
     * The text of the primary clip's first item, or an empty string when nothing has been copied.
     */
    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip?.getItemAt(0)?.text?.toString().orEmpty()

    @Test
    fun listsTheRootEntersAFolderKeepsItWhenRecreatedAndGoesBackUp() {
        val controller = Robolectric.buildActivity(FileDisplayActivity::class.java).setup()
        await { controller.get().rows() == listOf("Docs", "b.pdf") }
        controller.get().row("Docs").performClick()
        await { controller.get().rows() == listOf("a.txt") }
        // recreate destroys and rebuilds the activity, so the folder shown has to survive the
        // rebuild.
        controller.recreate()
        await { controller.get().rows() == listOf("a.txt") }
        controller.get().onBackPressedDispatcher.onBackPressed()
        await { controller.get().rows() == listOf("Docs", "b.pdf") }
    }

    @Test
    fun aTappedFileIsDownloadedListedOfflineAndShownByAViewer() {
        // Before anything is downloaded, the offline quick action shows the empty-widget text in
        // the path bar.
        var activity = Robolectric.buildActivity(FileDisplayActivity::class.java, quickAction(DorsanShortcuts.ACTION_OFFLINE)).setup().get()
        await { activity.path() == app.getString(R.string.dorsan_widget_empty) }

        activity = launcher()
        activity.row("b.pdf").performClick()
        val viewer = viewer()
        // Opening the file downloads it to LocalStorageProvider's root under the account name, and
        // DorsanWidget then lists that copy's path.
        val local = File(KoinJavaComponent.get<LocalStorageProvider>(LocalStorageProvider::class.java).rootFolderPath, "$account/b.pdf")
        // The local copy and what the viewer's URI reads must both hold the server's bytes.
        assertEquals("pdf" to "pdf", local.readText() to app.contentResolver.openInputStream(viewer.data!!)!!.reader().readText())
        assertEquals("application/pdf", viewer.type)
        assertEquals(listOf(local.path), DorsanWidget.files(app).map { it.storagePath })
        // With the file deleted on the server, the next tap shows the open-failed message even
        // though a local copy exists.
        File(server.filesDir("alice"), "b.pdf").delete()
        activity.row("b.pdf").performClick()
        await { activity.says(R.string.dorsan_open_failed) }

        // The offline view lists the kept copy and opens it with the same URI as before, without
        // the server having the file.
        activity = launcher(quickAction(DorsanShortcuts.ACTION_OFFLINE))
        await { activity.path() == app.getString(R.string.dorsan_widget_files) && activity.rows() == listOf("b.pdf") }
        activity.row("b.pdf").performClick()
        assertEquals(viewer.data, viewer().data)
        // With activity checks on, Robolectric refuses intents that no installed activity
        // resolves, so the next tap finds no viewer and shows the no-app message.
        shadowOf(app).checkActivities(true)
        activity.row("b.pdf").performClick()
        await { activity.says(R.string.dorsan_open_no_app) }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back leads to the root, which now lists only Docs because b.pdf was deleted on the
        // server.
        await { activity.rows() == listOf("Docs") }
    }

    @Test
    fun uploadLandsThePickedDocumentInTheFolderShown() {
        // Puts WorkManager in test mode, so the queued upload runs only when runQueued is called.
        TestWork.init(app)
        val picked = Files.createTempDirectory("picked").toFile()
        File(picked, "notes.txt").writeText("notes")
        LocalDocumentsProvider.register(picked)
        val document = DocumentsContract.buildDocumentUri(LocalDocumentsProvider.AUTHORITY, "root/notes.txt")
        val activity = launcher(quickAction(DorsanShortcuts.ACTION_UPLOAD))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT to true, pick.intent.action to pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // Hands the picker's result back as if the user had picked the one document.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(document))
        assertEquals(app.getString(R.string.receive_external_files_uploading, "notes.txt"), ShadowToast.getTextOfLatestToast())
        // The app keeps a persistable permission on the picked URI, so the later upload can still
        // read it.
        assertEquals(listOf(document), app.contentResolver.persistedUriPermissions.map { it.uri })
        TestWork.runQueued(app)
        // The file lands in the user's root folder, the folder the launcher was showing.
        assertEquals("notes", File(server.filesDir("alice"), "notes.txt").readText())
    }

    @Test
    fun scanUploadsTheCamerasPhotoAndWithoutACameraSaysSo() {
        TestWork.init(app)
        var activity = launcher(quickAction(DorsanShortcuts.ACTION_SCAN))
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera intent names its output URI in EXTRA_OUTPUT. The test writes the photo bytes
        // there itself and returns RESULT_OK with no data intent.
        val photo = IntentCompat.getParcelableExtra(camera.intent, MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        app.contentResolver.openOutputStream(photo)!!.use { it.write("jpeg".toByteArray()) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        TestWork.runQueued(app)
        val scan = server.filesDir("alice").listFiles()!!.single { it.name.startsWith("Scan ") }
        // The expected name is "Scan ", then DorsanFormat.fileNameStamp for the current time, then
        // ".jpg"; the stamp is computed again at check time.
        assertEquals("Scan ${DorsanFormat.fileNameStamp(app, System.currentTimeMillis())}.jpg" to "jpeg", scan.name to scan.readText())

        shadowOf(app).checkActivities(true)
        // With activity checks on, no camera resolves, so the scan action shows the no-camera
        // message instead of starting one.
        activity = launcher(quickAction(DorsanShortcuts.ACTION_SCAN))
        await { activity.says(R.string.dorsan_scan_no_camera) }
    }

    @Test
    fun sendLinkAndDropLinkMakeTheirLinksAndShowTheSendSheet() {
        val activity = launcher()
        activity.options("b.pdf")
        // Send link and then copy create exactly one share on the server and put its URL, which
        // ends with the share's token, on the clipboard.
        tap(app.getString(R.string.dorsan_link_send_title))
        tap(app.getString(R.string.dorsan_link_copy))
        val link = server.shares.all.single()
        assertEquals(1, link.permissions)
        assertTrue(clipboard().endsWith(link.token))

        activity.options("Docs")
        tap(app.getString(R.string.dorsan_link_drop))
        tap(app.getString(R.string.dorsan_link_copy))
        // The drop link is the newest share. Its path is trimmed of slashes and given one leading
        // slash, so "/Docs" and "Docs/" compare the same.
        val drop = server.shares.all.last()
        assertEquals(listOf("/Docs", 4), listOf("/" + drop.path.trim('/'), drop.permissions))
        // Only the first ten characters of the drop message, as formatted by its string resource,
        // are compared with the start of the clipboard.
        assertTrue(clipboard().startsWith(app.getString(R.string.dorsan_link_drop_message, "").take(10)))
    }

    @Test
    fun sendToDorsanTeamOpensThePickerWithTheTeamMessage() {
        val activity = launcher()
        activity.options("b.pdf")
        // The team option first creates a share and then starts DorsanTeamPickerActivity. Its
        // message is the bold file name on its own line and ends with that share's token.
        tap(app.getString(R.string.dorsan_team_send))
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DorsanTeamPickerActivity::class.java.name, started.component?.className)
        val message = started.getStringExtra(DorsanTeamPickerActivity.EXTRA_MESSAGE)!!
        assertTrue(message.startsWith("**b.pdf**\n") && message.endsWith(server.shares.all.single().token))
    }

    @Test
    fun theFavouriteOptionFlipsTheStateWithItsSnackbar() {
        val activity = launcher()
        activity.options("b.pdf")
        tap(app.getString(R.string.dorsan_favorite_add))
        val id = server.fileId("alice", "b.pdf")
        // The wait needs both the server's favourites to hold the file's id and the added snackbar
        // to be on screen.
        await { id in server.favorites && app.getString(R.string.dorsan_favorite_added) in texts(activity.window.decorView) }
        activity.options("b.pdf")
        // The menu now offers remove instead of add, so tap also checks that the label follows the
        // state.
        tap(app.getString(R.string.dorsan_favorite_remove))
        await { id !in server.favorites }
    }

    @Test
    fun aFileIdFromFavouritesOrAWidgetLinkOpensTheFileInItsFolderAndAFolderShowsItsOptions() {
        val id = server.fileId("alice", "Docs/a.txt")
        val activity = launcher()
        activity.row("Docs") // the list is shown
        val favorites = Intent(activity, FavoritesActivity::class.java)
        // The result carries a file id. The launcher opens the file's folder, so the list shows
        // a.txt, and it hands a local copy to a viewer.
        activity.startActivityForResult(favorites, FavoritesActivity.REQUEST_CODE_OPEN)
        shadowOf(activity).receiveResult(favorites, Activity.RESULT_OK, Intent().putExtra(FavoritesActivity.EXTRA_OPEN_FILE_ID, id))
        assertEquals("a", app.contentResolver.openInputStream(viewer().data!!)!!.reader().readText())
        assertEquals(listOf("a.txt"), activity.rows())

        // A dorsancloud open link with a folder's id shows that folder's options dialog, which has
        // the send-link title, while the list stays at the root.
        val widget = launcher(Intent(Intent.ACTION_VIEW, Uri.parse("dorsancloud://open/f/${server.fileId("alice", "Docs")}")))
        dialogWith(app.getString(R.string.dorsan_link_send_title))
        await { widget.rows() == listOf("Docs", "b.pdf") }
    }
}
