package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Creates a project space. So far it only holds the repository it is built with.
 */
class CreateSpaceUseCase(
    private val spacesRepository: SpacesRepository
)
