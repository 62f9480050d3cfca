/*
 * Either built from an HTTP status, which codeFor maps to a ResultCode, or from an exception,
 * which leaves httpCode at -1. ok() goes through the status constructor, so success still depends
 * on a 2xx status.
 */
package com.brivivel.android.lib.common.operations

import java.io.IOException

/**
 * What a remote operation came to: a [code], the HTTP status when the server answered, the data
 * on success, and the exception when the request could not be made or its answer not be read.
 */
class RemoteOperationResult<T>(val code: ResultCode) {
    /**
     * Stays -1 for results built from an exception or directly from a ResultCode.
     */
    var httpCode: Int = -1
        private set
    /**
     * data is public and mutable, so an operation can attach data to a failure too, as with false
     * for a missing path.
     */
    var data: T? = null
    var exception: Exception? = null
        private set

    val isSuccess: Boolean
        get() = code == ResultCode.OK

    /** The result for an HTTP status that the operation did not expect. */
    constructor(httpCode: Int) : this(codeFor(httpCode)) {
        // For example, 404 gives FILE_NOT_FOUND and 500 gives UNHANDLED_HTTP_CODE.
        this.httpCode = httpCode
    }

    /** An I/O failure means the server was not reached; any other, that its answer made no sense. */
    constructor(exception: Exception) : this(
        if (exception is IOException) ResultCode.WRONG_CONNECTION else ResultCode.INVALID_RESPONSE
    ) {
        // For example, SocketTimeoutException is an IOException and so gives WRONG_CONNECTION,
        // while a JSONException gives INVALID_RESPONSE.
        this.exception = exception
    }

    enum class ResultCode {
        OK,
        UNAUTHORIZED,
        FILE_NOT_FOUND,
        FOLDER_ALREADY_EXISTS,
        CONFLICT,
        INSTANCE_NOT_CONFIGURED,
        MAINTENANCE_MODE,
        SERVICE_UNAVAILABLE,
        INVALID_RESPONSE,
        WRONG_CONNECTION,
        UNHANDLED_HTTP_CODE,
    }

    companion object {
        /** A success with [data], for the HTTP status [httpCode]. */
        fun <T> ok(httpCode: Int, data: T): RemoteOperationResult<T> =
            RemoteOperationResult<T>(httpCode).also { it.data = data }

        /**
         * 405 means FOLDER_ALREADY_EXISTS because WebDAV answers MKCOL on an existing resource
         * with 405; 409 is its answer for a missing parent.
         */
        private fun codeFor(httpCode: Int) = when (httpCode) {
            in 200..299 -> ResultCode.OK
            401 -> ResultCode.UNAUTHORIZED
            404 -> ResultCode.FILE_NOT_FOUND
            405 -> ResultCode.FOLDER_ALREADY_EXISTS
            409 -> ResultCode.CONFLICT
            503 -> ResultCode.SERVICE_UNAVAILABLE
            else -> ResultCode.UNHANDLED_HTTP_CODE
        }
    }
}
