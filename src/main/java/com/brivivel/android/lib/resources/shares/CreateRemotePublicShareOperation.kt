/*
 * Creates a public link by posting a form to the OCS shares endpoint, and judges success by the
 * status code alone. The form always carries the share type, path, permissions and name. Password
 * and expireDate are added only when set. The answer body is read but not parsed into a share.
 */
package com.brivivel.android.lib.resources.shares

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.http.methods.nonwebdav.PostMethod
import com.brivivel.android.lib.common.operations.RemoteOperation
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import java.net.URL
import java.util.Date
import okhttp3.FormBody

/**
 * Creates a public link on the file at [remotePath] through the OCS share API. An empty
 * [password] and an [expirationTimeInMillis] of -1 are left out, so the link gets none.
 */
class CreateRemotePublicShareOperation(
    private val remotePath: String,
    private val permissions: Int,
    private val name: String,
    private val password: String,
    private val expirationTimeInMillis: Long
) : RemoteOperation<Unit>() {

    override fun run(client: OwnCloudClient): RemoteOperationResult<Unit> {
        val form = FormBody.Builder()
            .add("shareType", RemoteShare.TYPE_PUBLIC_LINK.toString())
            .add("path", remotePath)
            .add("permissions", permissions.toString())
            .add("name", name)
        if (password.isNotEmpty()) form.add("password", password)
        if (expirationTimeInMillis != -1L) {
            // The expiry is sent as a UTC day in the DATE pattern, so the time of day in the
            // milliseconds is dropped.
            form.add("expireDate", RemoteShare.dateFormat(RemoteShare.DATE).format(Date(expirationTimeInMillis)))
        }
        // trimEnd keeps a base URI that ends in a slash from giving a double slash before the API
        // path; format=json rides in the URL, not the form.
        val method = PostMethod(URL(client.baseUri.toString().trimEnd('/') + RemoteShare.SHARES_PATH + "?format=json"), form.build())
        method.setRequestHeader("OCS-APIREQUEST", "true")
        method.setRequestHeader("Accept", "application/json")
        val status = client.executeHttpMethod(method)
        method.getResponseBodyAsString()
        return if (status == 200) RemoteOperationResult.ok(status, Unit) else RemoteOperationResult(status)
    }
}
