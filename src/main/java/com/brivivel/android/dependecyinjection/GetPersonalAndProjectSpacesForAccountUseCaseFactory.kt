/*
 * Creates a GetPersonalAndProjectSpacesForAccountUseCase on each invoke by taking SpacesRepository
 * from the Koin scope and handing it to the constructor.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.GetPersonalAndProjectSpacesForAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPersonalAndProjectSpacesForAccountUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetPersonalAndProjectSpacesForAccountUseCase {
        // The scope passed in decides which SpacesRepository definition Koin returns here.
        val spacesRepository = scope.get<SpacesRepository>()
        return GetPersonalAndProjectSpacesForAccountUseCase(spacesRepository)
    }
}
