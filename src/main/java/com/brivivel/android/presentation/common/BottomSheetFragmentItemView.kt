package com.brivivel.android.presentation.common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * One option row of a bottom sheet, declared in the sheet layouts.
 */
class BottomSheetFragmentItemView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
