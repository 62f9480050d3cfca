/*
 * Holds an immutable OkHttp Request that is rebuilt for every change, plus the response once it
 * has been sent. Callers add headers, then execute, and then read the body. Subclasses set their
 * verb and body inside onExecute, just before sending, so headers added earlier carry over through
 * newBuilder.
 */
package com.brivivel.android.lib.common.http.methods.nonwebdav

import java.io.InputStream
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * One HTTP request, a GET unless a subclass rebuilds [request], and its response.
 */
open class HttpMethod(url: URL) {
    var request: Request = Request.Builder().url(url).build()
    private var response: Response? = null

    fun setRequestHeader(name: String, value: String) {
        // header() replaces a header of the same name instead of adding a second one.
        request = request.newBuilder().header(name, value).build()
    }

    fun execute(okHttpClient: OkHttpClient): Int = onExecute(okHttpClient)

    /** Sends [request] and keeps the response; returns its status. */
    open fun onExecute(okHttpClient: OkHttpClient): Int {
        // A blocking call: network failures throw IOException, which RemoteOperation.execute turns
        // into a result.
        val response = okHttpClient.newCall(request).execute()
        this.response = response
        return response.code
    }

    /** The response body; whoever reads it closes it. Null before the request is sent. */
    val responseBodyAsStream: InputStream?
        get() = response?.body?.byteStream()

    /** The whole response body as text, which also closes it. */
    fun getResponseBodyAsString(): String? = response?.body?.string()
}
