/*
 * Supplies a GetSpaceByIdForAccountUseCase backed by the SpacesRepository found in the given Koin
 * scope, and creates a new use case per invoke.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.GetSpaceByIdForAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSpaceByIdForAccountUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetSpaceByIdForAccountUseCase {
        // Koin throws here when the repository has no reachable definition.
        val spacesRepository = scope.get<SpacesRepository>()
        return GetSpaceByIdForAccountUseCase(spacesRepository)
    }
}
