/*
 * Keeps transfers in a map held only in memory, so they are gone when the process ends.
 * saveTransfer pre-increments lastId, so the first save returns 1 and the next one 2. It stores a
 * copy carrying that id, and ids are never reused.
 */
package com.brivivel.android.data.transfers.repository

import com.brivivel.android.domain.transfers.TransferRepository
import com.brivivel.android.domain.transfers.model.OCTransfer
import com.brivivel.android.domain.transfers.model.TransferStatus

/** [TransferRepository] kept in memory; ids count up from 1. */
class TransferRepositoryImpl : TransferRepository {

    private val transfers = mutableMapOf<Long, OCTransfer>()
    private var lastId = 0L

    @Synchronized
    override fun saveTransfer(transfer: OCTransfer): Long {
        val id = ++lastId
        transfers[id] = transfer.copy(id = id)
        return id
    }

    @Synchronized
    override fun getTransferById(id: Long): OCTransfer? = transfers[id]

    @Synchronized
    override fun updateTransferStatus(id: Long, status: TransferStatus) {
        // An unknown id is ignored; a known one is replaced by a copy with the new status.
        transfers[id]?.let { transfers[id] = it.copy(transferStatus = status) }
    }
}
