/*
 * Wraps the repository refresh in the Result contract of BaseUseCaseWithResult, so a failed fetch
 * reaches the caller as a failed Result instead of an exception.
 */
package com.brivivel.android.domain.capabilities.usecases

import com.brivivel.android.domain.BaseUseCaseWithResult
import com.brivivel.android.domain.capabilities.CapabilityRepository

/**
 * Fetches an account's capabilities from its server and stores them. It blocks on the network, so
 * callers run it off the main thread.
 */
class RefreshCapabilitiesFromServerAsyncUseCase(
    private val capabilityRepository: CapabilityRepository
) : BaseUseCaseWithResult<Unit, RefreshCapabilitiesFromServerAsyncUseCase.Params>() {

    /**
     * Returns Unit, so a success carries nothing but completion.
     */
    override fun run(params: Params) =
        capabilityRepository.refreshCapabilitiesForAccount(params.accountName)

    data class Params(
        val accountName: String
    )
}
