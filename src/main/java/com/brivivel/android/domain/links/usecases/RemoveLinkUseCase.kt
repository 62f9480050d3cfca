package com.brivivel.android.domain.links.usecases

/**
 * Removes a public link of a space. Only its type is used so far.
 */
class RemoveLinkUseCase
