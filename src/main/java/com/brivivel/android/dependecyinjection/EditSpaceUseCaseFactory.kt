/*
 * Resolves SpacesRepository from the Koin scope and wraps it in a newly created EditSpaceUseCase.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.EditSpaceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EditSpaceUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): EditSpaceUseCase {
        // The lookup runs on every invoke, so the repository instance that comes back is decided
        // by its own Koin definition.
        val spacesRepository = scope.get<SpacesRepository>()
        return EditSpaceUseCase(spacesRepository)
    }
}
