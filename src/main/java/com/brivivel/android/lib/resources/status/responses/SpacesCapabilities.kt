package com.brivivel.android.lib.resources.status.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The spaces part of the server capabilities. enabled and projects are required; the other two
 * may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class SpacesCapabilities(
    val enabled: Boolean,
    val projects: Boolean,
    @Json(name = "share_jail")
    val shareJail: Boolean?,
    @Json(name = "has_multiple_personal_spaces")
    val hasMultiplePersonalSpaces: Boolean?
)
