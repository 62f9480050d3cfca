package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Enables a disabled project space. So far it only holds the repository it is built with.
 */
class EnableSpaceUseCase(
    private val spacesRepository: SpacesRepository
)
