package com.brivivel.android.domain.spaces.usecases

/**
 * Gives the user's permissions on a space. Only its type is used so far.
 */
class GetSpacePermissionsAsyncUseCase
