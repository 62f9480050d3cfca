package com.brivivel.android.domain.automaticuploads.model

/** What happens to the local file once it is uploaded. */
enum class UploadBehavior {
    /** The local file stays where it is. */
    COPY
}
