package com.brivivel.android.providers

/**
 * Gives access to the app's background work. Only its type is used so far.
 */
class WorkManagerProvider
