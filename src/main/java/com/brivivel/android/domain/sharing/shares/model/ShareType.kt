package com.brivivel.android.domain.sharing.shares.model

/** Whom a share is for. */
enum class ShareType {
    /** Anyone who has the link. */
    PUBLIC_LINK
}
