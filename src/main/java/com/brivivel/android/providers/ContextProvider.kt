package com.brivivel.android.providers

/**
 * Gives the application context. Only its type is used so far.
 */
class ContextProvider
