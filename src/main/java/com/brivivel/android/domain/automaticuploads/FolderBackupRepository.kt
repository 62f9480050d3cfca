package com.brivivel.android.domain.automaticuploads

/**
 * The picture and video upload configurations. Only its type is used so far.
 */
class FolderBackupRepository
