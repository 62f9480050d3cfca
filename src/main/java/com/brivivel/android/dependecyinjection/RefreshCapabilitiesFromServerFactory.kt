/*
 * Produces a RefreshCapabilitiesFromServerAsyncUseCase for Koin, backed by the
 * CapabilityRepository taken from the resolving scope.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.capabilities.CapabilityRepository
import com.brivivel.android.domain.capabilities.usecases.RefreshCapabilitiesFromServerAsyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshCapabilitiesFromServerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * A new use case is built on each invocation, and a missing CapabilityRepository definition
     * makes the lookup throw instead of returning.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return RefreshCapabilitiesFromServerAsyncUseCase(
            scope.get(CapabilityRepository::class)
        )
    }
}
