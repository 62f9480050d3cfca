package com.brivivel.android.data.user.datasources

/**
 * The local store of the quota and details of each user. Only its type is used so far.
 */
class LocalUserDataSource
