/*
 * Serves ServerInfoService by running one remote operation against the caller's client for each
 * request. checkPathExistence builds its operation from the path and the login flag.
 * getRemoteStatus runs a status operation.
 */
package com.brivivel.android.lib.resources.status.services.implementation

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import com.brivivel.android.lib.resources.files.CheckPathExistenceRemoteOperation
import com.brivivel.android.lib.resources.status.GetRemoteStatusOperation
import com.brivivel.android.lib.resources.status.RemoteServerInfo
import com.brivivel.android.lib.resources.status.services.ServerInfoService

/**
 * [ServerInfoService] implementation based on network calls to the server.
 */
internal class OCServerInfoService : ServerInfoService {

    /**
     * A new operation is built on each call, so nothing carries over between checks.
     */
    override fun checkPathExistence(
        path: String,
        isUserLoggedIn: Boolean,
        client: OwnCloudClient,
    ): RemoteOperationResult<Boolean> =
        CheckPathExistenceRemoteOperation(path, isUserLoggedIn)
            .execute(client)

    override fun getRemoteStatus(
        path: String,
        client: OwnCloudClient,
    ): RemoteOperationResult<RemoteServerInfo> =
        GetRemoteStatusOperation().execute(client)
}
