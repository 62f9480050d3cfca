package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Gives a space of an account by its id. So far it only holds the repository it is built with.
 */
class GetSpaceByIdForAccountUseCase(
    private val spacesRepository: SpacesRepository
)
