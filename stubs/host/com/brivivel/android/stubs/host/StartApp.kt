/*
 * Stand-in for the Android device that hosts the app: Robolectric plays the device. This runner
 * starts the cloud stand-in with a user "alice" and a few files, the Dorsan Team stand-in and the
 * update feed (publishing the running release) on their ports, adds alice's account through Android's account manager, opens the launcher as a user would, prints what the screen shows and saves a
 * screenshot to target/start/launcher.png; then the menu's screens, a file opened from the list and
 * the Offline files quick action, each likewise. Started by the README's start command:
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.brivivel.android.stubs.host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.R
import com.brivivel.android.dorsan.DorsanServer
import com.brivivel.android.dorsan.DorsanShortcuts
import com.brivivel.android.dorsan.FavoritesActivity
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.stubs.team.TeamServer
import com.brivivel.android.stubs.update.UpdateFeed
import com.brivivel.android.testing.TestAccounts
import com.brivivel.android.ui.activity.FileDisplayActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val cloud = CloudServer(Files.createTempDirectory("dorsan-cloud").toFile()).start()
        val account = TestAccounts.add(app, cloud)
        cloud.filesDir("alice").apply {
            File(this, "Documents").mkdirs()
            File(this, "Photos").mkdirs()
            File(this, "Documents/notes.txt").writeText("Notes")
            File(this, "welcome.txt").writeText("Welcome to Dorsan Cloud")
            File(this, "old-draft.txt").writeText("Draft")
        }
        DorsanServer(app, account).apply {
            send("DELETE", filesUrl("/old-draft.txt"))
            FavoritesActivity.setFavorite(this, "/Documents", true)
        }
        println("Cloud stand-in: ${cloud.baseUrl}, user alice / secret")
        val team = TeamServer.demo(8065)
        val feed = UpdateFeed().start()
        feed.publish(6, "1.0.5", ByteArray(0))
        try {
            open()
        } finally {
            feed.stop()
            team.stop()
            cloud.stop()
        }
    }

    private fun open() {
        val launcher = Robolectric.buildActivity(FileDisplayActivity::class.java).setup().get()
        show(launcher, "launcher", R.id.file_list_recycler)
        val menu = launcher.findViewById<Toolbar>(R.id.standard_toolbar).menu
        println("Menu: " + (0 until menu.size()).joinToString { menu.getItem(it).title.toString() })
        for ((title, name) in listOf(
            R.string.dorsan_favorites to "favorites",
            R.string.dorsan_activity to "activity",
            R.string.dorsan_trash to "trash",
            R.string.dorsan_team_title to "team",
        )) {
            shadowOf(launcher).clickMenuItem(title)
            val intent = shadowOf(launcher).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
            show(Robolectric.buildActivity(screen, intent).setup().get(), name, R.id.dorsan_list_recycler)
        }

        // A tap on a file downloads it for a viewer app; the Offline files quick action lists it.
        val files = launcher.findViewById<RecyclerView>(R.id.file_list_recycler)
        (0 until files.childCount).map(files::getChildAt)
            .first { it.findViewById<TextView>(R.id.dorsan_item_title).text == "welcome.txt" }.performClick()
        var viewer: Intent? = null
        val end = System.currentTimeMillis() + 5_000
        while (viewer == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            viewer = shadowOf(launcher).nextStartedActivity
        }
        println("Opened welcome.txt: ${viewer?.action} ${viewer?.type} ${viewer?.data}")
        val offline = Intent(launcher, FileDisplayActivity::class.java).setAction(DorsanShortcuts.ACTION_OFFLINE)
        show(Robolectric.buildActivity(FileDisplayActivity::class.java, offline).setup().get(), "offline", R.id.file_list_recycler)
    }

    /** Prints what [activity] shows once its list (if any) has loaded, and saves its screenshot. */
    private fun show(activity: AppCompatActivity, name: String, list: Int) {
        // Lists load in the background; wait for one, a few seconds at most.
        val end = System.currentTimeMillis() + 5_000
        while ((activity.findViewById<RecyclerView>(list)?.childCount ?: 1) == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        println("=== ${activity.supportActionBar?.title} ===")
        printTexts(root, "")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start/$name.png").apply { parentFile?.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
