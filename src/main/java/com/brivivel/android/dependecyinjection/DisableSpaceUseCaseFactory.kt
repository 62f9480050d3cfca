/*
 * Supplies Koin with a new DisableSpaceUseCase on each invoke, wired to whichever SpacesRepository
 * the scope resolves.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.DisableSpaceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DisableSpaceUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The return type narrows the Any of Function2, so direct callers get a DisableSpaceUseCase
     * without a cast.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): DisableSpaceUseCase {
        val spacesRepository = scope.get<SpacesRepository>()
        return DisableSpaceUseCase(spacesRepository)
    }
}
