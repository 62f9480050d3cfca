package com.brivivel.android.data.spaces.datasources

/**
 * The local store of the spaces of each account. Only its type is used so far.
 */
class LocalSpacesDataSource
