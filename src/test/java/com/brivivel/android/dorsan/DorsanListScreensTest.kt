/*
 * Drives the trash, favorites and activity-stream list screens under Robolectric against a local
 * CloudServer rooted in a fresh temp directory, with one account added through TestAccounts. Each
 * test puts files on disk or sends DorsanServer requests, starts a screen by Intent, then polls
 * the main looper until the RecyclerView rows match what the server reports. Row actions are
 * clicked by position in each row's action strip and confirmed through the latest AlertDialog.
 * Outcomes are read from toasts, from the files on disk and from the activity result, and tearDown
 * stops the server and removes its directory.
 */
package com.brivivel.android.dorsan

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.R
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DorsanListScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Each test instance gets its own temp directory, so trash and files from one test never reach
     * another; tearDown deletes it.
     */
    private val root: File = Files.createTempDirectory("cloud").toFile()
    private val cloud = CloudServer(root).start()
    /**
     * Lazy, so the account is only added when a test first touches server; the no-account test
     * never does, which is why its screens find no account.
     */
    private val server by lazy { DorsanServer(context, TestAccounts.add(context, cloud)) }
    /**
     * The on-disk folder behind the account's files, looked up on every access; writing here puts
     * files on the server without any request through DorsanServer.
     */
    private val files get() = cloud.filesDir("alice")

    @After
    fun tearDown() {
        // Stopped first so the server is no longer serving from root while the directory is
        // deleted.
        cloud.stop()
        root.deleteRecursively()
    }

    /**
     * Creates parent folders as needed and overwrites any existing file, so a second call on one
     * path replaces the content, as the restore-over-existing test relies on.
     */
    private fun file(path: String, text: String = "hello") =
        File(files, path).apply { parentFile!!.mkdirs(); writeText(text) }

    /**
     * Goes through the DAV API rather than the disk, so the server moves the item to its trash and
     * logs the deletion; paths start with a slash and are turned into URLs by filesUrl.
     */
    private fun delete(path: String) = server.send("DELETE", server.filesUrl(path))

    /** Starts [cls] as the launcher does, by Intent. */
    private fun <T : Activity> start(cls: Class<T>): T =
        Robolectric.buildActivity(cls, Intent(context, cls)).setup().get()

    /** Polls (running the main looper) until [actual] gives [expected] or 5 s pass, then asserts. */
    private fun <T> awaitEquals(expected: T, actual: () -> T) {
        // Wall-clock deadline; the loop re-checks actual on each pass, so a value that arrives
        // late still passes, and the final assert reports the last value seen.
        val deadline = System.currentTimeMillis() + 5000
        while (actual() != expected && System.currentTimeMillis() < deadline) {
            // Results the screens post to the main looper only run when it is idled, so rows
            // appear only between these idles.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(expected, actual())
    }

    private fun rows(activity: Activity): List<View> {
        val recycler = activity.findViewById<RecyclerView>(R.id.dorsan_list_recycler)
        // A manual measure and layout at a fixed 1080 by 4000 size makes the RecyclerView attach a
        // view for each row; only rows that fit in that height become children, which is ample for
        // these short lists.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        // Children come back in layout order, which is the order the screen lists its items.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun titles(activity: Activity) = rows(activity).map { text(it, R.id.dorsan_item_title) }
    /**
     * first throws NoSuchElementException when no row has that title, which fails the test.
     */
    private fun row(activity: Activity, title: String) = rows(activity).first { text(it, R.id.dorsan_item_title) == title }
    /**
     * index picks a button in the row's action strip: in the trash 0 restores and 1 deletes
     * forever, in favorites 0 removes the favorite, as the tests below use them.
     */
    private fun action(activity: Activity, title: String, index: Int) =
        row(activity, title).findViewById<LinearLayout>(R.id.dorsan_item_actions).getChildAt(index).performClick()

    private fun confirm() {
        // Idling first lets pending posts run, so the confirmation dialog exists before the latest
        // dialog is fetched and cast.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Compared as a String because the latest toast text is a CharSequence, or null before any
     * toast.
     */
    private fun awaitToast(id: Int) = awaitEquals(context.getString(id)) { ShadowToast.getTextOfLatestToast()?.toString() }

    private fun search(activity: Activity, query: String) {
        // Idles first so the toolbar's menu holds the search item; setQuery with submit false
        // still changes the query text, and the tests read the filtered rows right after without
        // waiting.
        ShadowLooper.idleMainLooper()
        val item = activity.findViewById<Toolbar>(R.id.standard_toolbar).menu.findItem(R.id.dorsan_list_search)
        (item.actionView as SearchView).setQuery(query, false)
    }

    @Test
    fun trashListsDeletedItemsNewestFirstWithDetailsAndSearchFoldsArabicLetters() {
        // The report holds 5 bytes, so its subtitle shows DorsanFormat.size of 5.
        file("Docs/report.pdf", "12345")
        file("كتاب.txt")
        delete("/Docs/report.pdf")
        // Delete times are in seconds.
        Thread.sleep(1100)
        delete("/كتاب.txt")
        val trash = start(TrashActivity::class.java)
        // The file deleted second is listed first, newest first.
        awaitEquals(listOf("كتاب.txt", "report.pdf")) { titles(trash) }
        // Both deletions happen moments before the screen loads, so their relative time renders as
        // just now.
        val deleted = trash.getString(R.string.dorsan_trash_deleted_on, trash.getString(R.string.dorsan_just_now))
        // The subtitle joins deletion time, size and original folder with an Arabic comma and a
        // space, and the folder name goes through DorsanFormat.isolate.
        assertEquals(
            listOf(deleted, DorsanFormat.size(trash, 5), DorsanFormat.isolate("Docs")).joinToString("، "),
            text(row(trash, "report.pdf"), R.id.dorsan_item_subtitle)
        )
        // The header counts every trashed item, 2 here, passed to the format string as text.
        assertEquals(trash.getString(R.string.dorsan_list_count, "2"), trash.findViewById<TextView>(R.id.dorsan_list_header).text.toString())
        // The query spells the first letter with a different code point than the file name, yet it
        // matches, so search folds these letter forms; the list is checked at once, so filtering
        // happens on the main thread.
        search(trash, "کتاب")
        assertEquals(listOf("كتاب.txt"), titles(trash))
    }

    @Test
    fun restoreGoesBackWhereItWasOrToTheRootWhenItsFolderIsGone() {
        // The Gone file is trashed before its folder, so the trash holds three entries and that
        // file's original folder no longer exists.
        file("Docs/a.txt", "a")
        file("Gone/b.txt", "b")
        delete("/Docs/a.txt")
        delete("/Gone/b.txt")
        delete("/Gone")
        val trash = start(TrashActivity::class.java)
        awaitEquals(setOf("a.txt", "b.txt", "Gone")) { titles(trash).toSet() }
        // Restoring a.txt puts it back into Docs, which still exists.
        action(trash, "a.txt", 0)
        confirm()
        awaitToast(R.string.dorsan_trash_restored)
        assertEquals("a", File(files, "Docs/a.txt").readText())
        // The restored item leaves the list once the screen reloads.
        awaitEquals(setOf("b.txt", "Gone")) { titles(trash).toSet() }
        // This file's folder is in the trash, not on disk, so the restore lands at the root and a
        // different toast is shown.
        action(trash, "b.txt", 0)
        confirm()
        awaitToast(R.string.dorsan_trash_restored_to_root)
        assertEquals("b", File(files, "b.txt").readText())
        // Restoring the file alone leaves its trashed folder in the trash.
        awaitEquals(listOf("Gone")) { titles(trash) }
    }

    @Test
    fun deleteForeverRemovesTheItemAndRestoringOverAnExistingFileToastsExists() {
        // c.txt is trashed and then written again with new content, so restoring the trashed copy
        // meets an existing file.
        file("c.txt", "old")
        file("d.txt")
        delete("/c.txt")
        delete("/d.txt")
        file("c.txt", "new")
        val trash = start(TrashActivity::class.java)
        awaitEquals(setOf("c.txt", "d.txt")) { titles(trash).toSet() }
        action(trash, "c.txt", 0)
        confirm()
        // The existing file keeps its content and the trashed copy stays in the list, as the later
        // checks show.
        awaitToast(R.string.dorsan_trash_exists)
        assertEquals("new", File(files, "c.txt").readText())
        // Index 1 in a trash row deletes forever, again after a confirmation.
        action(trash, "d.txt", 1)
        confirm()
        awaitToast(R.string.dorsan_trash_deleted)
        awaitEquals(listOf("c.txt")) { titles(trash) }
        // Only the trashed c.txt is left in the stub's per-user trash folder.
        assertEquals(1, File(root, "alice/trash").list()!!.size)
    }

    @Test
    fun favoritesListFoldersFirstRemoveDropsOneAndTapReturnsItsFileId() {
        // Created as an empty folder; its name would come after both files in a case-insensitive
        // order, so seeing it first shows folders sort before files.
        File(files, "Zeta").mkdirs()
        file("Docs/a.txt")
        file("b.txt")
        // Favorites are set through FavoritesActivity.setFavorite with server paths before the
        // screen starts, and are read back later with isFavorite.
        listOf("/Zeta", "/Docs/a.txt", "/b.txt").forEach { FavoritesActivity.setFavorite(server, it, true) }
        val favorites = start(FavoritesActivity::class.java)
        awaitEquals(listOf("Zeta", "a.txt", "b.txt")) { titles(favorites) }
        // As in the trash, the subtitle ends with the parent folder, isolated and joined by an
        // Arabic comma.
        assertTrue(text(row(favorites, "a.txt"), R.id.dorsan_item_subtitle).endsWith("، " + DorsanFormat.isolate("Docs")))
        // Removing a favorite needs no confirmation dialog, only the toast follows.
        action(favorites, "b.txt", 0)
        awaitToast(R.string.dorsan_favorite_removed)
        awaitEquals(listOf("Zeta", "a.txt")) { titles(favorites) }
        assertFalse(FavoritesActivity.isFavorite(server, "/b.txt"))
        // Tapping a row does not open the file here: the screen finishes with RESULT_OK and passes
        // the file's server id back in EXTRA_OPEN_FILE_ID.
        row(favorites, "a.txt").performClick()
        assertTrue(favorites.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(favorites).resultCode)
        assertEquals(
            cloud.fileId("alice", "Docs/a.txt"),
            shadowOf(favorites).resultIntent.getLongExtra(FavoritesActivity.EXTRA_OPEN_FILE_ID, 0)
        )
    }

    @Test
    fun activityListsWhatHappenedNewestFirstAndOpensOnlyFilesThatExist() {
        // The uploads go through the server, so each one is recorded as a created entry in the
        // activity stream.
        server.send("PUT", server.filesUrl("/a.txt"), body = "a")
        server.send("PUT", server.filesUrl("/b.txt"), body = "b")
        delete("/b.txt")
        val stream = start(ActivityStreamActivity::class.java)
        // Newest first: the deletion, then b.txt's creation, then a.txt's; each title is "You
        // <verb> " followed by the isolated name.
        val expected = listOf("deleted" to "b.txt", "created" to "b.txt", "created" to "a.txt")
            .map { (verb, name) -> "You $verb " + DorsanFormat.isolate(name) }
        awaitEquals(expected) { titles(stream) }
        val justNow = stream.getString(R.string.dorsan_just_now)
        assertEquals(listOf(justNow, justNow, justNow), rows(stream).map { text(it, R.id.dorsan_item_subtitle) })
        // Row 1 is b.txt's creation, but b.txt has been deleted, so a toast appears and the screen
        // stays open.
        rows(stream)[1].performClick()
        awaitToast(R.string.dorsan_activity_file_gone)
        assertFalse(stream.isFinishing)
        // Row 2 refers to a.txt, which still exists, so the screen returns its id under the same
        // extra key that favorites uses.
        rows(stream)[2].performClick()
        awaitEquals(Activity.RESULT_OK) { shadowOf(stream).resultCode }
        assertEquals(cloud.fileId("alice", "a.txt"), shadowOf(stream).resultIntent.getLongExtra(FavoritesActivity.EXTRA_OPEN_FILE_ID, 0))
    }

    @Test
    fun withNoAccountEachScreenShowsTheLoadFailedText() {
        // server is never touched here, so no account exists; each screen's load fails and its
        // empty view shows the load-failed text instead of rows.
        listOf(TrashActivity::class.java, FavoritesActivity::class.java, ActivityStreamActivity::class.java).forEach {
            val activity = start(it)
            awaitEquals(context.getString(R.string.dorsan_load_failed)) {
                activity.findViewById<TextView>(R.id.dorsan_list_empty).text.toString()
            }
        }
    }
}
