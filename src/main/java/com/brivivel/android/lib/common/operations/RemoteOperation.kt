/*
 * Subclasses implement run, and callers use execute, which turns any thrown Exception into a
 * failed result, so callers always get a result rather than an exception.
 */
package com.brivivel.android.lib.common.operations

import com.brivivel.android.lib.common.OwnCloudClient

/**
 * A request, or a few, to the account's server whose outcome is a [RemoteOperationResult].
 */
abstract class RemoteOperation<T> {
    /** Runs the operation; a failure to reach the server or to read its answer becomes the result. */
    fun execute(client: OwnCloudClient): RemoteOperationResult<T> =
        try {
            run(client)
        } catch (e: Exception) {
            RemoteOperationResult(e)
        }

    /**
     * Can throw freely, since execute catches it.
     */
    protected abstract fun run(client: OwnCloudClient): RemoteOperationResult<T>
}
