package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Gives the personal and project spaces of an account. So far it only holds the repository it is
 * built with.
 */
class GetPersonalAndProjectSpacesForAccountUseCase(
    private val spacesRepository: SpacesRepository
)
