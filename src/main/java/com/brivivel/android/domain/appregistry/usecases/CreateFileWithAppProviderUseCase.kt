package com.brivivel.android.domain.appregistry.usecases

/**
 * Creates a new file through an app provider. Only its type is used so far.
 */
class CreateFileWithAppProviderUseCase
