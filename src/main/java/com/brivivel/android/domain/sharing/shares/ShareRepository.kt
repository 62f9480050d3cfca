/*
 * Keeps shares per file path and account. Callers observe getSharesAsLiveData and call
 * refreshSharesFromNetwork to replace the stored set. insertPublicShare creates links and uses
 * marker values instead of nulls for a missing password or expiry.
 */
package com.brivivel.android.domain.sharing.shares

import androidx.lifecycle.LiveData
import com.brivivel.android.domain.sharing.shares.model.OCShare

interface ShareRepository {
    /** Replaces the stored shares of the file at [filePath] with the server's. */
    fun refreshSharesFromNetwork(filePath: String, accountName: String)

    /** The stored shares of the file at [filePath]. */
    fun getSharesAsLiveData(filePath: String, accountName: String): LiveData<List<OCShare>>

    /**
     * Creates a public link on the file at [filePath]; an empty [password] and an
     * [expirationTimeInMillis] of -1 stand for none.
     */
    fun insertPublicShare(
        filePath: String,
        permissions: Int,
        name: String,
        password: String,
        expirationTimeInMillis: Long,
        accountName: String
    )
}
