package com.brivivel.android.domain.capabilities.usecases

/**
 * Gives the capabilities stored for an account. Only its type is used so far.
 */
class GetStoredCapabilitiesUseCase
