/*
 * Builds a GetUserPermissionsAsyncUseCase for Koin, taking its UserRepository from the scope doing
 * the resolution.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.user.UserRepository
import com.brivivel.android.domain.user.usecases.GetUserPermissionsAsyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserPermissionsAsyncFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The repository is fetched at invocation time, so registration order only matters relative to
     * the first resolution.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return GetUserPermissionsAsyncUseCase(
            scope.get(UserRepository::class)
        )
    }
}
