/*
 * Builds the settings view model for Koin, which needs only the account provider taken from the
 * scope.
 */
package com.brivivel.android.dependecyinjection

import androidx.lifecycle.ViewModel
import com.brivivel.android.presentation.settings.SettingsViewModel
import com.brivivel.android.providers.AccountProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition that builds a [SettingsViewModel] from the scope's dependencies. */
class SettingsDefinition : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each call looks up AccountProvider again and returns a new SettingsViewModel around it.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val accountProvider = scope.get<AccountProvider>()
        return SettingsViewModel(accountProvider)
    }
}
