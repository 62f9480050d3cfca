/*
 * Creates an EditSpaceImageUseCase from two dependencies resolved in the Koin scope, a
 * SpacesRepository and a FileRepository, and returns a new instance on each call.
 */
package com.brivivel.android.dependecyinjection

import com.brivivel.android.domain.files.FileRepository
import com.brivivel.android.domain.spaces.SpacesRepository
import com.brivivel.android.domain.spaces.usecases.EditSpaceImageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EditSpaceImageUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): EditSpaceImageUseCase {
        val spacesRepository = scope.get<SpacesRepository>()
        val fileRepository = scope.get<FileRepository>()
        // The argument order follows the constructor: the spaces repository comes first and the
        // file repository second.
        return EditSpaceImageUseCase(spacesRepository, fileRepository)
    }
}
