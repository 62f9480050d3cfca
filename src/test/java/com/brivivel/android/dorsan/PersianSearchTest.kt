package com.brivivel.android.dorsan

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PersianSearchTest {

    @Test
    fun arabicAndPersianLettersAndDigitsFoldTogether() {
        // Arabic kaf and yeh, teh marbuta, Arabic-Indic and Persian digits, spaces, ZWNJ and tatweel.
        assertTrue(PersianSearch.matches("كتاب ۱۲", "کتاب12"))
        assertTrue(PersianSearch.matches("گزارش علي ٣.pdf", "علی 3"))
        assertTrue(PersianSearch.matches("مدرسة", "مدرسه"))
        assertTrue(PersianSearch.matches("می\u200Cخواهم", "میـخواهم"))
        assertTrue(PersianSearch.matches("Report.PDF", "report.pdf"))
        assertFalse(PersianSearch.matches("کتاب", "کتابخانه"))
    }

    @Test
    fun aBlankQueryMatchesEverything() {
        assertTrue(PersianSearch.matcher("  ")(null))
        assertTrue(PersianSearch.matcher(null)("anything"))
        assertFalse(PersianSearch.matcher("a")(null))
    }
}
