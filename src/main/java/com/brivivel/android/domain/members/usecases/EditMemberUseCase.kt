package com.brivivel.android.domain.members.usecases

/**
 * Edits a member of a space. Only its type is used so far.
 */
class EditMemberUseCase
