/*
 * Hosts a SettingsFragment in the layout the launcher also uses, with the standard toolbar as
 * action bar and an up arrow that closes the screen. The fragment builds its preference screen in
 * code rather than from XML: two switches stored under DorsanLinks' keys, and one storage row that
 * opens DorsanStorageInfo and whose summary DorsanStorageInfo binds.
 */
package com.brivivel.android.presentation.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.brivivel.android.R
import com.brivivel.android.dorsan.DorsanLinks
import com.brivivel.android.dorsan.DorsanStorageInfo
import com.brivivel.android.ui.activity.FileActivity

/** The app's settings: how new links are made, and where the app keeps its files. */
class SettingsActivity : FileActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.file_display_activity)
        // The shared layout has two toolbars; only the standard one is used here.
        findViewById<View>(R.id.root_toolbar).visibility = View.GONE
        setSupportActionBar(findViewById<Toolbar>(R.id.standard_toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.dorsan_settings)
        }
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.file_display_container, SettingsFragment())
                .commit()
        }
    }

    /**
     * Up finishes the activity instead of opening a parent screen, so the user goes back to
     * whichever screen opened settings.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = preferenceManager.context
            preferenceScreen = preferenceManager.createPreferenceScreen(context).apply {
                addPreference(SwitchPreferenceCompat(context).apply {
                    key = DorsanLinks.PREF_DEFAULT_EXPIRY
                    setTitle(R.string.dorsan_settings_default_expiry)
                    // The default is used only while nothing is stored under this key, so the
                    // switch starts on until the user turns it off.
                    setDefaultValue(true)
                })
                addPreference(SwitchPreferenceCompat(context).apply {
                    key = DorsanLinks.PREF_AUTO_PASSWORD
                    setTitle(R.string.dorsan_settings_auto_password)
                    setDefaultValue(false)
                })
                // A plain Preference holds no value; it only reacts to clicks and shows a summary.
                addPreference(Preference(context).apply {
                    key = PREF_STORAGE
                    setTitle(R.string.dorsan_storage_location)
                    setOnPreferenceClickListener {
                        DorsanStorageInfo.show(requireActivity())
                        true
                    }
                })
            }
            // findPreference can only find the row after preferenceScreen is assigned above, so
            // this call must stay after it; the !! holds because the row with PREF_STORAGE is
            // always added.
            DorsanStorageInfo.bindSummary(this, findPreference<Preference>(PREF_STORAGE)!!)
        }
    }

    private companion object {
        /**
         * Ties the storage row to the findPreference lookup; nothing is stored under it.
         */
        const val PREF_STORAGE = "dorsan_storage_location"
    }
}
