/*
 * Wraps one server's base URL and the shared OkHttp client. SingleSessionManager sets credentials
 * and userId after construction, and the fields are volatile so other threads see the newest
 * values. Every request picks up the current credentials at the moment it is sent.
 */
package com.brivivel.android.lib.common

import android.net.Uri
import com.brivivel.android.lib.common.accounts.AccountCredentials
import com.brivivel.android.lib.common.http.methods.nonwebdav.HttpMethod
import okhttp3.OkHttpClient

/**
 * Sends requests to one account's server, each with the account's credentials.
 */
class OwnCloudClient(val baseUri: Uri, private val okHttpClient: OkHttpClient) {
    @Volatile
    var credentials: AccountCredentials? = null
    @Volatile
    var userId: String? = null

    /** The WebDAV root of the user's files; the user id is encoded as one path segment. */
    val userFilesWebDavUri: Uri
        get() = Uri.parse(baseUri.toString().trimEnd('/') + "/remote.php/dav/files/" + Uri.encode(userId))

    /** Sends [method] with the Authorization header and returns the HTTP status. */
    fun executeHttpMethod(method: HttpMethod): Int {
        // header() replaces any Authorization header already set; with null credentials the method
        // is sent unchanged.
        credentials?.let { method.setRequestHeader("Authorization", it.headerAuth) }
        return method.execute(okHttpClient)
    }
}
