package com.brivivel.android.domain.roles.usecases

/**
 * Gives the roles a space member can have. Only its type is used so far.
 */
class GetRolesAsyncUseCase
