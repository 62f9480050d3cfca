package com.brivivel.android.domain.authentication.oauth

/**
 * Discovers a server's OpenID Connect configuration. So far it only holds the repository it is
 * built with.
 */
class OIDCDiscoveryUseCase(
    private val oAuthRepository: OAuthRepository
)
