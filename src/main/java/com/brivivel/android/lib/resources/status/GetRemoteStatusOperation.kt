/*
 * Fetches status.php from the base URL and sorts the answer into three outcomes: not installed, in
 * maintenance, or a RemoteServerInfo. No OCS headers are sent. The base URL without its trailing
 * slash is both used for the request and returned in the result.
 */
package com.brivivel.android.lib.resources.status

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.http.methods.nonwebdav.HttpMethod
import com.brivivel.android.lib.common.operations.RemoteOperation
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import com.brivivel.android.lib.common.operations.RemoteOperationResult.ResultCode
import org.json.JSONObject
import java.net.URL

/**
 * Reads the server's status.php. A server that is not installed or is in maintenance is no
 * success.
 */
class GetRemoteStatusOperation : RemoteOperation<RemoteServerInfo>() {

    override fun run(client: OwnCloudClient): RemoteOperationResult<RemoteServerInfo> {
        // isSecureConnection is judged from this URL's scheme, not from the connection that was
        // made.
        val baseUrl = client.baseUri.toString().trimEnd('/')
        val method = HttpMethod(URL("$baseUrl/status.php"))
        val status = client.executeHttpMethod(method)
        val body = method.getResponseBodyAsString()
        if (status != 200 || body == null) return RemoteOperationResult(status)
        val json = JSONObject(body)
        return when {
            // A missing installed flag counts as false. It is tested before maintenance, so an
            // uninstalled server in maintenance reports INSTANCE_NOT_CONFIGURED.
            !json.optBoolean("installed") -> RemoteOperationResult(ResultCode.INSTANCE_NOT_CONFIGURED)
            json.optBoolean("maintenance") -> RemoteOperationResult(ResultCode.MAINTENANCE_MODE)
            else -> RemoteOperationResult.ok(
                status,
                RemoteServerInfo(
                    versionString = json.optString("versionstring", json.getString("version")),
                    productName = json.optString("productname").ifEmpty { null },
                    baseUrl = baseUrl,
                    isSecureConnection = baseUrl.startsWith("https://", ignoreCase = true),
                )
            )
        }
    }
}
