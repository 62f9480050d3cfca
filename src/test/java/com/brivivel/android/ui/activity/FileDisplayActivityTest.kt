package com.brivivel.android.ui.activity

import android.widget.TextView
import com.brivivel.android.MainApp
import com.brivivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileDisplayActivityTest {

    @Test
    fun launcherStartsWithTheAppAndSaysThereIsNoAccount() {
        val activity = Robolectric.buildActivity(FileDisplayActivity::class.java).setup().get()
        assertTrue(RuntimeEnvironment.getApplication() is MainApp)
        assertEquals(
            activity.getString(R.string.dorsan_no_account),
            activity.findViewById<TextView>(R.id.file_display_message).text.toString()
        )
    }
}
