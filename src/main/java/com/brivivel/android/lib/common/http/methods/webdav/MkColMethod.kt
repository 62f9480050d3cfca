/*
 * Sends MKCOL without a body, using the same rebuild-at-send pattern as the other methods.
 */
package com.brivivel.android.lib.common.http.methods.webdav

import com.brivivel.android.lib.common.http.methods.nonwebdav.HttpMethod
import java.net.URL
import okhttp3.OkHttpClient

/**
 * MKCOL: creates the collection at the URL.
 */
class MkColMethod(url: URL) : HttpMethod(url) {
    override fun onExecute(okHttpClient: OkHttpClient): Int {
        request = request.newBuilder().method("MKCOL", null).build()
        return super.onExecute(okHttpClient)
    }
}
