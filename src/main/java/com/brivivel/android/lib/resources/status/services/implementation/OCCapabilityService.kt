package com.brivivel.android.lib.resources.status.services.implementation

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import com.brivivel.android.lib.resources.status.GetRemoteCapabilitiesOperation
import com.brivivel.android.lib.resources.status.RemoteCapability
import com.brivivel.android.lib.resources.status.services.CapabilityService

/**
 * [CapabilityService] implementation based on network calls to the server.
 *
 * @param client Client for the ownCloud account.
 */
internal class OCCapabilityService(private val client: OwnCloudClient) : CapabilityService {
    override fun getClient() = client

    /**
     * Each call runs a new capabilities request on the account's client, so every call reaches the
     * network and nothing is cached here.
     */
    override fun getCapabilities(): RemoteOperationResult<RemoteCapability> =
        GetRemoteCapabilitiesOperation().execute(client)
}
