package com.brivivel.android.domain.links.usecases

/**
 * Changes the password of a public link of a space. Only its type is used so far.
 */
class EditPasswordLinkUseCase
