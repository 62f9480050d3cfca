package com.brivivel.android.domain.availableoffline.usecases

/**
 * Marks files to be kept offline. Only its type is used so far.
 */
class SetFilesAsAvailableOfflineUseCase
