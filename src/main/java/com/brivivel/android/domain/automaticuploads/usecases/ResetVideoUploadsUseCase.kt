package com.brivivel.android.domain.automaticuploads.usecases

import com.brivivel.android.domain.automaticuploads.FolderBackupRepository

/**
 * Turns video uploads off. So far it only holds the repository it is built with.
 */
class ResetVideoUploadsUseCase(
    private val folderBackupRepository: FolderBackupRepository
)
