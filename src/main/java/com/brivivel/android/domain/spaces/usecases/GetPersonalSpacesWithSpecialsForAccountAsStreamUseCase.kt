package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Streams the personal spaces of an account with their special files. So far it only holds the
 * repository it is built with.
 */
class GetPersonalSpacesWithSpecialsForAccountAsStreamUseCase(
    private val spacesRepository: SpacesRepository
)
