/*
 * Keeps server capabilities per account name: refresh fetches and stores them, and
 * getStoredCapabilities reads back what was stored.
 */
package com.brivivel.android.domain.capabilities

import com.brivivel.android.domain.capabilities.model.OCCapability

interface CapabilityRepository {
    /** The capabilities last fetched for the account, or null when none were. */
    fun getStoredCapabilities(accountName: String): OCCapability?

    /** Fetches the account's capabilities from its server and stores them. */
    fun refreshCapabilitiesForAccount(accountName: String)
}
