/*
 * Shows the current account's name, runs the Dorsan start checks and a one-time tour, and on a
 * fresh launch with an account adds the file list fragment, then acts on the launch intent. That
 * fragment, found by TAG_FILES, is the common target: deep links, quick actions and files returned
 * from Favorites or the activity stream all go to it and are dropped when it is absent. The
 * options menu is built from MENU, whose string ids also serve as item ids, and capabilities are
 * refreshed in the background.
 */
package com.brivivel.android.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.brivivel.android.R
import com.brivivel.android.domain.capabilities.usecases.RefreshCapabilitiesFromServerAsyncUseCase
import com.brivivel.android.dorsan.ActivityStreamActivity
import com.brivivel.android.dorsan.DorsanBackupActivity
import com.brivivel.android.dorsan.DorsanCrash
import com.brivivel.android.dorsan.DorsanShortcuts
import com.brivivel.android.dorsan.DorsanTeamActivity
import com.brivivel.android.dorsan.DorsanUpdate
import com.brivivel.android.dorsan.DorsanWhatsNew
import com.brivivel.android.dorsan.FavoritesActivity
import com.brivivel.android.dorsan.TrashActivity
import com.brivivel.android.presentation.authentication.AccountUtils
import com.brivivel.android.presentation.common.DorsanTour
import com.brivivel.android.presentation.files.filelist.MainFileListFragment
import com.brivivel.android.presentation.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * The launcher: the current account's files, the Dorsan screens from its menu, and the quick
 * actions of the shortcuts and the widget (upload, scan, offline files).
 */
class FileDisplayActivity : FileActivity() {

    /**
     * Resolved from Koin on first use, which is inside the coroutine below.
     */
    private val refreshCapabilities: RefreshCapabilitiesFromServerAsyncUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.file_display_activity)
        // Same layout as settings; only the standard toolbar is used.
        findViewById<View>(R.id.root_toolbar).visibility = View.GONE
        setSupportActionBar(findViewById<Toolbar>(R.id.standard_toolbar))
        supportActionBar?.title = getString(R.string.app_name)
        // Null when there is no account; then the message shows the no-account text, and no file
        // list, intent handling or refresh happens.
        val account = AccountUtils.getCurrentOwnCloudAccount(this)
        findViewById<TextView>(R.id.file_display_message).text =
            account?.name ?: getString(R.string.dorsan_no_account)

        DorsanCrash.offerPending(this)
        DorsanUpdate.checkOnStart(this)
        // Marks this release seen; shown only to those who took the tour before.
        DorsanWhatsNew.maybeShow(this)
        // Each step's target is a lambda, so the view is looked up only when the tour reaches that
        // step.
        if (DorsanTour.shouldShowOnce(this)) {
            val steps = listOf(
                DorsanTour.Step(
                    { findViewById(R.id.standard_toolbar) },
                    R.string.dorsan_tour_menu_title,
                    R.string.dorsan_tour_menu_text
                ),
                DorsanTour.Step(
                    { findViewById(R.id.file_display_container) },
                    R.string.dorsan_tour_files_title,
                    R.string.dorsan_tour_files_text
                ),
            )
            // Targets are measured only after the first layout.
            window.decorView.post { DorsanTour(this, steps).start() }
        }
        // commitNow attaches the fragment before openDeepLink and quickAction look it up by tag in
        // this same call; with commit they would find nothing and do nothing. On recreation the
        // restored fragment is kept and the intent is not acted on again.
        if (account != null && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.file_display_container, MainFileListFragment(), TAG_FILES)
                .commitNow()
            openDeepLink(intent)
            quickAction(intent?.action)
        }
        account?.let {
            // Runs on IO; a failure is only logged and nothing in this class reads the result.
            lifecycleScope.launch(Dispatchers.IO) {
                refreshCapabilities(RefreshCapabilitiesFromServerAsyncUseCase.Params(it.name))
                    .onFailure { e -> Timber.w(e, "Could not refresh the capabilities") }
            }
        }
    }

    /** Opens the file of a dorsancloud://open/f/<id> link (the widget's rows). */
    private fun openDeepLink(intent: Intent?) {
        // Only a VIEW intent with the dorsancloud scheme passes; the host and path are not
        // checked.
        val uri = intent?.data?.takeIf { intent.action == Intent.ACTION_VIEW && it.scheme == "dorsancloud" } ?: return
        uri.lastPathSegment?.toLongOrNull()?.let(::openFile)
    }

    /** Runs the quick action of a launcher shortcut or a widget button. */
    private fun quickAction(action: String?) {
        val files = supportFragmentManager.findFragmentByTag(TAG_FILES) as? MainFileListFragment ?: return
        // A null or other action, such as a normal launcher start, does nothing.
        when (action) {
            DorsanShortcuts.ACTION_UPLOAD -> files.pickUploads()
            DorsanShortcuts.ACTION_SCAN -> files.scan()
            DorsanShortcuts.ACTION_OFFLINE -> files.showOffline()
        }
    }

    private fun openFile(fileId: Long) {
        (supportFragmentManager.findFragmentByTag(TAG_FILES) as? MainFileListFragment)?.openFile(fileId)
    }

    /**
     * Each title's resource id is also its item id, so a selection maps back through MENU; the map
     * keeps insertion order, and the update check comes last.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        (MENU.keys + R.string.dorsan_update_check).forEach { title -> menu.add(Menu.NONE, title, Menu.NONE, title) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.string.dorsan_update_check) {
            DorsanUpdate.check(this, manual = true)
            return true
        }
        // Ids outside MENU, such as home, go to the default handling.
        val screen = MENU[item.itemId] ?: return super.onOptionsItemSelected(item)
        // These two screens can return a file to open, so they are started for a result; the
        // others are plain starts.
        when (screen) {
            FavoritesActivity::class.java, ActivityStreamActivity::class.java ->
                startActivityForResult(Intent(this, screen), FavoritesActivity.REQUEST_CODE_OPEN)
            else -> startActivity(Intent(this, screen))
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != FavoritesActivity.REQUEST_CODE_OPEN || resultCode != RESULT_OK) return
        // A missing extra or null data gives -1, and only ids of 0 or more are opened.
        val fileId = data?.getLongExtra(FavoritesActivity.EXTRA_OPEN_FILE_ID, -1L) ?: -1L
        if (fileId >= 0) openFile(fileId)
    }

    private companion object {
        /**
         * The tag that lets openFile and quickAction find the file list fragment.
         */
        const val TAG_FILES = "files"

        /** The menu's screens: each entry's title and the screen it opens; the update check follows. */
        val MENU = linkedMapOf(
            R.string.dorsan_favorites to FavoritesActivity::class.java,
            R.string.dorsan_activity to ActivityStreamActivity::class.java,
            R.string.dorsan_trash to TrashActivity::class.java,
            R.string.dorsan_team_title to DorsanTeamActivity::class.java,
            R.string.dorsan_backup_title to DorsanBackupActivity::class.java,
            R.string.dorsan_settings to SettingsActivity::class.java,
        )
    }
}
