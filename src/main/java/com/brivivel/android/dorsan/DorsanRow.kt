package com.brivivel.android.dorsan

import androidx.annotation.DrawableRes

/**
 * One line of a [DorsanListActivity]: an icon, a title, an optional subtitle, the row's inline
 * action buttons and, where the row opens something, what a tap does.
 */
class DorsanRow(
    /** Identifies the item the row shows (an href, a path or a server id). */
    val id: String,
    @DrawableRes val icon: Int,
    val title: String,
    /** Null or empty hides the subtitle line. */
    val subtitle: String?,
    val actions: List<DorsanRowAction> = emptyList(),
    /** Null leaves the row not clickable. */
    val onClick: (() -> Unit)? = null,
)
