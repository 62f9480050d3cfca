/*
 * Registers a CloudServer user and a matching AccountManager account for tests.
 */
package com.brivivel.android.testing

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.brivivel.android.R
import com.brivivel.android.lib.common.accounts.AccountUtils
import com.brivivel.android.stubs.cloud.CloudServer

/** Accounts on the cloud stand-in, stored in AccountManager as the app stores its accounts. */
object TestAccounts {
    /**
     * Makes [user] a user of [server] with [password] and adds the account "user@127.0.0.1:port"
     * with the server's URL, the user id and the password.
     */
    fun add(context: Context, server: CloudServer, user: String = "alice", password: String = "secret"): Account {
        // The user exists on the server before the account does, so the stored password already
        // works when the app signs in.
        server.addUser(user, password)
        val account = Account("$user@${server.baseUrl.substringAfter("://")}", context.getString(R.string.account_type))
        val accountManager = AccountManager.get(context)
        // The password is stored with the account, and the base URL and user id go in as user data
        // under AccountUtils' keys.
        accountManager.addAccountExplicitly(account, password, null)
        accountManager.setUserData(account, AccountUtils.Constants.KEY_OC_BASE_URL, server.baseUrl)
        accountManager.setUserData(account, AccountUtils.Constants.KEY_ID, user)
        return account
    }
}
