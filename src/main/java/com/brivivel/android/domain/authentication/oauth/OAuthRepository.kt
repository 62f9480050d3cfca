package com.brivivel.android.domain.authentication.oauth

/**
 * The OAuth/OpenID Connect endpoints of a server. Only its type is used so far.
 */
class OAuthRepository
