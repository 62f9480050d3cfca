package com.brivivel.android.domain.user.usecases

import com.brivivel.android.domain.user.UserRepository

/**
 * Gives the user's permissions. So far it only holds the repository it is built with.
 */
class GetUserPermissionsAsyncUseCase(
    private val userRepository: UserRepository
)
