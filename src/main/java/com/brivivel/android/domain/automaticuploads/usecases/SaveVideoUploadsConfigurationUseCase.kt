package com.brivivel.android.domain.automaticuploads.usecases

import com.brivivel.android.domain.automaticuploads.FolderBackupRepository

/**
 * Saves the video upload configuration. So far it only holds the repository it is built with.
 */
class SaveVideoUploadsConfigurationUseCase(
    private val folderBackupRepository: FolderBackupRepository
)
