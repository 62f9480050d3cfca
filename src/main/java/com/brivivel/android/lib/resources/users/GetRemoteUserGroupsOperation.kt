package com.brivivel.android.lib.resources.users

import com.brivivel.android.lib.resources.spaces.responses.GroupResponse
import com.squareup.moshi.JsonClass

/**
 * Holds the Graph "me" response model; Moshi finds its adapter as
 * GetRemoteUserGroupsOperation_GraphMeResponseJsonAdapter.
 */
class GetRemoteUserGroupsOperation {

    /**
     * memberOf is required; an empty array gives an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class GraphMeResponse(
        val memberOf: List<GroupResponse>
    )
}
