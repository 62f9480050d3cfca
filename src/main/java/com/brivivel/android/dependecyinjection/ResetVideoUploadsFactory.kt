/*
 * Creates a ResetVideoUploadsUseCase for Koin from the scope's FolderBackupRepository, and
 * RemoveAccountFactory also requests this type.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.automaticuploads.FolderBackupRepository
import com.brivivel.android.domain.automaticuploads.usecases.ResetVideoUploadsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetVideoUploadsFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call returns a freshly constructed use case, and the repository lookup throws if
     * nothing provides FolderBackupRepository.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return ResetVideoUploadsUseCase(
            scope.get(FolderBackupRepository::class)
        )
    }
}
