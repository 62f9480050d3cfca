/*
 * Stand-in for the Android device that hosts the app: Robolectric plays the device. This runner
 * starts the cloud stand-in with a user "alice" and a few files, the Dorsan Team stand-in and the
 * update feed (publishing the running release) on their ports, adds alice's account through Android's account manager, opens the launcher as a user would, prints what the screen shows and saves a
 * screenshot to target/start/launcher.png. Started by the README's start command:
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.brivivel.android.stubs.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.R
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
        val cloud = CloudServer(Files.createTempDirectory("dorsan-cloud").toFile()).start()
        TestAccounts.add(RuntimeEnvironment.getApplication(), cloud)
        cloud.filesDir("alice").apply {
            File(this, "Documents").mkdirs()
            File(this, "Photos").mkdirs()
            File(this, "Documents/notes.txt").writeText("Notes")
            File(this, "welcome.txt").writeText("Welcome to Dorsan Cloud")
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
        val controller = Robolectric.buildActivity(FileDisplayActivity::class.java).setup()
        val activity = controller.get()
        // The file list loads in the background; wait for it, a few seconds at most.
        val list = activity.findViewById<RecyclerView>(R.id.file_list_recycler)
        val end = System.currentTimeMillis() + 10_000
        while (list.childCount == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        show(activity)
    }

    private fun show(activity: AppCompatActivity) {
        val root = activity.window.decorView
        println("=== ${activity.supportActionBar?.title} ===")
        printTexts(root, "")
        val menu = activity.findViewById<Toolbar>(R.id.standard_toolbar).menu
        println("Menu: " + (0 until menu.size()).joinToString { menu.getItem(it).title.toString() })
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start/launcher.png").apply { parentFile?.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
