package com.brivivel.android.usecases.synchronization

/**
 * Synchronizes a file with the server. Only its type is used so far.
 */
class SynchronizeFileUseCase
