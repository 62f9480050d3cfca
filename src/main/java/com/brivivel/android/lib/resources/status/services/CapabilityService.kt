/*
 * Declares how callers get the client an account uses and that account's capabilities, wrapped in
 * a RemoteOperationResult.
 */
package com.brivivel.android.lib.resources.status.services

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import com.brivivel.android.lib.resources.status.RemoteCapability

/** The account's server capabilities. */
interface CapabilityService {
    fun getClient(): OwnCloudClient

    fun getCapabilities(): RemoteOperationResult<RemoteCapability>
}
