package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.files.FileRepository
import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Sets the image of a space. So far it only holds the repositories it is built with.
 */
class EditSpaceImageUseCase(
    private val spacesRepository: SpacesRepository,
    private val fileRepository: FileRepository
)
