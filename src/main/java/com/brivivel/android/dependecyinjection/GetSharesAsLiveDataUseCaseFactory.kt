/*
 * Builds a GetSharesAsLiveDataUseCase from the ShareRepository resolved in the Koin scope, where
 * the space factories depend on SpacesRepository instead.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.sharing.shares.ShareRepository
import com.brivivel.android.domain.sharing.shares.usecases.GetSharesAsLiveDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSharesAsLiveDataUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns a new instance on every call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSharesAsLiveDataUseCase {
        val shareRepository = scope.get<ShareRepository>()
        return GetSharesAsLiveDataUseCase(shareRepository)
    }
}
