package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

/**
 * A user a permission is granted to. Parsing fails unless id and displayName are present and
 * non-null.
 */
@JsonClass(generateAdapter = true)
data class UserResponse(
    val id: String,
    val displayName: String
)
