/*
 * The constructor is private, so credentials come only from basic or bearer, and headerAuth is
 * always a complete Authorization header value.
 */
package com.brivivel.android.lib.common.accounts

import okhttp3.Credentials

/**
 * An account's credentials, as the value of the Authorization header that carries them.
 */
class AccountCredentials private constructor(val username: String, val headerAuth: String) {
    companion object {
        /** HTTP Basic: the user name and password, UTF-8. */
        fun basic(username: String, password: String) =
            AccountCredentials(username, Credentials.basic(username, password, Charsets.UTF_8))

        /**
         * The token is sent as given, after "Bearer ".
         */
        fun bearer(username: String, token: String) = AccountCredentials(username, "Bearer $token")
    }
}
