/*
 * Stored on each OCTransfer; automatic uploads are split into picture and video.
 */
package com.brivivel.android.domain.transfers.model

/** What queued an upload. */
enum class UploadEnqueuedBy {
    ENQUEUED_BY_USER,
    ENQUEUED_AS_AUTOMATIC_UPLOAD_PICTURE,
    ENQUEUED_AS_AUTOMATIC_UPLOAD_VIDEO
}
