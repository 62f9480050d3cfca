/*
 * Holds one share as the OCS API reports it, along with the endpoint path, type code and date
 * formats that both share operations use. fromJson reads expiration in DATE_TIME as UTC into
 * milliseconds and leaves 0 when it is missing or null. It turns stime from seconds into
 * milliseconds, so a missing stime gives 0.
 */
package com.brivivel.android.lib.resources.shares

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * A share as the OCS share API states it. [expiration] and [sharedDate] are in milliseconds,
 * [expiration] 0 when the share does not expire.
 */
data class RemoteShare(
    val shareType: Int,
    val permissions: Int,
    val url: String?,
    val isPasswordProtected: Boolean,
    val expiration: Long,
    val sharedDate: Long
) {
    companion object {
        /**
         * Sent as shareType when a public link is created.
         */
        const val TYPE_PUBLIC_LINK = 3
        /**
         * Appended by the share operations to the client's base URI once its trailing slash is
         * trimmed.
         */
        const val SHARES_PATH = "/ocs/v2.php/apps/files_sharing/api/v1/shares"

        /** The server's dates, which are in UTC; [DATE] for sending, [DATE_TIME] as it answers. */
        internal fun dateFormat(pattern: String) =
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        internal const val DATE = "yyyy-MM-dd"
        private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

        /**
         * One element of the answer's data. A public link with a password names no one in
         * share_with but still has it set.
         */
        internal fun fromJson(json: JSONObject) = RemoteShare(
            shareType = json.getInt("share_type"),
            permissions = json.getInt("permissions"),
            url = if (json.isNull("url")) null else json.getString("url"),
            isPasswordProtected = !json.isNull("share_with") && json.getString("share_with").isNotEmpty(),
            expiration = if (json.isNull("expiration")) 0L
            else dateFormat(DATE_TIME).parse(json.getString("expiration"))!!.time,
            sharedDate = json.optLong("stime") * 1000L
        )
    }
}
