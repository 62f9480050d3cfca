package com.brivivel.android.domain.user.usecases

import com.brivivel.android.domain.user.UserRepository

/**
 * Streams the quotas of the accounts. So far it only holds the repository it is built with.
 */
class GetUserQuotasAsStreamUseCase(
    private val userRepository: UserRepository
)
