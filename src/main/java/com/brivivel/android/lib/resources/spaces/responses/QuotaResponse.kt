/*
 * Holds storage quota figures; only total is required, the rest may be null.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotaResponse(
    val remaining: Long?,
    val state: String?,
    val total: Long,
    val used: Long?
)
