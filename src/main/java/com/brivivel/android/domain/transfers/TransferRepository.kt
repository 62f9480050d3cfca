/*
 * Stores upload transfers by numeric id. saveTransfer assigns the id that getTransferById and
 * updateTransferStatus then take, so a status update has an effect only after the transfer is
 * saved.
 */
package com.brivivel.android.domain.transfers

import com.brivivel.android.domain.transfers.model.OCTransfer
import com.brivivel.android.domain.transfers.model.TransferStatus

interface TransferRepository {
    /** Stores [transfer] and returns the id it is stored under. */
    fun saveTransfer(transfer: OCTransfer): Long

    /** The stored transfer with [id], or null. */
    fun getTransferById(id: Long): OCTransfer?

    /** Moves the transfer with [id] to [status]; an unknown id is ignored. */
    fun updateTransferStatus(id: Long, status: TransferStatus)
}
