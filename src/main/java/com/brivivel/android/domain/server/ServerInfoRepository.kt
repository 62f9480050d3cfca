package com.brivivel.android.domain.server

/**
 * What a server tells about itself before login. Only its type is used so far.
 */
class ServerInfoRepository
