package com.brivivel.android.presentation.files.filelist

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.R
import com.brivivel.android.dorsan.DorsanLinks
import com.brivivel.android.dorsan.DorsanTeamPickerActivity
import com.brivivel.android.dorsan.FavoritesActivity
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
import com.brivivel.android.ui.activity.FileDisplayActivity
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The launcher's file list against the cloud stand-in, as a user works it. */
@RunWith(RobolectricTestRunner::class)
class MainFileListFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = CloudServer(Files.createTempDirectory("cloud").toFile()).start()

    init {
        TestAccounts.add(app, server)
        File(server.filesDir("alice"), "Docs").mkdirs()
        File(server.filesDir("alice"), "Docs/a.txt").writeText("a")
        File(server.filesDir("alice"), "b.pdf").writeText("pdf")
        // A returning user: neither the tour nor the what's-new notice.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("dorsan_tour_shown", true).putString("dorsan_whats_new_seen", "2026-10-features-2").commit()
    }

    @After
    fun stop() = server.stop()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.file_list_recycler) ?: return emptyList()
        return (0 until list.childCount).map { texts(list.getChildAt(it)).first() }
    }

    private fun Activity.row(name: String): View {
        val list = findViewById<RecyclerView>(R.id.file_list_recycler)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).first() == name }
    }

    private fun dialogWith(text: String): Dialog {
        await { ShadowDialog.getLatestDialog()?.let { it.isShowing && text in texts(it.window!!.decorView) } == true }
        return ShadowDialog.getLatestDialog()
    }

    /** Taps the option or row [label] in the latest dialog. */
    private fun tap(label: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == label -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(dialogWith(label).window!!.decorView)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun launcher(intent: Intent? = null) =
        Robolectric.buildActivity(FileDisplayActivity::class.java, intent).setup().get()
            .also { activity -> await { activity.rows().isNotEmpty() } }

    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip?.getItemAt(0)?.text?.toString().orEmpty()

    @Test
    fun listsTheRootEntersAFolderAndGoesBackUp() {
        val activity = launcher()
        assertEquals(listOf("Docs", "b.pdf"), activity.rows())
        activity.row("Docs").performClick()
        await { activity.rows() == listOf("a.txt") }
        activity.onBackPressedDispatcher.onBackPressed()
        await { activity.rows() == listOf("Docs", "b.pdf") }
    }

    @Test
    fun sendLinkAndDropLinkMakeTheirLinksAndShowTheSendSheet() {
        val activity = launcher()
        activity.row("b.pdf").performClick()
        tap(app.getString(R.string.dorsan_link_send_title))
        tap(app.getString(R.string.dorsan_link_copy))
        val link = server.shares.all.single()
        assertEquals(1, link.permissions)
        assertTrue(clipboard().endsWith(link.token))

        activity.row("Docs").findViewById<ViewGroup>(R.id.dorsan_item_actions).getChildAt(0).performClick()
        tap(app.getString(R.string.dorsan_link_drop))
        tap(app.getString(R.string.dorsan_link_copy))
        val drop = server.shares.all.last()
        assertEquals(listOf("/Docs", 4), listOf("/" + drop.path.trim('/'), drop.permissions))
        assertTrue(clipboard().startsWith(app.getString(R.string.dorsan_link_drop_message, "").take(10)))
    }

    @Test
    fun sendToDorsanTeamOpensThePickerWithTheTeamMessage() {
        val activity = launcher()
        activity.row("b.pdf").performClick()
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
        activity.row("b.pdf").performClick()
        tap(app.getString(R.string.dorsan_favorite_add))
        val id = server.fileId("alice", "b.pdf")
        await { id in server.favorites && app.getString(R.string.dorsan_favorite_added) in texts(activity.window.decorView) }
        activity.row("b.pdf").performClick()
        tap(app.getString(R.string.dorsan_favorite_remove))
        await { id !in server.favorites }
    }

    @Test
    fun aFileIdFromFavouritesOrAWidgetLinkOpensItsFolderAndOptions() {
        val id = server.fileId("alice", "Docs/a.txt")
        val activity = launcher()
        activity.row("Docs") // the list is shown
        val favorites = Intent(activity, FavoritesActivity::class.java)
        activity.startActivityForResult(favorites, FavoritesActivity.REQUEST_CODE_OPEN)
        shadowOf(activity).receiveResult(favorites, Activity.RESULT_OK, Intent().putExtra(FavoritesActivity.EXTRA_OPEN_FILE_ID, id))
        dialogWith(app.getString(R.string.dorsan_link_send_title))
        assertEquals(listOf("a.txt"), activity.rows())

        ShadowDialog.reset()
        val widget = launcher(Intent(Intent.ACTION_VIEW, Uri.parse("dorsancloud://open/f/$id")))
        dialogWith(app.getString(R.string.dorsan_link_send_title))
        await { widget.rows() == listOf("a.txt") }
    }
}
