/*
 * Shows and edits folder backup settings, all kept by DorsanBackup; the activity itself holds only
 * the id of the folder being picked. render reads DorsanBackup and rebuilds the status,
 * destination and folder rows; it runs on resume and after every change made here. Choosing a
 * folder goes from pick to the picker callback to picked. picked does its file work on
 * Dispatchers.IO, then saves and redraws on the main thread. The Wi-Fi and charging switches write
 * straight to their properties, and the run button hands off to DorsanBackup.runNow.
 */
package com.brivivel.android.dorsan

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brivivel.android.R
import com.brivivel.android.databinding.DorsanBackupActivityBinding
import com.brivivel.android.databinding.DorsanSwitchRowBinding
import com.brivivel.android.dorsan.DorsanBackup.backupChargingOnly
import com.brivivel.android.dorsan.DorsanBackup.backupWifiOnly
import com.brivivel.android.extensions.adaptInfiniteEdges
import com.brivivel.android.presentation.authentication.AccountUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Folder backup: the preset and custom folders with their switches, where on the server they go,
 * when uploads may run, a run on demand and how the last run went.
 */
class DorsanBackupActivity : AppCompatActivity() {

    private lateinit var binding: DorsanBackupActivityBinding

    /** The id of the folder the open picker is choosing for. */
    private var picking: String? = null

    /**
     * Registered as a property initialiser, so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val id = picking
        picking = null
        // The result data or its URI can be absent even with RESULT_OK; either case is handled
        // like a cancel.
        val uri = result.data?.data
        // A cancelled pick changes nothing; the switch it came from is set back.
        if (result.resultCode == RESULT_OK && uri != null && id != null) picked(id, uri) else render()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DorsanBackupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adaptInfiniteEdges(binding.dorsanBackupRoot)

        // The layout carries two toolbars; only the standard one is shown and becomes the action
        // bar, so the up arrow and title land on it.
        binding.toolbar.standardToolbar.visibility = View.VISIBLE
        binding.toolbar.rootToolbar.visibility = View.GONE
        setSupportActionBar(binding.toolbar.standardToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.dorsan_backup_title)
        }

        binding.dorsanBackupIntro.setText(R.string.dorsan_backup_intro)
        binding.dorsanBackupDestination.root.setOnClickListener { editDestination() }
        // Each switch starts from its stored property and writes every change straight back
        // through the lambda; there is no separate save step.
        setting(binding.dorsanBackupWifi, R.string.dorsan_backup_wifi_only, backupWifiOnly) { backupWifiOnly = it }
        setting(binding.dorsanBackupCharging, R.string.dorsan_backup_charging_only, backupChargingOnly) {
            backupChargingOnly = it
        }
        binding.dorsanBackupAdd.setText(R.string.dorsan_backup_add)
        // A fresh id per tap: picked then finds no known folder with it and names the new folder
        // from the picked URI.
        binding.dorsanBackupAdd.setOnClickListener { pick(DorsanBackup.newCustomId(), null) }
        binding.dorsanBackupNow.setText(R.string.dorsan_backup_now)
        binding.dorsanBackupNow.setOnClickListener {
            DorsanBackup.runNow(this)
            Toast.makeText(this, R.string.dorsan_backup_started, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rendered on every return, so a run that finished meanwhile shows in the status.
        render()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow just finishes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Fills one row; no icon hides the icon's place. */
    private fun show(row: DorsanSwitchRowBinding, icon: Int, title: String, subtitle: String?) {
        // Zero stands for no icon, as setting passes; any other value is used as a drawable
        // resource id.
        if (icon == 0) row.dorsanRowIcon.visibility = View.GONE else row.dorsanRowIcon.setImageResource(icon)
        row.dorsanRowTitle.text = title
        row.dorsanRowSubtitle.text = subtitle
        row.dorsanRowSubtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** A row whose switch keeps a setting; tapping the row toggles it too. */
    private fun setting(row: DorsanSwitchRowBinding, title: Int, value: Boolean, save: (Boolean) -> Unit) {
        show(row, 0, getString(title), null)
        row.dorsanRowSwitch.visibility = View.VISIBLE
        // Checked is set before the listener is added, so filling the row does not call save with
        // its own starting value.
        row.dorsanRowSwitch.isChecked = value
        row.dorsanRowSwitch.setOnCheckedChangeListener { _, on -> save(on) }
        // toggle fires the checked listener, so a tap on the row saves exactly as a tap on the
        // switch does.
        row.root.setOnClickListener { row.dorsanRowSwitch.toggle() }
    }

    private fun render() {
        val lastRun = DorsanBackup.lastRun(this)
        // A lastRun of 0 means no run is recorded, and the never message is shown instead of a
        // time and count.
        binding.dorsanBackupStatus.text =
            if (lastRun == 0L) getString(R.string.dorsan_backup_never)
            else getString(
                R.string.dorsan_backup_last_run,
                DorsanFormat.relative(this, lastRun),
                DorsanFormat.number(this, DorsanBackup.lastCount(this)),
            )
        show(
            binding.dorsanBackupDestination, R.drawable.ic_dorsan_save_to_cloud,
            getString(R.string.dorsan_backup_destination), DorsanFormat.isolate(DorsanBackup.destination(this)),
        )

        // Folder rows are rebuilt from scratch each time, so listeners from older renders, tied to
        // older Folder copies, go away with their views.
        binding.dorsanBackupFolders.removeAllViews()
        for (folder in DorsanBackup.folders(this)) {
            // Inflated with the container for layout params but not attached; addView below
            // attaches it once it is filled.
            val row = DorsanSwitchRowBinding.inflate(layoutInflater, binding.dorsanBackupFolders, false)
            show(
                row, R.drawable.ic_dorsan_backup_teal, folder.remoteName,
                folder.treeUri?.let { DorsanBackup.readablePath(this, it) }
                    ?: getString(R.string.dorsan_backup_not_picked),
            )
            row.dorsanRowSwitch.visibility = View.VISIBLE
            // Set before the listener is added, so filling the row triggers no update or pick.
            row.dorsanRowSwitch.isChecked = folder.enabled
            row.dorsanRowSwitch.setOnCheckedChangeListener { _, on ->
                // A folder not picked yet is picked first; it is switched on once it is.
                if (on && folder.treeUri == null) pick(folder.id, folder.preset?.hintPath)
                else DorsanBackup.update(this, folder.copy(enabled = on))
            }
            // A preset is picked again; a custom folder can only be removed.
            row.root.setOnClickListener {
                if (folder.preset != null) pick(folder.id, folder.preset?.hintPath) else confirmRemove(folder)
            }
            binding.dorsanBackupFolders.addView(row.root)
        }
    }

    private fun pick(id: String, hintPath: String?) {
        // Stored before launch so the callback knows which folder the result is for; a second
        // launch would overwrite it.
        picking = id
        picker.launch(DorsanBackup.pickerIntent(hintPath))
    }

    /**
     * Keeps the permission, names the folder and records what it holds now, so only what comes
     * later is uploaded; backups go to the current account.
     */
    private fun picked(id: String, uri: Uri) {
        DorsanBackup.takePermission(this, uri)
        AccountUtils.getCurrentOwnCloudAccount(this)?.let { DorsanBackup.setAccount(this, it.name) }
        // Looked up before the background step. A known id, as for a preset, keeps its existing
        // remote name; a new custom id gets a name from the URI.
        val known = DorsanBackup.folders(this).firstOrNull { it.id == id }
        // Tied to lifecycleScope, so the update and render run only while the activity is alive.
        lifecycleScope.launch {
            // folderName and markAllSeen run on Dispatchers.IO with applicationContext, which
            // keeps the activity out of the background work.
            val folder = withContext(Dispatchers.IO) {
                DorsanBackup.Folder(
                    id = id,
                    remoteName = known?.remoteName ?: DorsanBackup.folderName(applicationContext, uri),
                    treeUri = uri.toString(),
                    enabled = true,
                ).also { DorsanBackup.markAllSeen(applicationContext, it) }
            }
            // Back on the main thread, the folder is saved switched on and the list is redrawn,
            // which also settles the switch that started the pick.
            DorsanBackup.update(this@DorsanBackupActivity, folder)
            render()
        }
    }

    private fun confirmRemove(folder: DorsanBackup.Folder) {
        // The folder is removed only from the positive button; cancelling or dismissing leaves the
        // folder and its row as they were.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.dorsan_backup_remove_question, folder.remoteName))
            .setPositiveButton(R.string.dorsan_backup_remove) { _, _ ->
                DorsanBackup.remove(this, folder)
                render()
            }
            .setNegativeButton(R.string.dorsan_cancel, null)
            .show()
    }

    private fun editDestination() {
        val input = EditText(this).apply {
            setSingleLine()
            setText(DorsanBackup.destination(this@DorsanBackupActivity))
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.dorsan_backup_destination)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                DorsanBackup.setDestination(this, input.text.toString())
                // The typed text goes to setDestination unchanged, and the destination row is then
                // redrawn from what DorsanBackup returns.
                render()
            }
            .setNegativeButton(R.string.dorsan_cancel, null)
            .show()
    }
}
