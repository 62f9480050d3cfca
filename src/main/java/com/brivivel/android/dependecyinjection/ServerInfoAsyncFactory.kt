/*
 * Builds a GetServerInfoAsyncUseCase for Koin from the ServerInfoRepository that the resolving
 * scope provides.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.server.ServerInfoRepository
import com.brivivel.android.domain.server.usecases.GetServerInfoAsyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServerInfoAsyncFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * A missing ServerInfoRepository definition makes this call throw, and otherwise a new use
     * case is returned each time.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return GetServerInfoAsyncUseCase(
            scope.get(ServerInfoRepository::class)
        )
    }
}
