package com.brivivel.android.domain.files.usecases

/**
 * Copies files. Only its type is used so far.
 */
class CopyFileUseCase
