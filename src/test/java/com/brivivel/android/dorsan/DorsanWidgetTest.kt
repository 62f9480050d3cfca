package com.brivivel.android.dorsan

import android.accounts.Account
import android.accounts.AccountManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.brivivel.android.R
import com.brivivel.android.data.files.datasources.LocalFileDataSource
import com.brivivel.android.domain.availableoffline.model.AvailableOfflineStatus
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.presentation.authentication.AccountUtils
import com.brivivel.android.ui.activity.FileDisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DorsanWidgetTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun addAccount(name: String) =
        AccountManager.get(app).addAccountExplicitly(Account(name, app.getString(R.string.account_type)), "pw", null)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun updateAndRefreshBuildTheViewsSignedOutAndIn() {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(DorsanWidget::class.java, R.layout.dorsan_widget)
        var view = manager.getViewFor(id)
        assertEquals(
            listOf(R.string.app_name, R.string.dorsan_widget_upload, R.string.dorsan_scan, R.string.dorsan_shortcut_offline,
                R.string.dorsan_widget_signed_out).map(app::getString),
            listOf(R.id.dorsan_widget_title, R.id.dorsan_widget_upload, R.id.dorsan_widget_scan, R.id.dorsan_widget_offline,
                R.id.dorsan_widget_empty).map { text(view, it) }
        )
        view.findViewById<View>(R.id.dorsan_widget_scan).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FileDisplayActivity::class.java.name to DorsanShortcuts.ACTION_SCAN, started.component!!.className to started.action)

        addAccount("alice@127.0.0.1")
        DorsanWidget.refresh(app)
        view = manager.getViewFor(id)
        assertEquals(app.getString(R.string.dorsan_widget_empty), text(view, R.id.dorsan_widget_empty))
    }

    @Test
    fun listShowsTheCurrentAccountsNewestOfflineAndDownloadedFiles() {
        addAccount("alice@127.0.0.1")
        addAccount("bob@127.0.0.1")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AccountUtils.PREF_CURRENT_ACCOUNT, "bob@127.0.0.1").commit()
        val store = KoinJavaComponent.get<LocalFileDataSource>(LocalFileDataSource::class.java)
        fun file(owner: String, path: String, id: Long, time: Long, stored: Boolean, offline: AvailableOfflineStatus?, folder: Boolean = false) =
            store.saveFile(OCFile(owner, path, 2048, time, "text/plain", folder, id, "${id}ocid", if (stored) "/sd/$id" else null, offline))
        for (i in 1L..30L) file("bob@127.0.0.1", "/docs/d$i.txt", i, i * 1000, stored = true, offline = null)
        file("bob@127.0.0.1", "/kept/report.txt", 100, 99_000, stored = true, offline = AvailableOfflineStatus.AVAILABLE_OFFLINE_PARENT)
        file("bob@127.0.0.1", "/kept/", 101, 999_000, stored = false, offline = AvailableOfflineStatus.AVAILABLE_OFFLINE, folder = true)
        file("bob@127.0.0.1", "/remote-only.txt", 102, 999_000, stored = false, offline = null)
        file("alice@127.0.0.1", "/alice.txt", 103, 999_000, stored = true, offline = null)

        val service = Robolectric.setupService(DorsanWidget.ListService::class.java)
        val factory = service.onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1))
        factory.onDataSetChanged()
        assertEquals(listOf(100L) + (30L downTo 7L), (0 until factory.count).map(factory::getItemId))

        // The host shows each row in the widget's list; a tap opens the row's file by its id.
        val widget = DorsanWidget.views(app, 1).apply(app, FrameLayout(app))
        val list = widget.findViewById<ListView>(R.id.dorsan_widget_list)
        val rows = (0..1).map { position ->
            factory.getViewAt(position).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, list)
        }
        val offline = app.getString(R.string.dorsan_shortcut_offline)
        assertEquals("report.txt", text(rows[0], R.id.dorsan_widget_item_name))
        assertTrue(text(rows[0], R.id.dorsan_widget_item_detail).endsWith(offline))
        assertTrue(text(rows[0], R.id.dorsan_widget_item_detail).startsWith(DorsanFormat.size(app, 2048)))
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.dorsan_widget_item_offline).visibility)
        assertFalse(text(rows[1], R.id.dorsan_widget_item_detail).contains(offline))
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.dorsan_widget_item_offline).visibility)

        list.adapter = SimpleAdapter(app, listOf(emptyMap<String, Any>()), 0, emptyArray(), IntArray(0))
        list.performItemClick(rows[0], 0, 100)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "dorsancloud://open/f/100", opened.action to opened.dataString)
    }
}
