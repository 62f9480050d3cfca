package com.brivivel.android.domain.server.usecases

import com.brivivel.android.domain.server.ServerInfoRepository

/**
 * Gives what a server tells about itself. So far it only holds the repository it is built with.
 */
class GetServerInfoAsyncUseCase(
    private val serverInfoRepository: ServerInfoRepository
)
