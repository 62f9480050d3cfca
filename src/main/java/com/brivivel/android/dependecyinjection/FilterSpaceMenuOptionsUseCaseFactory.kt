/*
 * Builds a FilterSpaceMenuOptionsUseCase whose only dependency is another use case,
 * GetSpacePermissionsAsyncUseCase, which is resolved from the Koin scope.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.spaces.usecases.FilterSpaceMenuOptionsUseCase
import com.brivivel.android.domain.spaces.usecases.GetSpacePermissionsAsyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FilterSpaceMenuOptionsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FilterSpaceMenuOptionsUseCase {
        // GetSpacePermissionsAsyncUseCase needs its own Koin definition, or this lookup fails.
        val getSpacePermissionsAsyncUseCase = scope.get<GetSpacePermissionsAsyncUseCase>()
        return FilterSpaceMenuOptionsUseCase(getSpacePermissionsAsyncUseCase)
    }
}
