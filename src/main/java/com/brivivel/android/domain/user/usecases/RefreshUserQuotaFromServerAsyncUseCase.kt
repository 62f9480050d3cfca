package com.brivivel.android.domain.user.usecases

import com.brivivel.android.domain.user.UserRepository

/**
 * Refreshes the user's quota from the server. So far it only holds the repository it is built
 * with.
 */
class RefreshUserQuotaFromServerAsyncUseCase(
    private val userRepository: UserRepository
)
