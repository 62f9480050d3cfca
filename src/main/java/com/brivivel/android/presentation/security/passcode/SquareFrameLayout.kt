/*
 * Sizes a FrameLayout from its width constraint alone, giving square cells to the passcode screen.
 */
package com.brivivel.android.presentation.security.passcode

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that is always as tall as it is wide.
 */
class SquareFrameLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * With an exact width of 300 px, the height is measured against that same exact 300 px, and
     * the height the parent offered is ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width's spec is used for both sides, so the height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
