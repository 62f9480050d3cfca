/*
 * Checks that ShareSheetHelper wraps a send intent in a system chooser that carries the given
 * title and excludes the activities of the named packages. Robolectric's package manager is first
 * given two packages whose activities both accept plain-text ACTION_SEND. Only one package name is
 * passed in, so the exclusion list must hold that package's component and nothing from the other.
 */
package com.brivivel.android.presentation.common

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.brivivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareSheetHelperTest {
    @Test
    fun chooserExcludesTheNamedPackagesActivities() {
        val context = RuntimeEnvironment.getApplication()
        val packageManager = shadowOf(context.packageManager)
        // Each package gets one activity, named by appending ".Share" to the package, with a
        // filter matching the plain-text send intent built below.
        for (name in listOf("com.example.mail", "com.example.chat")) {
            val component = ComponentName(name, "$name.Share")
            packageManager.addActivityIfNotPresent(component)
            packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("text/plain")
            })
        }
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")

        val chooser = ShareSheetHelper().getShareSheetIntent(
            intent, context, R.string.dorsan_new_share_title, arrayOf("com.example.chat")
        )

        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The whole excluded list is compared, so a component from the other package or a
        // duplicate entry also fails the test.
        assertEquals(
            listOf(ComponentName("com.example.chat", "com.example.chat.Share")),
            chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS)!!.toList()
        )
        assertEquals(context.getString(R.string.dorsan_new_share_title), chooser.getStringExtra(Intent.EXTRA_TITLE))
    }
}
