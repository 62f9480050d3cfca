/*
 * Hands Koin a RefreshUserQuotaFromServerAsyncUseCase built on the UserRepository resolved from
 * the current scope.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.user.UserRepository
import com.brivivel.android.domain.user.usecases.RefreshUserQuotaFromServerAsyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshUserQuotaFromServerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The Any return type matches Koin's definition signature, so the concrete use case type is
     * only known to callers that resolve it.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return RefreshUserQuotaFromServerAsyncUseCase(
            scope.get(UserRepository::class)
        )
    }
}
