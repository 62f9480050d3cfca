/*
 * Builds a CreateSpaceUseCase from the SpacesRepository resolved in the given Koin scope, and
 * returns a new instance on every call.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.CreateSpaceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateSpaceUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CreateSpaceUseCase {
        // Koin throws here if the scope cannot reach a SpacesRepository definition.
        val spacesRepository = scope.get<SpacesRepository>()
        return CreateSpaceUseCase(spacesRepository)
    }
}
