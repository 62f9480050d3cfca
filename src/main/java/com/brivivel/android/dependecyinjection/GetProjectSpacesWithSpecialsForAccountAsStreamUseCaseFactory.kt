/*
 * Makes a GetProjectSpacesWithSpecialsForAccountAsStreamUseCase for Koin, and resolves its single
 * SpacesRepository dependency from the calling scope each time invoke runs.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.GetProjectSpacesWithSpecialsForAccountAsStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetProjectSpacesWithSpecialsForAccountAsStreamUseCaseFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetProjectSpacesWithSpecialsForAccountAsStreamUseCase {
        // A missing SpacesRepository definition makes Koin throw before the use case is built.
        val spacesRepository = scope.get<SpacesRepository>()
        return GetProjectSpacesWithSpecialsForAccountAsStreamUseCase(spacesRepository)
    }
}
