/*
 * Looks up the app's accounts in AccountManager, and picks the current one by the name stored in
 * the default shared preferences.
 */
package com.brivivel.android.presentation.authentication

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.preference.PreferenceManager
import com.brivivel.android.R

/**
 * The app's accounts in AccountManager, of type @string/account_type.
 */
object AccountUtils {
    /** The default-preferences key holding the name of the account chosen as current. */
    const val PREF_CURRENT_ACCOUNT = "current_account_name"

    @JvmStatic
    fun getAccounts(context: Context): Array<Account> =
        AccountManager.get(context).getAccountsByType(context.getString(R.string.account_type))

    /**
     * Gives null when no account of the app's type has that name.
     */
    @JvmStatic
    fun getOwnCloudAccountByName(context: Context, accountName: String): Account? =
        getAccounts(context).firstOrNull { it.name == accountName }

    /** The account chosen as current, else the first account, else null. */
    @JvmStatic
    fun getCurrentOwnCloudAccount(context: Context): Account? {
        val accounts = getAccounts(context)
        val current = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(PREF_CURRENT_ACCOUNT, null)
        // A stored name with no matching account, or no name stored, falls back to the first
        // account AccountManager returns; with no accounts the result is null.
        return accounts.firstOrNull { it.name == current } ?: accounts.firstOrNull()
    }
}
