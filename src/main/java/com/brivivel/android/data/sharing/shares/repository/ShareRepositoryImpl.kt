package com.brivivel.android.data.sharing.shares.repository

import androidx.lifecycle.LiveData
import com.brivivel.android.domain.sharing.shares.ShareRepository
import com.brivivel.android.domain.sharing.shares.model.OCShare

/**
 * [ShareRepository] still to be written by the issue "Public links: shares, capabilities and the
 * send sheet"; every member throws [NotImplementedError] until then.
 */
class ShareRepositoryImpl : ShareRepository {

    override fun refreshSharesFromNetwork(filePath: String, accountName: String) =
        TODO(ISSUE)

    override fun getSharesAsLiveData(filePath: String, accountName: String): LiveData<List<OCShare>> =
        TODO(ISSUE)

    override fun insertPublicShare(
        filePath: String,
        permissions: Int,
        name: String,
        password: String,
        expirationTimeInMillis: Long,
        accountName: String
    ) = TODO(ISSUE)

    private companion object {
        const val ISSUE = "Public links: shares, capabilities and the send sheet"
    }
}
