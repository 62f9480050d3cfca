/*
 * Stand-in for the Android device that hosts the app: Robolectric plays the device. This runner
 * opens the launcher as a user would, prints what the screen shows and saves a screenshot to
 * target/start/launcher.png. Started by the README's start command:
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
import com.brivivel.android.R
import com.brivivel.android.ui.activity.FileDisplayActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val controller = Robolectric.buildActivity(FileDisplayActivity::class.java).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        show(activity)
    }

    private fun show(activity: AppCompatActivity) {
        val root = activity.window.decorView
        println("=== ${activity.supportActionBar?.title} ===")
        printTexts(root, "")
        val menu = activity.findViewById<Toolbar>(R.id.standard_toolbar).menu
        println("Menu: " + (0 until menu.size()).joinToString { menu.getItem(it).title.toString() })
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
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
