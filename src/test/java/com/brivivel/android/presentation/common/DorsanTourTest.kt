/*
 * Robolectric tests for DorsanTour's overlay and for the once-only checks of the tour and
 * DorsanWhatsNew. The tour test lays out a plain AppCompatActivity with three views, one hidden,
 * plus a step whose target is null. It then starts the tour, which adds one overlay as the decor
 * view's last child. Buttons are found by label in the overlay's view tree and clicked with the
 * main looper idled after each, so each step must move on, or remove the overlay, before the next
 * assertion.
 */
package com.brivivel.android.presentation.common

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivivel.android.R
import com.brivivel.android.dorsan.DorsanWhatsNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Each test builds a fresh activity, so decor children added by one test never reach another.
 */
@RunWith(RobolectricTestRunner::class)
class DorsanTourTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val decor = activity.window.decorView as ViewGroup

    /**
     * Flattens a view tree depth-first, parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(overlay: View) = views(overlay).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Idling after the click lets posted handlers finish before the overlay is inspected again.
     */
    private fun click(overlay: View, label: String) {
        views(overlay).filterIsInstance<Button>().first { it.text == label }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The target comes through a lambda, so a tour step can point at a view that is hidden or
     * null.
     */
    private fun step(target: View?, title: Int) = DorsanTour.Step({ target }, title, R.string.dorsan_new_intro)

    @Test
    fun tourSpotlightsShownTargetsAndEndsOnDoneSkipOrBack() {
        val first = View(activity)
        val hidden = View(activity).apply { visibility = View.GONE }
        val last = View(activity)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            for (view in listOf(first, hidden, last)) addView(view, LinearLayout.LayoutParams(100, 100))
        })
        // Idled once so the content is laid out before any step measures its target.
        ShadowLooper.idleMainLooper()
        val steps = listOf(
            step(first, R.string.dorsan_new_backup_title),
            step(hidden, R.string.dorsan_new_search_title),
            step(null, R.string.dorsan_new_storage_title),
            step(last, R.string.dorsan_new_team_title),
        )
        val tour = DorsanTour(activity, steps)
        // Decor child count before any tour; a running tour must add exactly one child, and ending
        // it must bring the count back.
        val children = decor.childCount
        fun start(): View {
            tour.start()
            ShadowLooper.idleMainLooper()
            assertEquals(children + 1, decor.childCount)
            return decor.getChildAt(children)
        }

        // Hidden and missing targets are left out: two steps of two.
        val overlay = start()
        assertTrue(texts(overlay).containsAll(listOf(activity.getString(R.string.dorsan_new_backup_title), "1 of 2", "Next")))
        click(overlay, "Next")
        // The last shown step swaps Next for Done, and the counter counts only shown steps.
        assertTrue(texts(overlay).containsAll(listOf(activity.getString(R.string.dorsan_new_team_title), "2 of 2", "Done")))
        click(overlay, "Done")
        assertEquals(children, decor.childCount)

        click(start(), "Skip")
        assertEquals(children, decor.childCount)

        // Back while the tour runs ends it without finishing the activity.
        start()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(children, decor.childCount)
        assertFalse(activity.isFinishing)
        // Ended, the tour no longer takes Back.
        activity.onBackPressedDispatcher.onBackPressed()
        // After the tour ends its Back handler is gone, so the next Back reaches the activity and
        // finishes it.
        assertTrue(activity.isFinishing)

        // With no shown target nothing is added.
        DorsanTour(activity, listOf(steps[1], steps[2])).start()
        assertEquals(children, decor.childCount)
    }

    @Test
    fun tourAndWhatsNewShowOnce() {
        // The first call returns true; a second call on the same app returns false.
        assertTrue(DorsanTour.shouldShowOnce(activity))
        assertFalse(DorsanTour.shouldShowOnce(activity))
        // The dialog may be posted with a delay, so 1500 ms of looper time passes before
        // dismissing; when no new dialog appears the latest one is still the first, so only the
        // shown count tells them apart.
        repeat(2) {
            DorsanWhatsNew.maybeShow(activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
            ShadowDialog.getLatestDialog().dismiss()
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
