package com.brivivel.android.providers

/**
 * Gives the coroutine dispatchers. Only its type is used so far.
 */
class CoroutinesDispatcherProvider
