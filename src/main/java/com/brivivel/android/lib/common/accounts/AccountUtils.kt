/*
 * Answers from AccountManager user data and from the account's password, without any network call.
 * OwnCloudAccount is built from these answers: a null base URL makes it throw, a null user id
 * falls back to the username derived from the account name, and null credentials mean requests go
 * out without authorization.
 */
package com.brivivel.android.lib.common.accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

/**
 * Reads what an account keeps in AccountManager: the server's base URL, the user id and the
 * credentials.
 */
object AccountUtils {
    /** The user data keys of an account. The password is the account's AccountManager password. */
    object Constants {
        /** The server's base URL, e.g. "https://cloud.example.com". */
        const val KEY_OC_BASE_URL = "oc_base_url"
        /** The user id on the server, which may differ from the name the user signs in with. */
        const val KEY_ID = "oc_id"
        /** A bearer token; when present it is sent instead of the user name and password. */
        const val KEY_BEARER_TOKEN = "oc_bearer_token"
    }

    /**
     * Null when the account has no stored user id.
     */
    @JvmStatic
    fun getUserId(account: Account, context: Context): String? =
        AccountManager.get(context).getUserData(account, Constants.KEY_ID)

    /** The name before the last '@' of the account name "user@host". */
    @JvmStatic
    fun getUsernameForAccount(account: Account): String = account.name.substringBeforeLast('@')

    /**
     * Null when no URL is stored; OwnCloudAccount then throws.
     */
    @JvmStatic
    fun getBaseUrlForAccount(context: Context, account: Account): String? =
        AccountManager.get(context).getUserData(account, Constants.KEY_OC_BASE_URL)

    /** The bearer token if one is stored, else the user name and password; null when neither is. */
    @JvmStatic
    fun getCredentialsForAccount(context: Context, account: Account): AccountCredentials? {
        val accountManager = AccountManager.get(context)
        // Splits at the last '@': "a@b@host" gives "a@b", and a name without '@' is kept whole.
        val username = getUsernameForAccount(account)
        // A stored bearer token wins, and the password is not even read.
        accountManager.getUserData(account, Constants.KEY_BEARER_TOKEN)?.let {
            return AccountCredentials.bearer(username, it)
        }
        // Null when AccountManager holds no password for the account, so there are no credentials
        // at all.
        return accountManager.getPassword(account)?.let { AccountCredentials.basic(username, it) }
    }
}
