/*
 * Supplies Koin with a GetUserQuotasUseCase built on the UserRepository resolved from the current
 * scope.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.user.UserRepository
import com.brivivel.android.domain.user.usecases.GetUserQuotasUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserQuotasFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * This resolves the same repository type that the other user factories here request, and it
     * throws when none is registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return GetUserQuotasUseCase(
            scope.get(UserRepository::class)
        )
    }
}
