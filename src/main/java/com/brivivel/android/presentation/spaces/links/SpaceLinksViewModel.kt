package com.brivivel.android.presentation.spaces.links

import androidx.lifecycle.ViewModel
import com.brivivel.android.domain.capabilities.usecases.GetStoredCapabilitiesUseCase
import com.brivivel.android.domain.links.usecases.AddLinkUseCase
import com.brivivel.android.domain.links.usecases.EditLinkUseCase
import com.brivivel.android.domain.links.usecases.EditPasswordLinkUseCase
import com.brivivel.android.domain.links.usecases.RemoveLinkUseCase
import com.brivivel.android.domain.spaces.model.OCSpace
import com.brivivel.android.providers.CoroutinesDispatcherProvider

/**
 * State of a space's public links. So far it only holds what it is built with.
 */
class SpaceLinksViewModel(
    private val addLinkUseCase: AddLinkUseCase,
    private val editLinkUseCase: EditLinkUseCase,
    private val editPasswordLinkUseCase: EditPasswordLinkUseCase,
    private val getStoredCapabilitiesUseCase: GetStoredCapabilitiesUseCase,
    private val removeLinkUseCase: RemoveLinkUseCase,
    private val accountName: String,
    private val space: OCSpace,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel()
