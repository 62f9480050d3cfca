/*
 * Describes a root item; id and webDavUrl are required, the other fields optional.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RootResponse(
    val eTag: String?,
    val id: String,
    val webDavUrl: String,
    val deleted: DeleteResponse?,
    val permissions: List<PermissionsResponse>?
)
