package com.brivivel.android.domain.sharing.shares.model

/**
 * A share of a file. [permissions] is the server's permission bit set; [expirationDate] is 0 when
 * the share does not expire; the dates are in milliseconds.
 */
data class OCShare(
    val shareType: ShareType,
    val permissions: Int,
    val shareLink: String?,
    val isPasswordProtected: Boolean,
    val expirationDate: Long,
    val sharedDate: Long
)
