/*
 * Grant target response with a nullable user and a nullable group.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrantedToV2Response(
    val user: UserResponse?,
    val group: GroupResponse?
)
