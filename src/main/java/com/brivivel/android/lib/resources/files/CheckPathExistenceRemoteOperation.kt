/*
 * Sends one depth-0 PROPFIND asking only for the resource type and judges existence from the
 * status alone, closing the body unread. The URL is the chosen root with its trailing slash
 * trimmed, followed by the encoded path, so remotePath is expected to start with '/'.
 */
package com.brivivel.android.lib.resources.files

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.http.methods.webdav.PropfindMethod
import com.brivivel.android.lib.common.network.WebdavUtils
import com.brivivel.android.lib.common.operations.RemoteOperation
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import java.net.URL

/**
 * Asks the server whether [remotePath] exists, with a depth-0 PROPFIND. When [isUserLoggedIn] the
 * path is taken from the user's files root, otherwise from the server's base URL. An existing
 * path gives a success with data true; a missing one gives FILE_NOT_FOUND with data false.
 */
class CheckPathExistenceRemoteOperation(
    private val remotePath: String,
    private val isUserLoggedIn: Boolean,
) : RemoteOperation<Boolean>() {

    override fun run(client: OwnCloudClient): RemoteOperationResult<Boolean> {
        val root = if (isUserLoggedIn) client.userFilesWebDavUri else client.baseUri
        // For example, a root ending in "/files/ana" and the path "/Photos/a b" give
        // ".../files/ana/Photos/a%20b".
        val method = PropfindMethod(
            URL(root.toString().trimEnd('/') + WebdavUtils.encodePath(remotePath)),
            "0",
            PROPFIND_RESOURCE_TYPE,
        )
        val status = client.executeHttpMethod(method)
        // The body is closed unread to release the connection, because only the status is used.
        method.responseBodyAsStream?.close()
        return when (status) {
            // 207 Multi-Status is the normal PROPFIND answer; any other status, including 401 or
            // 503, gives data false with the code codeFor maps it to.
            207, 200 -> RemoteOperationResult.ok(status, true)
            else -> RemoteOperationResult<Boolean>(status).also { it.data = false }
        }
    }

    private companion object {
        const val PROPFIND_RESOURCE_TYPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<d:propfind xmlns:d=\"DAV:\"><d:prop><d:resourcetype/></d:prop></d:propfind>"
    }
}
