/*
 * Tells Koin how to build the video uploads settings view model. invoke gathers nine dependencies
 * from the scope, five use cases plus the account, work manager, dispatcher and context providers,
 * and passes them to SettingsVideoUploadsViewModel in one constructor call. The class has no
 * fields of its own. All state lives in the scope and in the objects it hands out.
 */
package com.brivivel.android.dependecyinjection

import androidx.lifecycle.ViewModel
import com.brivivel.android.domain.automaticuploads.usecases.GetVideoUploadsConfigurationStreamUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetVideoUploadsUseCase
import com.brivivel.android.domain.automaticuploads.usecases.SaveVideoUploadsConfigurationUseCase
import com.brivivel.android.domain.spaces.usecases.GetPersonalSpaceForAccountUseCase
import com.brivivel.android.domain.spaces.usecases.GetSpaceByIdForAccountUseCase
import com.brivivel.android.presentation.settings.automaticuploads.SettingsVideoUploadsViewModel
import com.brivivel.android.providers.AccountProvider
import com.brivivel.android.providers.ContextProvider
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import com.brivivel.android.providers.WorkManagerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition that builds a [SettingsVideoUploadsViewModel] from the scope's dependencies. */
class SettingsVideoUploadsDefinition : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Koin calls this each time the view model is requested. Every call resolves the dependencies
     * again and returns a new instance.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Lookups run top to bottom and stop at the first type Koin cannot resolve, which throws
        // before the constructor is reached.
        val accountProvider = scope.get<AccountProvider>()
        val saveVideoUploadsConfigurationUseCase = scope.get<SaveVideoUploadsConfigurationUseCase>()
        val getVideoUploadsConfigurationStreamUseCase = scope.get<GetVideoUploadsConfigurationStreamUseCase>()
        val resetVideoUploadsUseCase = scope.get<ResetVideoUploadsUseCase>()
        // Both space use cases are resolved, one for an account's personal space and one for a
        // space by id, and the view model receives both.
        val getPersonalSpaceForAccountUseCase = scope.get<GetPersonalSpaceForAccountUseCase>()
        val getSpaceByIdForAccountUseCase = scope.get<GetSpaceByIdForAccountUseCase>()
        val workManagerProvider = scope.get<WorkManagerProvider>()
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>()
        val contextProvider = scope.get<ContextProvider>()
        // Nine arguments are passed by position in the constructor's order. The account provider
        // comes first, and the context provider comes last, after the dispatcher provider.
        return SettingsVideoUploadsViewModel(
            accountProvider,
            saveVideoUploadsConfigurationUseCase,
            getVideoUploadsConfigurationStreamUseCase,
            resetVideoUploadsUseCase,
            getPersonalSpaceForAccountUseCase,
            getSpaceByIdForAccountUseCase,
            workManagerProvider,
            coroutinesDispatcherProvider,
            contextProvider
        )
    }
}
