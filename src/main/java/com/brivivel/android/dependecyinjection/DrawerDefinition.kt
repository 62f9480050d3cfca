/*
 * Builds the drawer view model for Koin: invoke takes six collaborators out of the given scope by
 * type and passes them to the DrawerViewModel constructor, returning the result as a plain
 * ViewModel.
 */
package com.brivivel.android.dependecyinjection

import androidx.lifecycle.ViewModel
import com.brivivel.android.data.providers.LocalStorageProvider
import com.brivivel.android.domain.user.usecases.GetStoredQuotaAsStreamUseCase
import com.brivivel.android.domain.user.usecases.GetUserQuotasUseCase
import com.brivivel.android.presentation.common.DrawerViewModel
import com.brivivel.android.providers.ContextProvider
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import com.brivivel.android.usecases.accounts.RemoveAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition that builds a [DrawerViewModel] from the scope's dependencies. */
class DrawerDefinition : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Lookups happen on each call, so if any of the six types has no definition, Koin's get throws
     * here when the view model is requested, before anything is built.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getStoredQuotaAsStreamUseCase = scope.get<GetStoredQuotaAsStreamUseCase>()
        val removeAccountUseCase = scope.get<RemoveAccountUseCase>()
        val getUserQuotasUseCase = scope.get<GetUserQuotasUseCase>()
        val localStorageProvider = scope.get<LocalStorageProvider>()
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>()
        val contextProvider = scope.get<ContextProvider>()
        // Arguments are passed by position, so their order must follow the DrawerViewModel
        // constructor; here the dispatcher provider comes before the context provider.
        return DrawerViewModel(
            getStoredQuotaAsStreamUseCase,
            removeAccountUseCase,
            getUserQuotasUseCase,
            localStorageProvider,
            coroutinesDispatcherProvider,
            contextProvider
        )
    }
}
