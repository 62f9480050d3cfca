/*
 * Takes a snapshot of an account's server URL, user id and credentials from AccountManager, all
 * read once in the constructor. An account without a stored base URL cannot be built and throws
 * IllegalArgumentException. SingleSessionManager copies userId and credentials onto the client.
 */
package com.brivivel.android.lib.common

import android.accounts.Account
import android.content.Context
import android.net.Uri
import com.brivivel.android.lib.common.accounts.AccountCredentials
import com.brivivel.android.lib.common.accounts.AccountUtils

/**
 * An account with what its client needs, read from AccountManager: the server's base URL, the
 * user id and the credentials.
 */
class OwnCloudAccount(val savedAccount: Account, context: Context) {
    val name: String = savedAccount.name
    val baseUri: Uri = Uri.parse(
        AccountUtils.getBaseUrlForAccount(context, savedAccount)
            ?: throw IllegalArgumentException("Account ${savedAccount.name} has no server URL")
    )
    /** The username is used only when no user id is stored for the account. */
    val userId: String = AccountUtils.getUserId(savedAccount, context)
        ?: AccountUtils.getUsernameForAccount(savedAccount)
    /**
     * Null when neither a bearer token nor a password is stored, so the client then sends requests
     * without Authorization.
     */
    val credentials: AccountCredentials? = AccountUtils.getCredentialsForAccount(context, savedAccount)
}
