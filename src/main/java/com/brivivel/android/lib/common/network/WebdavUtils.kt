/*
 * Percent-encodes each path segment; for example, "/My Docs/a b" becomes "/My%20Docs/a%20b".
 */
package com.brivivel.android.lib.common.network

import android.net.Uri

object WebdavUtils {
    /** Percent-encodes each segment of [path], keeping the '/' between them. */
    @JvmStatic
    fun encodePath(path: String): String = Uri.encode(path, "/")
}
