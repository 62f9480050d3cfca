/*
 * Holds one role's id, display name and description, read from JSON by Moshi.
 */
package com.brivivel.android.lib.resources.roles.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoleResponse(
    val id: String,
    val displayName: String,
    val description: String,
)
