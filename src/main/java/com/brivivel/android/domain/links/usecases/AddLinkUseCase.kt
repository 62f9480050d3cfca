package com.brivivel.android.domain.links.usecases

/**
 * Adds a public link to a space. Only its type is used so far.
 */
class AddLinkUseCase
