/*
 * Caches one OwnCloudClient per account name, all sharing a single OkHttpClient. Each lookup
 * refreshes the cached client's userId and credentials from the given OwnCloudAccount.
 */
package com.brivivel.android.lib.common

import android.content.Context
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one client per account, all sharing one OkHttp client (and so its connection pool).
 */
class SingleSessionManager {
    private val okHttpClient = OkHttpClient()
    private val clients = ConcurrentHashMap<String, OwnCloudClient>()

    /**
     * The account's client. Its credentials are read again on every call, so a changed password
     * is used from the next request on; a changed server URL gives a new client.
     */
    fun getClientFor(account: OwnCloudAccount, context: Context): OwnCloudClient {
        // A cached client is reused only while its base URI matches; otherwise a new one replaces
        // it under the same name.
        val client = clients[account.name]?.takeIf { it.baseUri == account.baseUri }
            ?: OwnCloudClient(account.baseUri, okHttpClient).also { clients[account.name] = it }
        // Because the client object is shared, callers holding it from an earlier call also see
        // the refreshed values.
        client.userId = account.userId
        client.credentials = account.credentials
        return client
    }

    companion object {
        private val defaultSingleton = SingleSessionManager()

        @JvmStatic
        fun getDefaultSingleton(): SingleSessionManager = defaultSingleton
    }
}
