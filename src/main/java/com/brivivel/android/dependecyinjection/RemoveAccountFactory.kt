/*
 * Assembles a RemoveAccountUseCase for Koin out of ten dependencies taken from the resolving
 * scope. Three are automatic-upload use cases and one cancels an account's transfers. The other
 * six are local data sources for files, capabilities, shares, users, spaces and the app registry.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.data.appregistry.datasources.LocalAppRegistryDataSource
import com.brivivel.android.data.capabilities.datasources.LocalCapabilitiesDataSource
import com.brivivel.android.data.files.datasources.LocalFileDataSource
import com.brivivel.android.data.sharing.shares.datasources.LocalShareDataSource
import com.brivivel.android.data.spaces.datasources.LocalSpacesDataSource
import com.brivivel.android.data.user.datasources.LocalUserDataSource
import com.brivivel.android.domain.automaticuploads.usecases.GetAutomaticUploadsConfigurationUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetPictureUploadsUseCase
import com.brivivel.android.domain.automaticuploads.usecases.ResetVideoUploadsUseCase
import com.brivivel.android.usecases.accounts.RemoveAccountUseCase
import com.brivivel.android.usecases.transfers.uploads.CancelTransfersFromAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoveAccountFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Arguments are resolved left to right in constructor order, and a failed lookup throws
        // before the use case exists. The first three are the types built by
        // AutomaticUploadsConfigurationFactory, ResetPictureUploadsFactory and
        // ResetVideoUploadsFactory, so definitions for them must be available when this one runs.
        return RemoveAccountUseCase(
            scope.get(GetAutomaticUploadsConfigurationUseCase::class),
            scope.get(ResetPictureUploadsUseCase::class),
            scope.get(ResetVideoUploadsUseCase::class),
            scope.get(CancelTransfersFromAccountUseCase::class),
            scope.get(LocalFileDataSource::class),
            scope.get(LocalCapabilitiesDataSource::class),
            scope.get(LocalShareDataSource::class),
            scope.get(LocalUserDataSource::class),
            scope.get(LocalSpacesDataSource::class),
            scope.get(LocalAppRegistryDataSource::class)
        )
    }
}
