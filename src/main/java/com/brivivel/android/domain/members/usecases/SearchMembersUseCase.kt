package com.brivivel.android.domain.members.usecases

/**
 * Searches users and groups to add to a space. Only its type is used so far.
 */
class SearchMembersUseCase
