package com.brivivel.android.domain.files.usecases

/**
 * Removes files. Only its type is used so far.
 */
class RemoveFileUseCase
