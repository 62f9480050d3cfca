package com.brivivel.android.dorsan

import androidx.annotation.DrawableRes

/**
 * An icon button at the end of a [DorsanRow]; [label] is its content description and tooltip.
 */
class DorsanRowAction(
    @DrawableRes val icon: Int,
    val label: String,
    val run: () -> Unit,
)
