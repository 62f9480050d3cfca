package com.brivivel.android.domain.files.usecases

/**
 * Moves files. Only its type is used so far.
 */
class MoveFileUseCase
