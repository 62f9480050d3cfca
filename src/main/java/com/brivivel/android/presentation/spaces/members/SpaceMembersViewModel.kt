package com.brivivel.android.presentation.spaces.members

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
import com.brivivel.android.providers.CoroutinesDispatcherProvider

/**
 * State of a space's members. So far it only holds what it is built with.
 */
class SpaceMembersViewModel(
    private val addMemberUseCase: AddMemberUseCase,
    private val editMemberUseCase: EditMemberUseCase,
    private val getRolesAsyncUseCase: GetRolesAsyncUseCase,
    private val getSpaceMembersUseCase: GetSpaceMembersUseCase,
    private val getSpacePermissionsAsyncUseCase: GetSpacePermissionsAsyncUseCase,
    private val getStoredCapabilitiesUseCase: GetStoredCapabilitiesUseCase,
    private val removeMemberUseCase: RemoveMemberUseCase,
    private val searchMembersUseCase: SearchMembersUseCase,
    private val accountName: String,
    private val space: OCSpace,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel()
