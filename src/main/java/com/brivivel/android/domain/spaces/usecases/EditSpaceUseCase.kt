package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Edits the name and subtitle of a space. So far it only holds the repository it is built with.
 */
class EditSpaceUseCase(
    private val spacesRepository: SpacesRepository
)
