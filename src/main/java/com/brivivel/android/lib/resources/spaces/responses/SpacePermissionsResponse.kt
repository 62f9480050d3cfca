package com.brivivel.android.lib.resources.spaces.responses

import com.brivivel.android.lib.resources.roles.responses.RoleResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is required and non-null, so a missing or null key fails parsing instead of
 * becoming an empty list.
 */
@JsonClass(generateAdapter = true)
data class SpacePermissionsResponse(

    /*
     * Allowed actions and roles for the user in the space
     * */
    @Json(name = "@libre.graph.permissions.actions.allowedValues")
    val actions: List<String>,

    @Json(name = "@libre.graph.permissions.roles.allowedValues")
    val roles: List<RoleResponse>,

    /**
     * Value contains a list of all the permissions on the space
     *
     */
    @Json(name = "value")
    val members: List<PermissionsResponse>
)
