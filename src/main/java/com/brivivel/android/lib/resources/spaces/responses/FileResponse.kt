/*
 * Moshi-read response holding one required, non-null mimeType string.
 */
package com.brivivel.android.lib.resources.spaces.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileResponse(
    val mimeType: String
)
