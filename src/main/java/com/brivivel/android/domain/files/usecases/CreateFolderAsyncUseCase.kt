package com.brivivel.android.domain.files.usecases

/**
 * Creates a folder. Only its type is used so far.
 */
class CreateFolderAsyncUseCase
