/*
 * Builds the file operations view model for Koin. invoke looks up fifteen collaborators in the
 * given scope, thirteen use cases plus the context and coroutine dispatcher providers, and passes
 * them to FileOperationsViewModel in one constructor call. The class holds no fields, so nothing
 * is kept between calls. What each call gets back depends only on how those types are defined in
 * the scope.
 */
package com.brivivel.android.dependecyinjection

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
import com.brivivel.android.presentation.files.operations.FileOperationsViewModel
import com.brivivel.android.providers.ContextProvider
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import com.brivivel.android.usecases.synchronization.SynchronizeFileUseCase
import com.brivivel.android.usecases.synchronization.SynchronizeFolderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition that builds a [FileOperationsViewModel] from the scope's dependencies. */
class FileOperationsDefinition : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each get resolves by type alone, with no qualifier, so every one of the fifteen types needs
     * a definition that this scope can reach. Koin's get throws for a type it cannot resolve,
     * which ends invoke before the constructor runs.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val createFolderAsyncUseCase = scope.get<CreateFolderAsyncUseCase>()
        val copyFileUseCase = scope.get<CopyFileUseCase>()
        val moveFileUseCase = scope.get<MoveFileUseCase>()
        val removeFileUseCase = scope.get<RemoveFileUseCase>()
        val renameFileUseCase = scope.get<RenameFileUseCase>()
        // The two synchronization use cases come from a different package than the domain use
        // cases above, but they resolve through the same scope lookup, so their definitions must
        // be reachable from this scope too.
        val synchronizeFileUseCase = scope.get<SynchronizeFileUseCase>()
        val synchronizeFolderUseCase = scope.get<SynchronizeFolderUseCase>()
        val createFileWithAppProviderUseCase = scope.get<CreateFileWithAppProviderUseCase>()
        val setFilesAsAvailableOfflineUseCase = scope.get<SetFilesAsAvailableOfflineUseCase>()
        val unsetFilesAsAvailableOfflineUseCase = scope.get<UnsetFilesAsAvailableOfflineUseCase>()
        val manageDeepLinkUseCase = scope.get<ManageDeepLinkUseCase>()
        val setLastUsageFileUseCase = scope.get<SetLastUsageFileUseCase>()
        val isAnyFileAvailableLocallyAndNotAvailableOfflineUseCase =
            scope.get<IsAnyFileAvailableLocallyAndNotAvailableOfflineUseCase>()
        val contextProvider = scope.get<ContextProvider>()
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>()
        // All fifteen arguments go by position and must stay in the constructor's parameter order.
        // Here the context provider comes before the dispatcher provider, the reverse of
        // DrawerDefinition, so copying argument lists between definitions needs care.
        return FileOperationsViewModel(
            createFolderAsyncUseCase,
            copyFileUseCase,
            moveFileUseCase,
            removeFileUseCase,
            renameFileUseCase,
            synchronizeFileUseCase,
            synchronizeFolderUseCase,
            createFileWithAppProviderUseCase,
            setFilesAsAvailableOfflineUseCase,
            unsetFilesAsAvailableOfflineUseCase,
            manageDeepLinkUseCase,
            setLastUsageFileUseCase,
            isAnyFileAvailableLocallyAndNotAvailableOfflineUseCase,
            contextProvider,
            coroutinesDispatcherProvider
        )
    }
}
