package com.brivivel.android.domain.spaces.usecases

/**
 * Keeps the space menu options the user may use. So far it only holds the use case it is built
 * with.
 */
class FilterSpaceMenuOptionsUseCase(
    private val getSpacePermissionsAsyncUseCase: GetSpacePermissionsAsyncUseCase
)
