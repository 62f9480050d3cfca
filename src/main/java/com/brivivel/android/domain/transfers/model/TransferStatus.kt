/*
 * The four transfer states stored on each OCTransfer and changed through updateTransferStatus.
 */
package com.brivivel.android.domain.transfers.model

/** Where a transfer stands. */
enum class TransferStatus {
    /** Waiting for its turn. */
    TRANSFER_QUEUED,
    TRANSFER_IN_PROGRESS,
    TRANSFER_SUCCEEDED,
    TRANSFER_FAILED
}
