package com.brivivel.android.domain.files.usecases

/**
 * Records when a file was last used. Only its type is used so far.
 */
class SetLastUsageFileUseCase
