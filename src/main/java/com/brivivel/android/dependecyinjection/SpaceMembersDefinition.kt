/*
 * Builds the view model for a space's members for Koin. invoke resolves eight use cases covering
 * members, roles, space members and permissions, and stored capabilities. It also resolves an
 * account name, a space and the dispatcher provider, then passes all eleven to
 * SpaceMembersViewModel.
 */
package com.brivivel.android.dependecyinjection

import androidx.lifecycle.ViewModel
import com.brivivel.android.domain.capabilities.usecases.GetStoredCapabilitiesUseCase
import com.brivivel.android.domain.members.usecases.AddMemberUseCase
import com.brivivel.android.domain.members.usecases.EditMemberUseCase
import com.brivivel.android.domain.members.usecases.RemoveMemberUseCase
import com.brivivel.android.domain.members.usecases.SearchMembersUseCase
import com.brivivel.android.domain.roles.usecases.GetRolesAsyncUseCase
import com.brivivel.android.domain.spaces.model.OCSpace
import com.brivivel.android.domain.spaces.usecases.GetSpaceMembersUseCase
import com.brivivel.android.domain.spaces.usecases.GetSpacePermissionsAsyncUseCase
import com.brivivel.android.presentation.spaces.members.SpaceMembersViewModel
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition that builds a [SpaceMembersViewModel] from the scope's dependencies. */
class SpaceMembersDefinition : (Scope, ParametersHolder) -> ViewModel {
    /**
     * If any of the eleven types has no definition, Koin's get throws here, before the view model
     * exists.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val addMemberUseCase = scope.get<AddMemberUseCase>()
        val editMemberUseCase = scope.get<EditMemberUseCase>()
        val getRolesAsyncUseCase = scope.get<GetRolesAsyncUseCase>()
        val getSpaceMembersUseCase = scope.get<GetSpaceMembersUseCase>()
        val getSpacePermissionsAsyncUseCase = scope.get<GetSpacePermissionsAsyncUseCase>()
        val getStoredCapabilitiesUseCase = scope.get<GetStoredCapabilitiesUseCase>()
        val removeMemberUseCase = scope.get<RemoveMemberUseCase>()
        val searchMembersUseCase = scope.get<SearchMembersUseCase>()
        // As in SpaceLinksDefinition, the account name and the space come from the scope by type
        // only, String and OCSpace, with no qualifier, so the scope must bind both.
        val accountName = scope.get<String>()
        val space = scope.get<OCSpace>()
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>()
        // Arguments go by position. The use cases are in alphabetical order of their names,
        // followed by accountName, space and the dispatcher provider, and they must stay aligned
        // with the constructor.
        return SpaceMembersViewModel(
            addMemberUseCase,
            editMemberUseCase,
            getRolesAsyncUseCase,
            getSpaceMembersUseCase,
            getSpacePermissionsAsyncUseCase,
            getStoredCapabilitiesUseCase,
            removeMemberUseCase,
            searchMembersUseCase,
            accountName,
            space,
            coroutinesDispatcherProvider
        )
    }
}
