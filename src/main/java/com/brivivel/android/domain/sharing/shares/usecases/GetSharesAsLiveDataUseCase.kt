package com.brivivel.android.domain.sharing.shares.usecases

import com.brivivel.android.domain.sharing.shares.ShareRepository

/**
 * Observes the shares of a file. So far it only holds the repository it is built with.
 */
class GetSharesAsLiveDataUseCase(
    private val shareRepository: ShareRepository
)
