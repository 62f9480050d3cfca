package com.brivivel.android.domain.members.usecases

/**
 * Adds a member to a space. Only its type is used so far.
 */
class AddMemberUseCase
