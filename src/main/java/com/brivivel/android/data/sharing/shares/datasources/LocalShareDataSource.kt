package com.brivivel.android.data.sharing.shares.datasources

/**
 * The local store of the shares of each account. Only its type is used so far.
 */
class LocalShareDataSource
