/*
 * Carries the HTTP status of a failed request as an IOException.
 */
package com.brivivel.android.dorsan

import java.io.IOException

class DorsanServerException(val status: Int) : IOException("HTTP $status")
