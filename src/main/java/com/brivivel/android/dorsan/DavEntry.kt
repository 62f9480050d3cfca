package com.brivivel.android.dorsan

// One WebDAV response entry: its href, its prop values by name, and whether
// the resource is a collection.
data class DavEntry(
    val href: String,
    val props: Map<String, String>,
    val isCollection: Boolean
) {
    // empty values (`<foo/>`) read as null
    operator fun get(name: String): String? = props[name]?.ifEmpty { null }
}
