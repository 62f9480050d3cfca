package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

/**
 * A group, as granted a permission or listed in a user's memberOf. Parsing fails unless id and
 * displayName are present and non-null.
 */
@JsonClass(generateAdapter = true)
data class GroupResponse(
    val id: String,
    val displayName: String
)
