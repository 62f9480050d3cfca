/*
 * Sets up the whole process: onCreate records the application context, plants one debug log tree,
 * restarts Koin with appModule and then runs the DorsanCrash and DorsanShortcuts steps. appModule
 * ties the app together. Use cases come from factory definitions that build a new instance on
 * every lookup, and view models from viewModel definitions held per owner. Repositories, data
 * sources and providers are singles, so every caller reaches the same in-memory maps and the same
 * file store. Nothing in the module is built when Koin starts; each definition runs on its first
 * lookup, so the order of definitions inside the module does not matter.
 */
package com.brivivel.android

import android.app.Application
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.work.Configuration
import com.brivivel.android.data.appregistry.datasources.LocalAppRegistryDataSource
import com.brivivel.android.data.capabilities.datasources.LocalCapabilitiesDataSource
import com.brivivel.android.data.capabilities.repository.CapabilityRepositoryImpl
import com.brivivel.android.data.files.datasources.LocalFileDataSource
import com.brivivel.android.data.files.repository.FileRepositoryImpl
import com.brivivel.android.data.providers.LocalStorageProvider
import com.brivivel.android.data.sharing.shares.datasources.LocalShareDataSource
import com.brivivel.android.data.sharing.shares.repository.ShareRepositoryImpl
import com.brivivel.android.data.spaces.datasources.LocalSpacesDataSource
import com.brivivel.android.data.transfers.repository.TransferRepositoryImpl
import com.brivivel.android.data.user.datasources.LocalUserDataSource
import com.brivivel.android.dependecyinjection.AutomaticUploadsConfigurationFactory
import com.brivivel.android.dependecyinjection.CreateSpaceUseCaseFactory
import com.brivivel.android.dependecyinjection.DisableSpaceUseCaseFactory
import com.brivivel.android.dependecyinjection.DrawerDefinition
import com.brivivel.android.dependecyinjection.EditSpaceImageUseCaseFactory
import com.brivivel.android.dependecyinjection.EditSpaceUseCaseFactory
import com.brivivel.android.dependecyinjection.EnableSpaceUseCaseFactory
import com.brivivel.android.dependecyinjection.FileOperationsDefinition
import com.brivivel.android.dependecyinjection.FilterSpaceMenuOptionsUseCaseFactory
import com.brivivel.android.dependecyinjection.GetPersonalAndProjectSpacesForAccountUseCaseFactory
import com.brivivel.android.dependecyinjection.GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCaseFactory
import com.brivivel.android.dependecyinjection.GetPersonalSpaceForAccountUseCaseFactory
import com.brivivel.android.dependecyinjection.GetPersonalSpacesWithSpecialsForAccountAsStreamUseCaseFactory
import com.brivivel.android.dependecyinjection.GetProjectSpacesWithSpecialsForAccountAsStreamUseCaseFactory
import com.brivivel.android.dependecyinjection.GetSharesAsLiveDataUseCaseFactory
import com.brivivel.android.dependecyinjection.GetSpaceByIdForAccountUseCaseFactory
import com.brivivel.android.dependecyinjection.GetSpaceMembersUseCaseFactory
import com.brivivel.android.dependecyinjection.OIDCDiscoveryUseCaseFactory
import com.brivivel.android.dependecyinjection.PictureUploadsConfigurationStreamFactory
import com.brivivel.android.dependecyinjection.RefreshCapabilitiesFromServerFactory
import com.brivivel.android.dependecyinjection.RefreshSharesFromServerAsyncUseCaseFactory
import com.brivivel.android.dependecyinjection.RefreshUserQuotaFromServerFactory
import com.brivivel.android.dependecyinjection.RemoveAccountFactory
import com.brivivel.android.dependecyinjection.ResetPictureUploadsFactory
import com.brivivel.android.dependecyinjection.ResetVideoUploadsFactory
import com.brivivel.android.dependecyinjection.SavePictureUploadsConfigurationFactory
import com.brivivel.android.dependecyinjection.SaveVideoUploadsConfigurationFactory
import com.brivivel.android.dependecyinjection.ServerInfoAsyncFactory
import com.brivivel.android.dependecyinjection.SettingsDefinition
import com.brivivel.android.dependecyinjection.SettingsVideoUploadsDefinition
import com.brivivel.android.dependecyinjection.SpaceLinksDefinition
import com.brivivel.android.dependecyinjection.SpaceMembersDefinition
import com.brivivel.android.dependecyinjection.UserPermissionsAsyncFactory
import com.brivivel.android.dependecyinjection.UserQuotasAsStreamFactory
import com.brivivel.android.dependecyinjection.UserQuotasFactory
import com.brivivel.android.dependecyinjection.VideoUploadsConfigurationStreamFactory
import com.brivivel.android.domain.appregistry.usecases.CreateFileWithAppProviderUseCase
import com.brivivel.android.domain.authentication.oauth.OAuthRepository
import com.brivivel.android.domain.automaticuploads.FolderBackupRepository
import com.brivivel.android.domain.automaticuploads.usecases.GetAutomaticUploadsConfigurationUseCase
import com.brivivel.android.domain.automaticuploads.usecases.GetPictureUploadsConfigurationStreamUseCase
import com.brivivel.android.domain.automaticuploads.usecases.GetVideoUploadsConfigurationStreamUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetPictureUploadsUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetVideoUploadsUseCase
import com.brivivel.android.domain.automaticuploads.usecases.SavePictureUploadsConfigurationUseCase
import com.brivivel.android.domain.automaticuploads.usecases.SaveVideoUploadsConfigurationUseCase
import com.brivivel.android.domain.availableoffline.usecases.SetFilesAsAvailableOfflineUseCase
import com.brivivel.android.domain.availableoffline.usecases.UnsetFilesAsAvailableOfflineUseCase
import com.brivivel.android.domain.capabilities.CapabilityRepository
import com.brivivel.android.domain.capabilities.usecases.GetStoredCapabilitiesUseCase
import com.brivivel.android.domain.capabilities.usecases.RefreshCapabilitiesFromServerAsyncUseCase
import com.brivivel.android.domain.files.FileRepository
import com.brivivel.android.domain.files.usecases.CopyFileUseCase
import com.brivivel.android.domain.files.usecases.CreateFolderAsyncUseCase
import com.brivivel.android.domain.files.usecases.IsAnyFileAvailableLocallyAndNotAvailableOfflineUseCase
import com.brivivel.android.domain.files.usecases.ManageDeepLinkUseCase
import com.brivivel.android.domain.files.usecases.MoveFileUseCase
import com.brivivel.android.domain.files.usecases.RemoveFileUseCase
import com.brivivel.android.domain.files.usecases.RenameFileUseCase
import com.brivivel.android.domain.files.usecases.SetLastUsageFileUseCase
import com.brivivel.android.domain.links.usecases.AddLinkUseCase
import com.brivivel.android.domain.links.usecases.EditLinkUseCase
import com.brivivel.android.domain.links.usecases.EditPasswordLinkUseCase
import com.brivivel.android.domain.links.usecases.RemoveLinkUseCase
import com.brivivel.android.domain.members.usecases.AddMemberUseCase
import com.brivivel.android.domain.members.usecases.EditMemberUseCase
import com.brivivel.android.domain.members.usecases.RemoveMemberUseCase
import com.brivivel.android.domain.members.usecases.SearchMembersUseCase
import com.brivivel.android.domain.roles.usecases.GetRolesAsyncUseCase
import com.brivivel.android.domain.server.ServerInfoRepository
import com.brivivel.android.domain.server.usecases.GetServerInfoAsyncUseCase
import com.brivivel.android.domain.sharing.shares.ShareRepository
import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.GetSpacePermissionsAsyncUseCase
import com.brivivel.android.domain.transfers.TransferRepository
import com.brivivel.android.domain.user.UserRepository
import com.brivivel.android.domain.user.usecases.GetStoredQuotaAsStreamUseCase
import com.brivivel.android.domain.user.usecases.GetUserPermissionsAsyncUseCase
import com.brivivel.android.domain.user.usecases.GetUserQuotasAsStreamUseCase
import com.brivivel.android.domain.user.usecases.GetUserQuotasUseCase
import com.brivivel.android.domain.user.usecases.RefreshUserQuotaFromServerAsyncUseCase
import com.brivivel.android.dorsan.DorsanCrash
import com.brivivel.android.dorsan.DorsanShortcuts
import com.brivivel.android.presentation.common.DrawerViewModel
import com.brivivel.android.presentation.files.operations.FileOperationsViewModel
import com.brivivel.android.presentation.settings.SettingsViewModel
import com.brivivel.android.presentation.settings.automaticuploads.SettingsVideoUploadsViewModel
import com.brivivel.android.presentation.spaces.links.SpaceLinksViewModel
import com.brivivel.android.presentation.spaces.members.SpaceMembersViewModel
import com.brivivel.android.providers.AccountProvider
import com.brivivel.android.providers.ContextProvider
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import com.brivivel.android.providers.WorkManagerProvider
import com.brivivel.android.usecases.accounts.RemoveAccountUseCase
import com.brivivel.android.usecases.synchronization.SynchronizeFileUseCase
import com.brivivel.android.usecases.synchronization.SynchronizeFolderUseCase
import com.brivivel.android.usecases.transfers.uploads.CancelTransfersFromAccountUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import timber.log.Timber

/**
 * The application: starts Koin with the app's module before any screen runs. WorkManager starts
 * on its first use, with the default configuration.
 */
class MainApp : Application(), Configuration.Provider {

    /**
     * WorkManager takes its configuration from this Application through Configuration.Provider;
     * nothing is set beyond the builder's defaults, and each read builds a new Configuration
     * object.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * The order matters: appContext is assigned before Koin starts, so anything resolved
     * afterwards that reads MainApp.appContext finds it already set.
     */
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        // Checking treeCount keeps a second onCreate in the same process from planting another
        // DebugTree; with two trees every log line would be printed twice.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        // A process starts one application; a host that makes a new one (tests) restarts Koin.
        stopKoin()
        // startKoin throws when a global Koin is already running, which is why stopKoin comes
        // first; stopKoin does nothing when none is running.
        startKoin {
            // androidContext() inside the module resolves to this Application, so the singles that
            // take it hold the application context and not an activity's.
            androidContext(this@MainApp)
            // appModule is the only module, so every get() inside it must be answered by a
            // definition in appModule itself; a missing one fails when that lookup runs, not here.
            modules(appModule)
        }
        // Both run after Koin has started and appContext is set, so any lookup either of them
        // makes finds the module.
        DorsanCrash.install(this)
        DorsanShortcuts.publish(this)
    }

    /**
     * getVersionCode reads appContext, so calling it before onCreate throws
     * UninitializedPropertyAccessException. getLongVersionCode puts versionCodeMajor in the high
     * 32 bits and versionCode in the low ones, and toInt keeps only the low bits: with
     * versionCodeMajor 1 and versionCode 42 the long is 4294967338 and the result is 42.
     */
    companion object {
        /**
         * Holds the application context, not any activity, so keeping it in a static field does
         * not hold on to a screen; only onCreate assigns it.
         */
        lateinit var appContext: Context
            private set

        /** The manifest's versionCode. */
        @JvmStatic
        fun getVersionCode(): Int =
            PackageInfoCompat.getLongVersionCode(
                appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            ).toInt()

        /** The app's one Koin module. */
        val appModule = module {
            // What the definitions of dependecyinjection/ build, each under its own type. The
            // space view models take the account name and the space as parameters.
            factory { AutomaticUploadsConfigurationFactory()(this, it) as GetAutomaticUploadsConfigurationUseCase }
            // Each lookup makes a new factory object and calls it with the resolving Scope and the
            // caller's ParametersHolder. The cast makes Koin register the definition under the use
            // case type, so get<GetPictureUploadsConfigurationStreamUseCase>() finds it. A factory
            // that returns some other type fails with ClassCastException at that lookup, not at
            // startup.
            factory { PictureUploadsConfigurationStreamFactory()(this, it) as GetPictureUploadsConfigurationStreamUseCase }
            factory { VideoUploadsConfigurationStreamFactory()(this, it) as GetVideoUploadsConfigurationStreamUseCase }
            factory { ResetPictureUploadsFactory()(this, it) as ResetPictureUploadsUseCase }
            factory { ResetVideoUploadsFactory()(this, it) as ResetVideoUploadsUseCase }
            factory { SavePictureUploadsConfigurationFactory()(this, it) as SavePictureUploadsConfigurationUseCase }
            factory { SaveVideoUploadsConfigurationFactory()(this, it) as SaveVideoUploadsConfigurationUseCase }
            factory { RefreshCapabilitiesFromServerFactory()(this, it) as RefreshCapabilitiesFromServerAsyncUseCase }
            factory { RefreshUserQuotaFromServerFactory()(this, it) as RefreshUserQuotaFromServerAsyncUseCase }
            factory { UserPermissionsAsyncFactory()(this, it) as GetUserPermissionsAsyncUseCase }
            factory { UserQuotasAsStreamFactory()(this, it) as GetUserQuotasAsStreamUseCase }
            factory { UserQuotasFactory()(this, it) as GetUserQuotasUseCase }
            factory { ServerInfoAsyncFactory()(this, it) as GetServerInfoAsyncUseCase }
            factory { RemoveAccountFactory()(this, it) as RemoveAccountUseCase }
            // From here on there is no cast, so each definition is registered under whatever type
            // its factory's invoke declares; a lookup must ask for exactly that type.
            factory { CreateSpaceUseCaseFactory()(this, it) }
            factory { DisableSpaceUseCaseFactory()(this, it) }
            factory { EditSpaceImageUseCaseFactory()(this, it) }
            factory { EditSpaceUseCaseFactory()(this, it) }
            factory { EnableSpaceUseCaseFactory()(this, it) }
            factory { FilterSpaceMenuOptionsUseCaseFactory()(this, it) }
            factory { GetPersonalAndProjectSpacesForAccountUseCaseFactory()(this, it) }
            factory { GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCaseFactory()(this, it) }
            factory { GetPersonalSpaceForAccountUseCaseFactory()(this, it) }
            factory { GetPersonalSpacesWithSpecialsForAccountAsStreamUseCaseFactory()(this, it) }
            factory { GetProjectSpacesWithSpecialsForAccountAsStreamUseCaseFactory()(this, it) }
            factory { GetSpaceByIdForAccountUseCaseFactory()(this, it) }
            factory { GetSpaceMembersUseCaseFactory()(this, it) }
            // The parameters given to a lookup reach the factory unchanged through it, so a caller
            // that passes none gives the factory an empty ParametersHolder.
            factory { GetSharesAsLiveDataUseCaseFactory()(this, it) }
            factory { RefreshSharesFromServerAsyncUseCaseFactory()(this, it) }
            factory { OIDCDiscoveryUseCaseFactory()(this, it) }
            // viewModel definitions are created through the owner's ViewModelProvider, so a screen
            // asking again gets the instance its ViewModelStoreOwner already holds until that
            // store is cleared; the cast keys each one by its view model class, as with the use
            // cases above.
            viewModel { DrawerDefinition()(this, it) as DrawerViewModel }
            viewModel { FileOperationsDefinition()(this, it) as FileOperationsViewModel }
            viewModel { SettingsDefinition()(this, it) as SettingsViewModel }
            viewModel { SettingsVideoUploadsDefinition()(this, it) as SettingsVideoUploadsViewModel }
            viewModel { SpaceLinksDefinition()(this, it) as SpaceLinksViewModel }
            // Parameters are read only when the view model is first made; a later lookup from the
            // same owner with other parameters returns the existing instance.
            viewModel { SpaceMembersDefinition()(this, it) as SpaceMembersViewModel }

            // Repositories and stores: one each, so what is stored is shared.
            single<CapabilityRepository> { CapabilityRepositoryImpl(androidContext()) }
            // get() resolves the LocalFileDataSource single below, so the repository and any other
            // user of that data source share one store and one JSON file; declaring it further
            // down is fine because singles are built on first lookup.
            single<FileRepository> { FileRepositoryImpl(get()) }
            // Being a single is what keeps the cached shares: with factory each caller would get
            // an empty map, and the LiveData it observes would never be the one a refresh posts
            // to.
            single<ShareRepository> { ShareRepositoryImpl(androidContext()) }
            // TransferRepositoryImpl counts its ids per instance, so only one instance keeps ids
            // unique across the app.
            single<TransferRepository> { TransferRepositoryImpl() }
            single { FolderBackupRepository() }
            single { OAuthRepository() }
            single { ServerInfoRepository() }
            single { SpacesRepository() }
            single { UserRepository() }
            single { LocalAppRegistryDataSource() }
            single { LocalCapabilitiesDataSource() }
            // Reads files.json when first requested, so that cost falls on the first lookup and
            // not on startup.
            single { LocalFileDataSource(androidContext()) }
            single { LocalShareDataSource() }
            single { LocalSpacesDataSource() }
            single { LocalUserDataSource() }
            single { LocalStorageProvider(androidContext()) }
            single { AccountProvider() }
            single { ContextProvider() }
            single { CoroutinesDispatcherProvider() }
            // These singles live once per Koin start: the stopKoin and startKoin in onCreate drop
            // them, so the next lookup builds new ones and the repositories' in-memory maps start
            // empty.
            single { WorkManagerProvider() }

            // The use cases the definitions take without building them.
            factory { AddLinkUseCase() }
            // Each get() returns a new use case built with no arguments, so no state carries over
            // from one caller to the next.
            factory { EditLinkUseCase() }
            factory { EditPasswordLinkUseCase() }
            factory { RemoveLinkUseCase() }
            factory { AddMemberUseCase() }
            factory { EditMemberUseCase() }
            factory { RemoveMemberUseCase() }
            factory { SearchMembersUseCase() }
            factory { GetRolesAsyncUseCase() }
            factory { GetSpacePermissionsAsyncUseCase() }
            factory { GetStoredCapabilitiesUseCase() }
            factory { GetStoredQuotaAsStreamUseCase() }
            factory { CancelTransfersFromAccountUseCase() }
            factory { CopyFileUseCase() }
            factory { CreateFolderAsyncUseCase() }
            factory { IsAnyFileAvailableLocallyAndNotAvailableOfflineUseCase() }
            factory { ManageDeepLinkUseCase() }
            factory { MoveFileUseCase() }
            factory { RemoveFileUseCase() }
            factory { RenameFileUseCase() }
            factory { SetLastUsageFileUseCase() }
            factory { CreateFileWithAppProviderUseCase() }
            factory { SetFilesAsAvailableOfflineUseCase() }
            factory { UnsetFilesAsAvailableOfflineUseCase() }
            factory { SynchronizeFileUseCase() }
            factory { SynchronizeFolderUseCase() }
        }
    }
}
