/*
 * Fetches an account's capabilities from its server and keeps the latest ones per account in
 * memory. refreshCapabilitiesForAccount resolves the account, gets a client from the default
 * session manager and runs the capability request. It converts the answer into an OCCapability,
 * which then replaces that account's entry. getStoredCapabilities only reads the map, so it
 * returns null until a refresh for that account has succeeded.
 */
package com.brivivel.android.data.capabilities.repository

import android.content.Context
import com.brivivel.android.domain.capabilities.CapabilityRepository
import com.brivivel.android.domain.capabilities.model.CapabilityFlag
import com.brivivel.android.domain.capabilities.model.OCCapability
import com.brivivel.android.lib.common.OwnCloudAccount
import com.brivivel.android.lib.common.SingleSessionManager
import com.brivivel.android.lib.resources.status.RemoteCapability
import com.brivivel.android.lib.resources.status.services.implementation.OCCapabilityService
import com.brivivel.android.presentation.authentication.AccountUtils
import java.io.IOException

/** [CapabilityRepository] keeping each account's capabilities in memory. */
class CapabilityRepositoryImpl(private val context: Context) : CapabilityRepository {

    private val capabilities = mutableMapOf<String, OCCapability>()

    @Synchronized
    override fun getStoredCapabilities(accountName: String): OCCapability? = capabilities[accountName]

    /** Throws when there is no such account or its server does not answer with capabilities. */
    override fun refreshCapabilitiesForAccount(accountName: String) {
        val account = AccountUtils.getOwnCloudAccountByName(context, accountName)
            ?: throw IllegalArgumentException("No account $accountName")
        val client = SingleSessionManager.getDefaultSingleton()
            .getClientFor(OwnCloudAccount(account, context), context)
        val result = OCCapabilityService(client).getCapabilities()
        val remote = result.data
        // A failed refresh throws before touching the map, so the previous capabilities stay
        // readable.
        if (!result.isSuccess || remote == null) {
            throw result.exception ?: IOException("Capabilities request failed: ${result.code}")
        }
        // Only the write holds the lock; the network request runs outside it, so readers are not
        // blocked while it waits.
        synchronized(this) { capabilities[accountName] = remote.toModel() }
    }

    /**
     * A missing expire-date day count becomes 0, and a missing password policy stays null.
     */
    private fun RemoteCapability.toModel() = OCCapability(
        filesSharingPublicExpireDateEnforced = filesSharingPublicExpireDateEnforced.toFlag(),
        filesSharingPublicExpireDateDays = filesSharingPublicExpireDateDays ?: 0,
        filesSharingPublicPasswordEnforced = filesSharingPublicPasswordEnforced.toFlag(),
        filesSharingPublicPasswordEnforcedReadOnly = filesSharingPublicPasswordEnforcedReadOnly.toFlag(),
        filesSharingPublicPasswordEnforcedUploadOnly = filesSharingPublicPasswordEnforcedUploadOnly.toFlag(),
        passwordPolicy = passwordPolicy?.let {
            OCCapability.PasswordPolicy(
                minCharacters = it.minCharacters,
                maxCharacters = it.maxCharacters,
                minDigits = it.minDigits,
                minLowercaseCharacters = it.minLowercaseCharacters,
                minUppercaseCharacters = it.minUppercaseCharacters,
                minSpecialCharacters = it.minSpecialCharacters
            )
        }
    )

    /**
     * null means the server said nothing, which is kept apart as UNKNOWN instead of being read as
     * FALSE.
     */
    private fun Boolean?.toFlag() = when (this) {
        true -> CapabilityFlag.TRUE
        false -> CapabilityFlag.FALSE
        null -> CapabilityFlag.UNKNOWN
    }
}
