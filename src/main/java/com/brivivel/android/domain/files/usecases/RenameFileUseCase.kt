package com.brivivel.android.domain.files.usecases

/**
 * Renames a file. Only its type is used so far.
 */
class RenameFileUseCase
