package com.brivivel.android.dorsan

import java.io.IOException

/** Error response with its HTTP status and error id. */
class DorsanTeamException(
    val status: Int,
    val errorId: String?,
    message: String?
) : IOException(message ?: "HTTP $status")
