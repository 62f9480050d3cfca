package com.brivivel.android.domain.members.usecases

/**
 * Removes a member from a space. Only its type is used so far.
 */
class RemoveMemberUseCase
