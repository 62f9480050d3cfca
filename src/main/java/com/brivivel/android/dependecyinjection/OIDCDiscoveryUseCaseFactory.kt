/*
 * Builds an OIDCDiscoveryUseCase for Koin from the OAuthRepository resolved in the given scope,
 * and returns a new instance per call.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.authentication.oauth.OAuthRepository
import com.brivivel.android.domain.authentication.oauth.OIDCDiscoveryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OIDCDiscoveryUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OIDCDiscoveryUseCase {
        // OAuthRepository must be registered with Koin, otherwise this lookup throws.
        val oAuthRepository = scope.get<OAuthRepository>()
        return OIDCDiscoveryUseCase(oAuthRepository)
    }
}
