/*
 * Unit tests for PersianSearch.matches(text, query) and PersianSearch.matcher(query). They check
 * that Arabic and Persian letter forms, both digit sets, letter case, spaces, ZWNJ, tatweel and
 * bidi control marks are folded before the query is looked for inside the text.
 */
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
        // The query must be found within the text; a query longer than the text never matches.
        assertFalse(PersianSearch.matches("کتاب", "کتابخانه"))
    }

    @Test
    fun aQueryCrossesAnIsolatedName() {
        // DorsanFormat.isolate wraps a right-to-left name in U+200E, U+202B and U+202C.
        assertTrue(PersianSearch.matches("You created \u200E\u202Bسفر\u202C\u200E", "created سفر"))
        // Unicode isolate marks U+2067 and U+2069 are ignored the same way.
        assertTrue(PersianSearch.matches("You created \u2067سفر\u2069", "created سفر"))
    }

    @Test
    fun aBlankQueryMatchesEverything() {
        // A blank or null query matches even a null text, while any real query fails on null.
        assertTrue(PersianSearch.matcher("  ")(null))
        assertTrue(PersianSearch.matcher(null)("anything"))
        assertFalse(PersianSearch.matcher("a")(null))
    }
}
