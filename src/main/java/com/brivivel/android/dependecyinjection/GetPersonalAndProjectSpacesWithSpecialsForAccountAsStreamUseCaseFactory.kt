/*
 * Wires GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCase to a SpacesRepository
 * from the Koin scope, and builds a new instance per call.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCaseFactory :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * The declared return type is the concrete use case, which legally narrows Any and spares
     * direct callers a cast.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCase {
        val spacesRepository = scope.get<SpacesRepository>()
        return GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCase(spacesRepository)
    }
}
