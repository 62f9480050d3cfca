/*
 * Creates a GetUserQuotasAsStreamUseCase for Koin on top of the UserRepository found in the
 * resolving scope.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.user.UserRepository
import com.brivivel.android.domain.user.usecases.GetUserQuotasAsStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserQuotasAsStreamFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each invocation constructs a new instance, and the lookup throws if the scope cannot supply
     * a UserRepository.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return GetUserQuotasAsStreamUseCase(
            scope.get(UserRepository::class)
        )
    }
}
