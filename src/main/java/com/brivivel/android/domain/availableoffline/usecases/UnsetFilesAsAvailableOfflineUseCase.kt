package com.brivivel.android.domain.availableoffline.usecases

/**
 * Stops keeping files offline. Only its type is used so far.
 */
class UnsetFilesAsAvailableOfflineUseCase
