/*
 * Produces an EnableSpaceUseCase for dependency injection, and fetches its SpacesRepository from
 * the scope that Koin passes in.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.EnableSpaceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 over Scope and ParametersHolder means an instance can be called like a
 * lambda, as factory(scope, params).
 */
class EnableSpaceUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): EnableSpaceUseCase {
        val spacesRepository = scope.get<SpacesRepository>()
        return EnableSpaceUseCase(spacesRepository)
    }
}
