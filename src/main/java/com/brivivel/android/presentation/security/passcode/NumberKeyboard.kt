/*
 * Inflates numberkeyboard_layout through its view binding straight into this FrameLayout when it
 * is built, so the keys come with the view whether it is created in code or from XML.
 */
package com.brivivel.android.presentation.security.passcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brivivel.android.databinding.NumberkeyboardLayoutBinding

/**
 * The passcode keypad: holds the digit, backspace and biometric keys of numberkeyboard_layout.
 */
class NumberKeyboard(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        // The keys are added as this view's only child.
        NumberkeyboardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
