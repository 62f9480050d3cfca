/*
 * Resolves, from the Koin graph the application starts, every type the app's dependency-injection
 * modules define and those the dorsan code asks for. The test fails if any definition, or any
 * dependency one needs, is missing. Because Koin builds each dependency while resolving, one get
 * also checks everything beneath it: RemoveAccountUseCase, for instance, pulls in its ten
 * constructor dependencies. The two space view models are resolved separately because their
 * definitions take parameters.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.data.providers.LocalStorageProvider
import com.brivivel.android.domain.automaticuploads.usecases.GetAutomaticUploadsConfigurationUseCase
import com.brivivel.android.domain.automaticuploads.usecases.GetPictureUploadsConfigurationStreamUseCase
import com.brivivel.android.domain.automaticuploads.usecases.GetVideoUploadsConfigurationStreamUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetPictureUploadsUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetVideoUploadsUseCase
import com.brivivel.android.domain.automaticuploads.usecases.SavePictureUploadsConfigurationUseCase
import com.brivivel.android.domain.automaticuploads.usecases.SaveVideoUploadsConfigurationUseCase
import com.brivivel.android.domain.authentication.oauth.OIDCDiscoveryUseCase
import com.brivivel.android.domain.capabilities.CapabilityRepository
import com.brivivel.android.domain.capabilities.usecases.RefreshCapabilitiesFromServerAsyncUseCase
import com.brivivel.android.domain.files.FileRepository
import com.brivivel.android.domain.server.usecases.GetServerInfoAsyncUseCase
import com.brivivel.android.domain.sharing.shares.ShareRepository
import com.brivivel.android.domain.sharing.shares.usecases.GetSharesAsLiveDataUseCase
import com.brivivel.android.domain.sharing.shares.usecases.RefreshSharesFromServerAsyncUseCase
import com.brivivel.android.domain.spaces.model.OCSpace
import com.brivivel.android.domain.spaces.usecases.CreateSpaceUseCase
import com.brivivel.android.domain.spaces.usecases.DisableSpaceUseCase
import com.brivivel.android.domain.spaces.usecases.EditSpaceImageUseCase
import com.brivivel.android.domain.spaces.usecases.EditSpaceUseCase
import com.brivivel.android.domain.spaces.usecases.EnableSpaceUseCase
import com.brivivel.android.domain.spaces.usecases.FilterSpaceMenuOptionsUseCase
import com.brivivel.android.domain.spaces.usecases.GetPersonalAndProjectSpacesForAccountUseCase
import com.brivivel.android.domain.spaces.usecases.GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCase
import com.brivivel.android.domain.spaces.usecases.GetPersonalSpaceForAccountUseCase
import com.brivivel.android.domain.spaces.usecases.GetPersonalSpacesWithSpecialsForAccountAsStreamUseCase
import com.brivivel.android.domain.spaces.usecases.GetProjectSpacesWithSpecialsForAccountAsStreamUseCase
import com.brivivel.android.domain.spaces.usecases.GetSpaceByIdForAccountUseCase
import com.brivivel.android.domain.spaces.usecases.GetSpaceMembersUseCase
import com.brivivel.android.domain.transfers.TransferRepository
import com.brivivel.android.domain.user.usecases.GetUserPermissionsAsyncUseCase
import com.brivivel.android.domain.user.usecases.GetUserQuotasAsStreamUseCase
import com.brivivel.android.domain.user.usecases.GetUserQuotasUseCase
import com.brivivel.android.domain.user.usecases.RefreshUserQuotaFromServerAsyncUseCase
import com.brivivel.android.presentation.common.DrawerViewModel
import com.brivivel.android.presentation.files.operations.FileOperationsViewModel
import com.brivivel.android.presentation.settings.SettingsViewModel
import com.brivivel.android.presentation.settings.automaticuploads.SettingsVideoUploadsViewModel
import com.brivivel.android.presentation.spaces.links.SpaceLinksViewModel
import com.brivivel.android.presentation.spaces.members.SpaceMembersViewModel
import com.brivivel.android.usecases.accounts.RemoveAccountUseCase
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {

    /**
     * A missing definition makes get throw, and isInstance catches a definition that returns an
     * object of another type. The failure message is the type's simple name.
     */
    @Test
    fun theAppsKoinBuildsEveryDefinitionAndWhatTheDorsanCodeResolves() {
        // Started by MainApp, as Robolectric creates the application.
        val koin = GlobalContext.get()
        // Interfaces such as TransferRepository resolve to whatever implementation the graph
        // binds. ReceiveExternalFilesActivity gets it through KoinJavaComponent and the upload
        // worker through inject, so both depend on this entry.
        listOf(
            // What the classes of dependecyinjection/ build.
            GetAutomaticUploadsConfigurationUseCase::class, CreateSpaceUseCase::class,
            DisableSpaceUseCase::class, DrawerViewModel::class, EditSpaceImageUseCase::class,
            EditSpaceUseCase::class, EnableSpaceUseCase::class, FileOperationsViewModel::class,
            FilterSpaceMenuOptionsUseCase::class, GetPersonalAndProjectSpacesForAccountUseCase::class,
            GetPersonalAndProjectSpacesWithSpecialsForAccountAsStreamUseCase::class,
            GetPersonalSpaceForAccountUseCase::class, GetPersonalSpacesWithSpecialsForAccountAsStreamUseCase::class,
            GetProjectSpacesWithSpecialsForAccountAsStreamUseCase::class, GetSharesAsLiveDataUseCase::class,
            GetSpaceByIdForAccountUseCase::class, GetSpaceMembersUseCase::class, OIDCDiscoveryUseCase::class,
            GetPictureUploadsConfigurationStreamUseCase::class, RefreshCapabilitiesFromServerAsyncUseCase::class,
            RefreshSharesFromServerAsyncUseCase::class, RefreshUserQuotaFromServerAsyncUseCase::class,
            RemoveAccountUseCase::class, ResetPictureUploadsUseCase::class, ResetVideoUploadsUseCase::class,
            SavePictureUploadsConfigurationUseCase::class, SaveVideoUploadsConfigurationUseCase::class,
            GetServerInfoAsyncUseCase::class, SettingsViewModel::class, SettingsVideoUploadsViewModel::class,
            GetUserPermissionsAsyncUseCase::class, GetUserQuotasAsStreamUseCase::class, GetUserQuotasUseCase::class,
            GetVideoUploadsConfigurationStreamUseCase::class,
            // What the dorsan code resolves.
            LocalStorageProvider::class, FileRepository::class, ShareRepository::class,
            CapabilityRepository::class, TransferRepository::class,
        ).forEach { type ->
            assertTrue(type.simpleName, type.isInstance(koin.get<Any>(type)))
        }
        // The space view models take the account name and the space.
        val space = parametersOf("alice@127.0.0.1", OCSpace())
        // Parameters go in the order the definitions read them, account name first and then the
        // space, and a default OCSpace is enough to build the model. Nothing is asserted: the
        // check is that the call returns without an exception.
        koin.get<SpaceLinksViewModel> { space }
        // Built from the same parameter holder, so this model must accept the same two parameters
        // in the same order.
        koin.get<SpaceMembersViewModel> { space }
    }
}
