package com.brivivel.android.testing

import androidx.core.content.FileProvider

/**
 * FileProvider keeps each authority's roots in a static cache for the process. Every Robolectric
 * test has its own app folders, so a test that shares files forgets the roots of the tests before.
 */
fun forgetFileProviderRoots() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}
