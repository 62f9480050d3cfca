package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

/**
 * One permission of a drive item or space. Every field is optional, so a missing key or an
 * explicit null leaves null.
 */
@JsonClass(generateAdapter = true)
data class PermissionsResponse(
    val id: String?,
    val expirationDateTime: String?,
    val grantedToV2: GrantedToV2Response?,
    val roles: List<String>?,
    val createdDateTime: String?,
    val hasPassword: Boolean?,
    val link: LinkInfoResponse?
)
