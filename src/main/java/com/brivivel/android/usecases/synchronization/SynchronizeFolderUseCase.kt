package com.brivivel.android.usecases.synchronization

/**
 * Synchronizes a folder with the server. Only its type is used so far.
 */
class SynchronizeFolderUseCase
