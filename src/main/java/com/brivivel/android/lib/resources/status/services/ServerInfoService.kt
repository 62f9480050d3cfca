/*
 * Declares two server checks made through a given client: whether a path exists, given whether a
 * user is logged in, and the server's status as a RemoteServerInfo.
 */
package com.brivivel.android.lib.resources.status.services

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import com.brivivel.android.lib.resources.status.RemoteServerInfo

/** A server's status, and whether a path exists on it. */
interface ServerInfoService {
    fun checkPathExistence(
        path: String,
        isUserLoggedIn: Boolean,
        client: OwnCloudClient,
    ): RemoteOperationResult<Boolean>

    fun getRemoteStatus(
        path: String,
        client: OwnCloudClient,
    ): RemoteOperationResult<RemoteServerInfo>
}
