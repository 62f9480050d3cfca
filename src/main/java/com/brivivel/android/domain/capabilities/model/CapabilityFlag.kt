/*
 * A three-state flag; isTrue counts both FALSE and UNKNOWN as false.
 */
package com.brivivel.android.domain.capabilities.model

/** A yes/no capability, or [UNKNOWN] when the server did not state it. */
enum class CapabilityFlag {
    TRUE,
    FALSE,
    UNKNOWN;

    val isTrue: Boolean
        get() = this == TRUE
}
