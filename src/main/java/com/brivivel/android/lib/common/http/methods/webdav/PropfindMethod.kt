/*
 * Sends PROPFIND with the XML body as UTF-8 and the given Depth header. Depth "0" asks about the
 * resource alone; "1" also asks about its direct children.
 */
package com.brivivel.android.lib.common.http.methods.webdav

import com.brivivel.android.lib.common.http.methods.nonwebdav.HttpMethod
import java.net.URL
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * PROPFIND with a depth ("0" or "1") and a body asking for properties.
 */
class PropfindMethod(url: URL, private val depth: String, private val body: String) : HttpMethod(url) {
    override fun onExecute(okHttpClient: OkHttpClient): Int {
        // Verb, body and Depth are set at send time, keeping Authorization and any other headers
        // added earlier.
        request = request.newBuilder()
            .method("PROPFIND", body.toRequestBody("application/xml; charset=utf-8".toMediaType()))
            .header("Depth", depth)
            .build()
        return super.onExecute(okHttpClient)
    }
}
