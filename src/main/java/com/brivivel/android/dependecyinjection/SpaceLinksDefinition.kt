/*
 * Tells Koin how to build the view model for a space's links. invoke resolves five use cases, an
 * account name, a space and the dispatcher provider from the scope and passes all eight to
 * SpaceLinksViewModel.
 */
package com.brivivel.android.dependecyinjection

import androidx.lifecycle.ViewModel
import com.brivivel.android.domain.capabilities.usecases.GetStoredCapabilitiesUseCase
import com.brivivel.android.domain.links.usecases.AddLinkUseCase
import com.brivivel.android.domain.links.usecases.EditLinkUseCase
import com.brivivel.android.domain.links.usecases.EditPasswordLinkUseCase
import com.brivivel.android.domain.links.usecases.RemoveLinkUseCase
import com.brivivel.android.domain.spaces.model.OCSpace
import com.brivivel.android.presentation.spaces.links.SpaceLinksViewModel
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition that builds a [SpaceLinksViewModel] from the scope's dependencies. */
class SpaceLinksDefinition : (Scope, ParametersHolder) -> ViewModel {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val addLinkUseCase = scope.get<AddLinkUseCase>()
        val editLinkUseCase = scope.get<EditLinkUseCase>()
        val editPasswordLinkUseCase = scope.get<EditPasswordLinkUseCase>()
        val getStoredCapabilitiesUseCase = scope.get<GetStoredCapabilitiesUseCase>()
        val removeLinkUseCase = scope.get<RemoveLinkUseCase>()
        // The account name is looked up by the type String alone, without a qualifier, so it is
        // whatever String this scope resolves, and the scope must provide one.
        val accountName = scope.get<String>()
        // The OCSpace must also be bound in the scope, so this definition only works where a space
        // is available.
        val space = scope.get<OCSpace>()
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>()
        // Arguments go by position. The use cases are in alphabetical order of their names, then
        // accountName, space and the dispatcher provider.
        return SpaceLinksViewModel(
            addLinkUseCase,
            editLinkUseCase,
            editPasswordLinkUseCase,
            getStoredCapabilitiesUseCase,
            removeLinkUseCase,
            accountName,
            space,
            coroutinesDispatcherProvider
        )
    }
}
