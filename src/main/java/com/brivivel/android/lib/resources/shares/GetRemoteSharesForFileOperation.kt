/*
 * Lists a file's shares with a GET on the OCS shares endpoint, and maps each element of ocs.data
 * to a RemoteShare through RemoteShare.fromJson, in the server's order.
 */
package com.brivivel.android.lib.resources.shares

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.http.methods.nonwebdav.HttpMethod
import com.brivivel.android.lib.common.operations.RemoteOperation
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/**
 * Reads the shares of the file at [remotePath] from the OCS share API, as JSON.
 */
class GetRemoteSharesForFileOperation(private val remotePath: String) : RemoteOperation<List<RemoteShare>>() {

    override fun run(client: OwnCloudClient): RemoteOperationResult<List<RemoteShare>> {
        // addQueryParameter encodes the path, so spaces or an ampersand in it stay part of one
        // value.
        val url = (client.baseUri.toString().trimEnd('/') + RemoteShare.SHARES_PATH).toHttpUrl().newBuilder()
            .addQueryParameter("format", "json")
            .addQueryParameter("path", remotePath)
            .build()
        val method = HttpMethod(url.toUrl())
        method.setRequestHeader("OCS-APIREQUEST", "true")
        method.setRequestHeader("Accept", "application/json")
        val status = client.executeHttpMethod(method)
        val body = method.getResponseBodyAsString()
        if (status != 200 || body == null) return RemoteOperationResult(status)
        // A body without an ocs object holding a data array throws JSONException out of run rather
        // than giving a failed result.
        val data = JSONObject(body).getJSONObject("ocs").getJSONArray("data")
        return RemoteOperationResult.ok(status, List(data.length()) { RemoteShare.fromJson(data.getJSONObject(it)) })
    }
}
