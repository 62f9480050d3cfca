// Stand-in for the PatternLockView library's view (com.andrognito.patternlockview), which no
// package registry serves. Only the class is needed: pattern_lock_activity declares it and
// PatternLockActivityBinding looks it up. It is a plain view with none of the library's drawing
// or pattern input.
package com.andrognito.patternlockview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PatternLockView(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
