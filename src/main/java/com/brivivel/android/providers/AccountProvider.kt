package com.brivivel.android.providers

/**
 * Gives the app's accounts. Only its type is used so far.
 */
class AccountProvider
