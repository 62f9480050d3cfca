package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Disables a project space. So far it only holds the repository it is built with.
 */
class DisableSpaceUseCase(
    private val spacesRepository: SpacesRepository
)
