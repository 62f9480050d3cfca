/*
 * Robolectric tests for DorsanWidget and DorsanShortcuts that drive the real widget provider, its
 * list service and the app's dynamic shortcuts. Each test sets up state through Android services
 * (AccountManager, default shared preferences, the Koin-provided LocalFileDataSource). It then
 * reads back what the widget built, either through the shadow AppWidgetManager or straight from
 * the list's RemoteViews factory. The list test inflates factory rows into the widget's own
 * ListView behind a hand-made adapter, so a row tap sends the same intent a launcher host would.
 * Robolectric builds a fresh application for each test.
 */
package com.brivivel.android.dorsan

import android.accounts.Account
import android.accounts.AccountManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.preference.PreferenceManager
import com.brivivel.android.R
import com.brivivel.android.data.files.datasources.LocalFileDataSource
import com.brivivel.android.domain.availableoffline.model.AvailableOfflineStatus.AVAILABLE_OFFLINE
import com.brivivel.android.domain.availableoffline.model.AvailableOfflineStatus.AVAILABLE_OFFLINE_PARENT
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.presentation.authentication.AccountUtils
import com.brivivel.android.ui.activity.FileDisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home-screen widget and the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
class DorsanWidgetTest {
    /**
     * Application Robolectric created for this test; all services and strings below are looked up
     * through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers an account of the app's own account type, which is what the widget looks for when
     * it decides between signed-out and signed-in views.
     */
    private fun addAccount(name: String) =
        AccountManager.get(app).addAccountExplicitly(Account(name, app.getString(R.string.account_type)), "pw", null)

    /**
     * Reads a TextView's text as a plain String so it can be compared with getString results.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Covers both states of the same widget id: first with no account, then refreshed after one is
     * added.
     */
    @Test
    fun updateAndRefreshBuildTheViewsSignedOutAndIn() {
        // Creating the widget through the shadow manager runs the provider's update, so the view
        // already holds the signed-out labels checked below.
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(DorsanWidget::class.java, R.layout.dorsan_widget)
        val view = manager.getViewFor(id)
        assertEquals(
            listOf(R.string.app_name, R.string.dorsan_widget_upload, R.string.dorsan_scan, R.string.dorsan_shortcut_offline,
                R.string.dorsan_widget_signed_out).map(app::getString),
            listOf(R.id.dorsan_widget_title, R.id.dorsan_widget_upload, R.id.dorsan_widget_scan, R.id.dorsan_widget_offline,
                R.id.dorsan_widget_empty).map { text(view, it) }
        )
        // The scan button's pending intent must open FileDisplayActivity carrying ACTION_SCAN, the
        // same action the launcher shortcut uses.
        view.findViewById<View>(R.id.dorsan_widget_scan).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FileDisplayActivity::class.java.name to DorsanShortcuts.ACTION_SCAN, started.component!!.className to started.action)

        // With an account and no stored files, refresh must swap the signed-out message for the
        // empty-list message on the same widget id.
        addAccount("alice@127.0.0.1")
        DorsanWidget.refresh(app)
        assertEquals(app.getString(R.string.dorsan_widget_empty), text(manager.getViewFor(id), R.id.dorsan_widget_empty))
    }

    /**
     * bob is made current while alice also exists, so alice's file must be left out of the list.
     */
    @Test
    fun listShowsTheCurrentAccountsNewestOfflineAndDownloadedFilesAndOpensThem() {
        addAccount("alice@127.0.0.1")
        addAccount("bob@127.0.0.1")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AccountUtils.PREF_CURRENT_ACCOUNT, "bob@127.0.0.1").commit()
        val store = KoinJavaComponent.get<LocalFileDataSource>(LocalFileDataSource::class.java)
        // Builds and stores a 2048-byte text file; a trailing slash marks a folder, "/sd/<id>" is
        // passed only when stored is true, folders are offline, and anything under /kept gets
        // AVAILABLE_OFFLINE_PARENT.
        fun save(path: String, id: Long, time: Long, stored: Boolean, owner: String = "bob@127.0.0.1") = store.saveFile(
            OCFile(owner, path, 2048, time, "text/plain", path.endsWith("/"), id, "${id}ocid", "/sd/$id".takeIf { stored },
                when { path.endsWith("/") -> AVAILABLE_OFFLINE; path.startsWith("/kept") -> AVAILABLE_OFFLINE_PARENT; else -> null })
        )
        // Thirty downloaded files whose times run 1000 to 30000, so d30 is the newest of them.
        for (i in 1L..30L) save("/docs/d$i.txt", i, i * 1000, stored = true)
        // Newest stored file at 99000 and offline through its parent folder, so it is expected
        // first.
        save("/kept/report.txt", 100, 99_000, stored = true)
        // The offline folder itself is not stored and must not appear, even with the newest time.
        save("/kept/", 101, 999_000, stored = false)
        // Also newest but not downloaded, so it is excluded.
        save("/remote-only.txt", 102, 999_000, stored = false)
        save("/alice.txt", 103, 999_000, stored = true, owner = "alice@127.0.0.1")

        // The factory is taken straight from the service; onDataSetChanged loads the rows before
        // count and ids are read.
        val factory = Robolectric.setupService(DorsanWidget.ListService::class.java).onGetViewFactory(Intent())
        factory.onDataSetChanged()
        // Expected: report.txt (id 100) then d30 down to d7, 25 rows in all; d6 and older, the
        // folder, the remote-only file and alice's file are absent.
        assertEquals(listOf(100L) + (30L downTo 7L), (0 until factory.count).map(factory::getItemId))

        // The host lays the rows out in the widget's list; a tap opens the row's file by its id.
        val list = DorsanWidget.views(app, 1).apply(app, FrameLayout(app)).findViewById<ListView>(R.id.dorsan_widget_list)
        // Only the first two rows are built; the collection-child flag marks them as list rows, as
        // a host does, so their fill-in click intents take effect inside the list.
        val rows = (0..1).map { factory.getViewAt(it).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, list) }
        val offline = app.getString(R.string.dorsan_shortcut_offline)
        // Row detail text is size and labels joined by the Arabic comma U+060C, so the first part
        // is the size and the last part the offline label.
        val detail = text(rows[0], R.id.dorsan_widget_item_detail)
        assertEquals(listOf("report.txt", DorsanFormat.size(app, 2048), offline, View.VISIBLE, View.GONE),
            listOf(text(rows[0], R.id.dorsan_widget_item_name), detail.substringBefore('\u060C'), detail.substringAfterLast("\u060C "),
                rows[0].findViewById<View>(R.id.dorsan_widget_item_offline).visibility,
                rows[1].findViewById<View>(R.id.dorsan_widget_item_offline).visibility))
        assertFalse(text(rows[1], R.id.dorsan_widget_item_detail).contains(offline))
        // Serves the prebuilt rows and takes ids from the factory, so the click below reports id
        // 100 for row 0.
        list.adapter = object : BaseAdapter() {
            override fun getCount() = rows.size
            override fun getItem(position: Int) = rows[position]
            override fun getItemId(position: Int) = factory.getItemId(position)
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = rows[position]
        }
        // Without a layout pass the ListView has no child views and getChildAt(0) would be null.
        list.layout(0, 0, 800, 800)
        // Tapping row 0 must start ACTION_VIEW on the dorsancloud open link built from the file id
        // 100.
        list.performItemClick(list.getChildAt(0), 0, 100)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "dorsancloud://open/f/100", opened.action to opened.dataString)
    }

    /**
     * Shortcuts are read without publishing them here, so the app start itself must have added all
     * three.
     */
    @Test
    fun appStartPublishesThreeShortcutsThatOpenTheLauncher() {
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app)
        assertEquals(
            mapOf("upload" to DorsanShortcuts.ACTION_UPLOAD, "scan" to DorsanShortcuts.ACTION_SCAN, "offline" to DorsanShortcuts.ACTION_OFFLINE),
            shortcuts.associate { it.id to it.intent.action }
        )
        assertEquals(setOf(FileDisplayActivity::class.java.name), shortcuts.map { it.intent.component!!.className }.toSet())
        // Launching with a shortcut intent must keep FileDisplayActivity open rather than finish
        // it.
        assertFalse(Robolectric.buildActivity(FileDisplayActivity::class.java, shortcuts[0].intent).setup().get().isFinishing)
    }
}
