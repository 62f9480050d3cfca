/*
 * Constructs GetPersonalSpacesWithSpecialsForAccountAsStreamUseCase with the SpacesRepository
 * obtained from the Koin scope given to invoke, one new instance per call.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.GetPersonalSpacesWithSpecialsForAccountAsStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPersonalSpacesWithSpecialsForAccountAsStreamUseCaseFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetPersonalSpacesWithSpecialsForAccountAsStreamUseCase {
        // The type argument picks the definition that Koin looks up, and the type of the variable
        // is inferred from it.
        val spacesRepository = scope.get<SpacesRepository>()
        return GetPersonalSpacesWithSpecialsForAccountAsStreamUseCase(spacesRepository)
    }
}
