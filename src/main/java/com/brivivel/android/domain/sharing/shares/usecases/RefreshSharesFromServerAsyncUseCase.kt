package com.brivivel.android.domain.sharing.shares.usecases

import com.brivivel.android.domain.sharing.shares.ShareRepository

/**
 * Refreshes the shares of a file from the server. So far it only holds the repository it is built
 * with.
 */
class RefreshSharesFromServerAsyncUseCase(
    private val shareRepository: ShareRepository
)
