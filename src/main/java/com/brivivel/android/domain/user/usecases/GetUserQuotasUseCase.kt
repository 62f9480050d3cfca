package com.brivivel.android.domain.user.usecases

import com.brivivel.android.domain.user.UserRepository

/**
 * Gives the quotas of the accounts. So far it only holds the repository it is built with.
 */
class GetUserQuotasUseCase(
    private val userRepository: UserRepository
)
