package com.brivivel.android.data.capabilities.datasources

/**
 * The local store of the server capabilities of each account. Only its type is used so far.
 */
class LocalCapabilitiesDataSource
