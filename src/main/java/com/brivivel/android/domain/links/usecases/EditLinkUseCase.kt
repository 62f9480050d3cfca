package com.brivivel.android.domain.links.usecases

/**
 * Edits a public link of a space. Only its type is used so far.
 */
class EditLinkUseCase
