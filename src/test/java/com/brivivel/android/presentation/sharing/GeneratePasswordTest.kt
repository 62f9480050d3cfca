/*
 * Checks generatePassword, whose first two arguments bound the length and whose other four set
 * minimum counts of digits, lowercase letters, uppercase letters and other characters. Twenty
 * random draws keep a lucky result from passing.
 */
package com.brivivel.android.presentation.sharing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GeneratePasswordTest {

    @Test
    fun meetsEachMinimumAndTheLengthBounds() {
        repeat(20) {
            val password = generatePassword(10, 20, 3, 2, 4, 5)
            assertTrue(password, password.length in 10..20)
            assertTrue(password, password.count { it.isDigit() } >= 3 && password.count { it.isLowerCase() } >= 2 &&
                password.count { it.isUpperCase() } >= 4 && password.count { !it.isLetterOrDigit() } >= 5)
        }
        // A maximum below the minimum wins; the kinds' minimums win over both.
        assertEquals(8, generatePassword(12, 8, null, null, null, null).length)
        // The four minimums add up to 12, which is above the maximum of 6, so the length is 12.
        assertEquals(12, generatePassword(4, 6, 3, 3, 3, 3).length)
    }
}
