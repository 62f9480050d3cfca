package com.brivivel.android.presentation.settings.automaticuploads

import androidx.lifecycle.ViewModel
import com.brivivel.android.domain.automaticuploads.usecases.GetVideoUploadsConfigurationStreamUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetVideoUploadsUseCase
import com.brivivel.android.domain.automaticuploads.usecases.SaveVideoUploadsConfigurationUseCase
import com.brivivel.android.domain.spaces.usecases.GetPersonalSpaceForAccountUseCase
import com.brivivel.android.domain.spaces.usecases.GetSpaceByIdForAccountUseCase
import com.brivivel.android.providers.AccountProvider
import com.brivivel.android.providers.ContextProvider
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import com.brivivel.android.providers.WorkManagerProvider

/**
 * State of the video uploads settings. So far it only holds what it is built with.
 */
class SettingsVideoUploadsViewModel(
    private val accountProvider: AccountProvider,
    private val saveVideoUploadsConfigurationUseCase: SaveVideoUploadsConfigurationUseCase,
    private val getVideoUploadsConfigurationStreamUseCase: GetVideoUploadsConfigurationStreamUseCase,
    private val resetVideoUploadsUseCase: ResetVideoUploadsUseCase,
    private val getPersonalSpaceForAccountUseCase: GetPersonalSpaceForAccountUseCase,
    private val getSpaceByIdForAccountUseCase: GetSpaceByIdForAccountUseCase,
    private val workManagerProvider: WorkManagerProvider,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val contextProvider: ContextProvider
) : ViewModel()
