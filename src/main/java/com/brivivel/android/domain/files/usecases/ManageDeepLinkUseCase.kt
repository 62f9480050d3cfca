package com.brivivel.android.domain.files.usecases

/**
 * Resolves a deep link to a file. Only its type is used so far.
 */
class ManageDeepLinkUseCase
