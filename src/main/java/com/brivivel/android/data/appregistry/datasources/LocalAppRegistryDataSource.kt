package com.brivivel.android.data.appregistry.datasources

/**
 * The local store of the app providers known for each account. Only its type is used so far.
 */
class LocalAppRegistryDataSource
