package com.brivivel.android.domain.automaticuploads.usecases

import com.brivivel.android.domain.automaticuploads.FolderBackupRepository

/**
 * Streams the picture upload configuration. So far it only holds the repository it is built with.
 */
class GetPictureUploadsConfigurationStreamUseCase(
    private val folderBackupRepository: FolderBackupRepository
)
