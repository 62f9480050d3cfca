package com.brivivel.android.domain.user

/**
 * The user's quota and permissions. Only its type is used so far.
 */
class UserRepository
