package com.brivivel.android.domain.files.usecases

/**
 * Tells whether any of some files has a local copy without being kept offline. Only its type is
 * used so far.
 */
class IsAnyFileAvailableLocallyAndNotAvailableOfflineUseCase
