/*
 * Resolves SpacesRepository from the Koin scope and constructs a new GetSpaceMembersUseCase around
 * it on every invoke.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.GetSpaceMembersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSpaceMembersUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The narrowed return type lets direct callers use the result without casting from Any.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetSpaceMembersUseCase {
        val spacesRepository = scope.get<SpacesRepository>()
        return GetSpaceMembersUseCase(spacesRepository)
    }
}
