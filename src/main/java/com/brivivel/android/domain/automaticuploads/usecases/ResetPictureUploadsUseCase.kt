package com.brivivel.android.domain.automaticuploads.usecases

import com.brivivel.android.domain.automaticuploads.FolderBackupRepository

/**
 * Turns picture uploads off. So far it only holds the repository it is built with.
 */
class ResetPictureUploadsUseCase(
    private val folderBackupRepository: FolderBackupRepository
)
