package com.brivivel.android.domain.transfers

import com.brivivel.android.domain.transfers.model.OCTransfer

interface TransferRepository {
    /** Stores [transfer] and returns the id it is stored under. */
    fun saveTransfer(transfer: OCTransfer): Long
}
