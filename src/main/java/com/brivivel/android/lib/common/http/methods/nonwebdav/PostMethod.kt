/*
 * Sends a POST with the given body. The verb is applied at send time so headers set beforehand are
 * kept.
 */
package com.brivivel.android.lib.common.http.methods.nonwebdav

import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.RequestBody

/**
 * POST: sends [body] to the URL.
 */
class PostMethod(url: URL, private val body: RequestBody) : HttpMethod(url) {
    override fun onExecute(okHttpClient: OkHttpClient): Int {
        // Applied only now, so Authorization from executeHttpMethod is already part of the request
        // being rebuilt.
        request = request.newBuilder().post(body).build()
        return super.onExecute(okHttpClient)
    }
}
