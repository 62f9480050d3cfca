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

/**
 * Pulls ten dependencies from one scope in the order listed. If any binding is missing, Koin
 * throws before the use case is constructed, so nothing partial is built.
 */
class RemoveAccountFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Arguments are positional, so this list must follow RemoveAccountUseCase's constructor
        // order. Every entry uses its default unqualified binding.
        return RemoveAccountUseCase(
            scope.get(GetAutomaticUploadsConfigurationUseCase::class, null, null),
            scope.get(ResetPictureUploadsUseCase::class, null, null),
            scope.get(ResetVideoUploadsUseCase::class, null, null),
            scope.get(CancelTransfersFromAccountUseCase::class, null, null),
            scope.get(LocalFileDataSource::class, null, null),
            scope.get(LocalCapabilitiesDataSource::class, null, null),
            scope.get(LocalShareDataSource::class, null, null),
            scope.get(LocalUserDataSource::class, null, null),
            scope.get(LocalSpacesDataSource::class, null, null),
            scope.get(LocalAppRegistryDataSource::class, null, null)
        )
    }
}
