/*
 * Mirrors each file's public links from the server into a LiveData kept per account and path.
 * refreshSharesFromNetwork fetches the file's shares, keeps the public links, converts them to
 * OCShare and posts the list into that LiveData. getSharesAsLiveData hands out the same LiveData,
 * so observers see every later refresh. insertPublicShare only creates the link on the server, so
 * the stored list changes on the next refresh. Both network calls go through execute, which throws
 * on failure.
 */
package com.brivivel.android.data.sharing.shares.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivivel.android.domain.sharing.shares.ShareRepository
import com.brivivel.android.domain.sharing.shares.model.OCShare
import com.brivivel.android.domain.sharing.shares.model.ShareType
import com.brivivel.android.lib.common.OwnCloudAccount
import com.brivivel.android.lib.common.SingleSessionManager
import com.brivivel.android.lib.common.operations.RemoteOperation
import com.brivivel.android.lib.resources.shares.CreateRemotePublicShareOperation
import com.brivivel.android.lib.resources.shares.GetRemoteSharesForFileOperation
import com.brivivel.android.lib.resources.shares.RemoteShare
import com.brivivel.android.presentation.authentication.AccountUtils
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * [ShareRepository] over the OCS share API of the account's server, keeping each file's shares in
 * memory. Only public links are kept, the one kind of [ShareType].
 */
class ShareRepositoryImpl(private val context: Context) : ShareRepository {

    /**
     * Entries are never removed, so one LiveData lives for each file asked about. The
     * ConcurrentMap form of getOrPut hands the same instance to two threads that ask for one key
     * at once.
     */
    private val shares = ConcurrentHashMap<String, MutableLiveData<List<OCShare>>>()

    /** Throws when there is no such account or the server refuses; the stored shares then stay. */
    override fun refreshSharesFromNetwork(filePath: String, accountName: String) {
        val remote = execute(accountName, GetRemoteSharesForFileOperation(filePath))!!
        // postValue may be called from a background thread; if several posts happen before the
        // main thread runs, observers see only the last.
        stored(filePath, accountName).postValue(
            remote.filter { it.shareType == RemoteShare.TYPE_PUBLIC_LINK }.map {
                OCShare(ShareType.PUBLIC_LINK, it.permissions, it.url, it.isPasswordProtected, it.expiration, it.sharedDate)
            }
        )
    }

    override fun getSharesAsLiveData(filePath: String, accountName: String): LiveData<List<OCShare>> =
        stored(filePath, accountName)

    /** Throws when there is no such account or the server refuses the link. */
    override fun insertPublicShare(
        filePath: String,
        permissions: Int,
        name: String,
        password: String,
        expirationTimeInMillis: Long,
        accountName: String
    ) {
        execute(accountName, CreateRemotePublicShareOperation(filePath, permissions, name, password, expirationTimeInMillis))
    }

    /**
     * The key joins account and path with a newline: account a and path /b give "a\n/b".
     */
    private fun stored(filePath: String, accountName: String) =
        shares.getOrPut("$accountName\n$filePath") { MutableLiveData(emptyList()) }

    private fun <T> execute(accountName: String, operation: RemoteOperation<T>): T? {
        val account = AccountUtils.getOwnCloudAccountByName(context, accountName)
            ?: throw IllegalArgumentException("No account $accountName")
        val client = SingleSessionManager.getDefaultSingleton()
            .getClientFor(OwnCloudAccount(account, context), context)
        val result = operation.execute(client)
        // A successful result may still carry null data, which is returned as it is.
        if (!result.isSuccess) throw result.exception ?: IOException("Share request failed: ${result.httpCode}")
        return result.data
    }
}
