package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Streams the personal and project spaces of an account with their special files. So far it only
 * holds the repository it is built with.
 */
class GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCase(
    private val spacesRepository: SpacesRepository
)
