package com.brivivel.android.domain.automaticuploads.usecases

import com.brivivel.android.domain.automaticuploads.FolderBackupRepository

/**
 * Saves the picture upload configuration. So far it only holds the repository it is built with.
 */
class SavePictureUploadsConfigurationUseCase(
    private val folderBackupRepository: FolderBackupRepository
)
