/*
 * Sends a PUT with the given body as the content to store, applying the verb just before sending.
 */
package com.brivivel.android.lib.common.http.methods.webdav

import com.brivivel.android.lib.common.http.methods.nonwebdav.HttpMethod
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.RequestBody

/**
 * PUT: stores [body] at the URL.
 */
class PutMethod(url: URL, private val body: RequestBody) : HttpMethod(url) {
    override fun onExecute(okHttpClient: OkHttpClient): Int {
        request = request.newBuilder().put(body).build()
        return super.onExecute(okHttpClient)
    }
}
