package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

/**
 * The sharing link of a permission. Parsing fails unless the JSON object carries a non-null type
 * and webUrl.
 */
@JsonClass(generateAdapter = true)
data class LinkInfoResponse(
    val type: String,
    val webUrl: String
)
