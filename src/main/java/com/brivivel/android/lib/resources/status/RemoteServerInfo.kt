package com.brivivel.android.lib.resources.status

/**
 * What the server's status.php tells: its version and product name, with the URL it was reached
 * at and whether that connection is secured.
 */
data class RemoteServerInfo(
    val versionString: String,
    val productName: String?,
    val baseUrl: String,
    val isSecureConnection: Boolean,
)
