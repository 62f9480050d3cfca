package com.brivivel.android.domain.automaticuploads.usecases

import com.brivivel.android.domain.automaticuploads.FolderBackupRepository

/**
 * Gives the picture and video upload configuration. So far it only holds the repository it is
 * built with.
 */
class GetAutomaticUploadsConfigurationUseCase(
    private val folderBackupRepository: FolderBackupRepository
)
