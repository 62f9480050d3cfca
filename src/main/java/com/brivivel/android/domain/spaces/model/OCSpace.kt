package com.brivivel.android.domain.spaces.model

/**
 * A space (a personal or project drive) of an account. Only its type is used so far.
 */
class OCSpace
