package com.brivivel.android.presentation.files.operations

import androidx.lifecycle.ViewModel
import com.brivivel.android.domain.appregistry.usecases.CreateFileWithAppProviderUseCase
import com.brivivel.android.domain.availableoffline.usecases.SetFilesAsAvailableOfflineUseCase
import com.brivivel.android.domain.availableoffline.usecases.UnsetFilesAsAvailableOfflineUseCase
import com.brivivel.android.domain.files.usecases.CopyFileUseCase
import com.brivivel.android.domain.files.usecases.CreateFolderAsyncUseCase
import com.brivivel.android.domain.files.usecases.IsAnyFileAvailableLocallyAndNotAvailableOfflineUseCase
import com.brivivel.android.domain.files.usecases.ManageDeepLinkUseCase
import com.brivivel.android.domain.files.usecases.MoveFileUseCase
import com.brivivel.android.domain.files.usecases.RemoveFileUseCase
import com.brivivel.android.domain.files.usecases.RenameFileUseCase
import com.brivivel.android.domain.files.usecases.SetLastUsageFileUseCase
import com.brivivel.android.providers.ContextProvider
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import com.brivivel.android.usecases.synchronization.SynchronizeFileUseCase
import com.brivivel.android.usecases.synchronization.SynchronizeFolderUseCase

/**
 * Runs the operations on files from the file list. So far it only holds what it is built with.
 */
class FileOperationsViewModel(
    private val createFolderAsyncUseCase: CreateFolderAsyncUseCase,
    private val copyFileUseCase: CopyFileUseCase,
    private val moveFileUseCase: MoveFileUseCase,
    private val removeFileUseCase: RemoveFileUseCase,
    private val renameFileUseCase: RenameFileUseCase,
    private val synchronizeFileUseCase: SynchronizeFileUseCase,
    private val synchronizeFolderUseCase: SynchronizeFolderUseCase,
    private val createFileWithAppProviderUseCase: CreateFileWithAppProviderUseCase,
    private val setFilesAsAvailableOfflineUseCase: SetFilesAsAvailableOfflineUseCase,
    private val unsetFilesAsAvailableOfflineUseCase: UnsetFilesAsAvailableOfflineUseCase,
    private val manageDeepLinkUseCase: ManageDeepLinkUseCase,
    private val setLastUsageFileUseCase: SetLastUsageFileUseCase,
    private val isAnyFileAvailableLocallyAndNotAvailableOfflineUseCase: IsAnyFileAvailableLocallyAndNotAvailableOfflineUseCase,
    private val contextProvider: ContextProvider,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel()
