/*
 * Hands Koin a GetPersonalSpaceForAccountUseCase built around the SpacesRepository that the
 * supplied scope resolves, and a new object comes back on each invoke.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.GetPersonalSpaceForAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPersonalSpaceForAccountUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetPersonalSpaceForAccountUseCase {
        // Koin throws here if no SpacesRepository is defined.
        val spacesRepository = scope.get<SpacesRepository>()
        return GetPersonalSpaceForAccountUseCase(spacesRepository)
    }
}
