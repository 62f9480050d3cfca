package com.brivivel.android.domain.spaces.usecases

import com.brivivel.android.domain.spaces.SpacesRepository

/**
 * Gives the members of a space. So far it only holds the repository it is built with.
 */
class GetSpaceMembersUseCase(
    private val spacesRepository: SpacesRepository
)
