/*
 * Creates a RefreshSharesFromServerAsyncUseCase wired to the ShareRepository that the Koin scope
 * resolves, the same repository type that GetSharesAsLiveDataUseCase uses.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.sharing.shares.ShareRepository
import com.brivivel.android.domain.sharing.shares.usecases.RefreshSharesFromServerAsyncUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshSharesFromServerAsyncUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefreshSharesFromServerAsyncUseCase {
        // The lookup runs again on each invoke, and which instance comes back depends on the Koin
        // definition of the repository.
        val shareRepository = scope.get<ShareRepository>()
        return RefreshSharesFromServerAsyncUseCase(shareRepository)
    }
}
