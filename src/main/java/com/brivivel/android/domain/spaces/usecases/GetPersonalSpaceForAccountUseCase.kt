package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Gives the personal space of an account. So far it only holds the repository it is built with.
 */
class GetPersonalSpaceForAccountUseCase(
    private val spacesRepository: SpacesRepository
)
