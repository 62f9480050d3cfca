package com.brivivel.android.dorsan

import com.brivivel.android.lib.common.http.methods.nonwebdav.HttpMethod
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.RequestBody

/**
 * An [HttpMethod] that sends its request with the given verb and body.
 */
class DorsanHttpMethod(
    url: URL,
    private val verb: String,
    private val body: RequestBody?
) : HttpMethod(url) {
    /**
     * Keeps the URL and headers of the base request. OkHttp rejects a body for verbs that forbid
     * one and a null body for verbs that require one.
     */
    override fun onExecute(okHttpClient: OkHttpClient): Int {
        // The verb and body are set on the request just before it is sent.
        request = request.newBuilder()
            .method(verb, body)
            .build()
        return super.onExecute(okHttpClient)
    }
}
