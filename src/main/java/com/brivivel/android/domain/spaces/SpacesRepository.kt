package com.brivivel.android.domain.spaces

/**
 * The spaces of an account. Only its type is used so far.
 */
class SpacesRepository
