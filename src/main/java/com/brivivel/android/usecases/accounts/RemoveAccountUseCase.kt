package com.brivivel.android.usecases.accounts

import com.brivivel.android.data.appregistry.datasources.LocalAppRegistryDataSource
import com.brivivel.android.data.capabilities.datasources.LocalCapabilitiesDataSource
import com.brivivel.android.data.files.datasources.LocalFileDataSource
import com.brivivel.android.data.sharing.shares.datasources.LocalShareDataSource
import com.brivivel.android.data.spaces.datasources.LocalSpacesDataSource
import com.brivivel.android.data.user.datasources.LocalUserDataSource
import com.brivivel.android.domain.automaticuploads.usecases.GetAutomaticUploadsConfigurationUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetPictureUploadsUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetVideoUploadsUseCase
import com.brivivel.android.usecases.transfers.uploads.CancelTransfersFromAccountUseCase

/**
 * Removes an account with its uploads configuration, transfers and stored data. So far it only
 * holds what it is built with.
 */
class RemoveAccountUseCase(
    private val getAutomaticUploadsConfigurationUseCase: GetAutomaticUploadsConfigurationUseCase,
    private val resetPictureUploadsUseCase: ResetPictureUploadsUseCase,
    private val resetVideoUploadsUseCase: ResetVideoUploadsUseCase,
    private val cancelTransfersFromAccountUseCase: CancelTransfersFromAccountUseCase,
    private val localFileDataSource: LocalFileDataSource,
    private val localCapabilitiesDataSource: LocalCapabilitiesDataSource,
    private val localShareDataSource: LocalShareDataSource,
    private val localUserDataSource: LocalUserDataSource,
    private val localSpacesDataSource: LocalSpacesDataSource,
    private val localAppRegistryDataSource: LocalAppRegistryDataSource
)
