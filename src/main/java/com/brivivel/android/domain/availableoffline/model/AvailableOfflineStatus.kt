package com.brivivel.android.domain.availableoffline.model

/** Why a file is kept offline; a file that is not kept offline has no status. */
enum class AvailableOfflineStatus {
    /** The file itself was marked. */
    AVAILABLE_OFFLINE,

    /** A folder above the file was marked. */
    AVAILABLE_OFFLINE_PARENT
}
