/*
 * Checks that DorsanSupport.open, when Robolectric's activity checking finds no app for its link,
 * shows the no-app toast and starts no activity rather than throwing.
 */
package com.brivivel.android.dorsan

import com.brivivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DorsanSupportTest {
    @Test
    fun withoutABrowserSupportToastsInsteadOfOpening() {
        val app = RuntimeEnvironment.getApplication()
        // No app resolves the support link.
        shadowOf(app).checkActivities(true)
        DorsanSupport.open(app)
        assertEquals(app.getString(R.string.dorsan_support_no_app), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
