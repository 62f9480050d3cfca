/*
 * Draws the activity edge to edge and keeps root's content clear of the system bars by adding the
 * bars' insets to the root's own padding each time insets are applied.
 */
package com.brivivel.android.extensions

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Lets the window draw edge to edge, behind the status and navigation bars, and pads [root] by
 * the bars' insets so its content stays clear of them. The root's own padding is kept and the
 * insets are added to it.
 */
fun Activity.adaptInfiniteEdges(root: View) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // The original padding is captured once, before the listener exists, so repeated inset passes
    // replace the added insets instead of piling them up.
    val left = root.paddingLeft
    val top = root.paddingTop
    val right = root.paddingRight
    val bottom = root.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        // The insets are returned unconsumed, so child views can still react to them.
        insets
    }
}
