/*
 * Switches between a sign-in form and an account view, choosing between them from DorsanTeam's
 * stored sign-in state. onCreate looks up the views into the lateinit fields, styles the included
 * rows through row() and attaches the listeners. render() then redraws after create, resume,
 * sign-in and sign-out. doSignIn checks the input, runs DorsanTeam.signIn on the IO dispatcher and
 * turns failures into messages, showing the MFA field when the error id mentions mfa. A caller
 * that sets EXTRA_RETURN gets RESULT_OK and the screen closes after a successful sign-in.
 */
package com.brivivel.android.dorsan

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.brivivel.android.R
import com.brivivel.android.extensions.adaptInfiniteEdges
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Dorsan Team sign-in and the support link.
 */
class DorsanTeamActivity : AppCompatActivity() {

    /**
     * These are assigned only in onCreate, and every listener and render() reads them, so none of
     * them may be touched before onCreate has run.
     */
    private lateinit var login: EditText
    private lateinit var password: EditText
    /**
     * Stays hidden until a failure whose error id contains "mfa"; its visibility decides whether a
     * code is sent at all.
     */
    private lateinit var mfa: EditText
    private lateinit var error: TextView
    private lateinit var progress: ProgressBar
    private lateinit var signIn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dorsan_team_activity)

        adaptInfiniteEdges(findViewById<View>(R.id.dorsan_team_root))

        val toolbar = findViewById<Toolbar>(R.id.standard_toolbar)
        toolbar.visibility = View.VISIBLE
        // The standard toolbar becomes the action bar, so its up arrow reaches
        // onOptionsItemSelected as android.R.id.home and closes the screen.
        findViewById<View>(R.id.root_toolbar).visibility = View.GONE
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.dorsan_team_title)
        }

        login = findViewById(R.id.dorsan_team_login)
        password = findViewById(R.id.dorsan_team_password)
        mfa = findViewById(R.id.dorsan_team_mfa)
        error = findViewById(R.id.dorsan_team_error)
        progress = findViewById(R.id.dorsan_team_progress)
        signIn = findViewById(R.id.dorsan_team_sign_in)

        signIn.setOnClickListener { doSignIn() }
        // The keyboard's Done action on the password field submits, the same as the button, and
        // not while the button is disabled by a running sign-in.
        password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (signIn.isEnabled) doSignIn()
                // Returning true marks Done as handled even while the button is disabled, so a
                // second press during a running sign-in does nothing.
                true
            } else {
                false
            }
        }

        row(R.id.dorsan_team_support_row, R.drawable.ic_dorsan_support,
            getString(R.string.dorsan_support), getString(R.string.dorsan_support_summary))
            .setOnClickListener { DorsanSupport.open(this) }

        // The switch toggles whether crash reports are always sent.
        val crashNow = DorsanCrash.alwaysSend(this)
        val crashRow = row(
            R.id.dorsan_team_crash_row, R.drawable.ic_dorsan_bug,
            getString(R.string.dorsan_crash_always), getString(R.string.dorsan_crash_always_summary)
        )
        // isChecked is set before the listener is attached, so showing the stored value does not
        // write it back through setAlwaysSend.
        val crashSwitch = crashRow.findViewById<SwitchCompat>(R.id.dorsan_row_switch).apply {
            visibility = View.VISIBLE
            isChecked = crashNow
            setOnCheckedChangeListener { _, on -> DorsanCrash.setAlwaysSend(this@DorsanTeamActivity, on) }
        }
        // Tapping anywhere on the row flips the switch, which fires the listener above and saves
        // the new value.
        crashRow.setOnClickListener { crashSwitch.toggle() }

        row(R.id.dorsan_team_files_row, R.drawable.ic_dorsan_save_to_cloud,
            getString(R.string.dorsan_team_files), getString(R.string.dorsan_team_files_summary))
            .setOnClickListener { startActivity(Intent(this, DorsanTeamFilesActivity::class.java)) }

        row(R.id.dorsan_team_sign_out_row, R.drawable.ic_dorsan_logout,
            getString(R.string.dorsan_team_sign_out), null)
            .setOnClickListener { confirmSignOut() }

        render()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the sign-in state each time the screen returns to the front, for example after
        // coming back from the files screen.
        render()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Styles one of the included list rows and returns it. */
    private fun row(id: Int, icon: Int, title: String, subtitle: String?): View {
        // Each id must be an included row holding dorsan_row_icon, dorsan_row_title and
        // dorsan_row_subtitle; because the same views are rewritten in place, render() can call
        // this again for the user row.
        val row = findViewById<View>(id)
        row.findViewById<ImageView>(R.id.dorsan_row_icon).setImageResource(icon)
        row.findViewById<TextView>(R.id.dorsan_row_title).text = title
        row.findViewById<TextView>(R.id.dorsan_row_subtitle).apply {
            text = subtitle
            // A null or empty subtitle hides the line, which is how the sign-out row shows its
            // title alone.
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        return row
    }

    /** Shows the form when signed out, the account card when signed in. */
    private fun render() {
        val signedIn = DorsanTeam.isSignedIn(this)
        findViewById<View>(R.id.dorsan_team_form).visibility =
            if (signedIn) View.GONE else View.VISIBLE
        findViewById<View>(R.id.dorsan_team_account).visibility =
            if (signedIn) View.VISIBLE else View.GONE

        if (signedIn) {
            val who = DorsanTeam.username(this)
            // Isolate the @ handle so surrounding bidirectional text does not reorder it.
            row(
                R.id.dorsan_team_user_row, R.drawable.ic_dorsan_person,
                getString(R.string.dorsan_team_signed_in_as, DorsanFormat.isolate("@${who ?: ""}")),
                getString(R.string.dorsan_team_signed_in_summary)
            )
        }
    }

    private fun doSignIn() {
        // The login is trimmed and the password is not, so " ana " is sent as "ana" while spaces
        // in a password are kept.
        val login = login.text.toString().trim()
        val password = password.text.toString()
        if (login.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.dorsan_team_fill_in))
            return
        }

        error.visibility = View.GONE
        progress.visibility = View.VISIBLE
        // The button stays disabled until the result arrives and is enabled again on success and
        // failure alike, which blocks a double submission.
        signIn.isEnabled = false
        // The code is null while the field is hidden, so a first attempt sends no code; once it is
        // shown, its text is sent even when empty.
        val code = mfa.text.toString().takeIf { mfa.visibility == View.VISIBLE }

        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // runCatching turns any exception from signIn into a Result, so the failure branch
                // below handles it instead of the coroutine failing.
                runCatching { DorsanTeam.signIn(applicationContext, login, password, code) }
            }
            // After withContext the coroutine is back on lifecycleScope's main-thread dispatcher,
            // where views can be updated.
            progress.visibility = View.GONE
            signIn.isEnabled = true

            result
                .onSuccess {
                    // Qualified because the local val password above shadows the field.
                    this@DorsanTeamActivity.password.text.clear()
                    mfa.text.clear()
                    mfa.visibility = View.GONE
                    Toast.makeText(this@DorsanTeamActivity, R.string.dorsan_team_signed_in, Toast.LENGTH_SHORT).show()
                    render()
                    // Without the extra the screen stays open and shows the account view that
                    // render() just drew.
                    if (intent.getBooleanExtra(EXTRA_RETURN, false)) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                .onFailure { e ->
                    val id = (e as? DorsanTeamException)?.errorId ?: e.javaClass.simpleName
                    Timber.i("Dorsan Team sign-in failed: %s", id)
                    // Order matters: the mfa check runs first, so status 401 with error id
                    // "mfa_required" shows the code field rather than the wrong-password message.
                    when {
                        (e as? DorsanTeamException)?.errorId
                            ?.contains("mfa") == true -> {
                            mfa.visibility = View.VISIBLE
                            mfa.requestFocus()
                            showError(getString(R.string.dorsan_team_need_mfa))
                        }
                        // Substring matches, so an error id such as "invalid_login" counts as
                        // wrong credentials whatever the status.
                        e is DorsanTeamException &&
                            (e.status == 401 || e.errorId?.contains("invalid_credentials") == true ||
                                e.errorId?.contains("login") == true) -> {
                            showError(getString(R.string.dorsan_team_wrong_password))
                        }
                        // Reached only when none of the checks above matched, so a 429 whose error
                        // id contains "login" shows the wrong-password message.
                        e is DorsanTeamException && e.status == 429 -> {
                            showError(getString(R.string.dorsan_team_too_many))
                        }
                        else -> showError(getString(R.string.dorsan_team_failed))
                    }
                }
        }
    }

    private fun showError(message: String) {
        error.text = message
        error.visibility = View.VISIBLE
    }

    /**
     * Nothing happens unless the positive button is pressed; Cancel just dismisses the dialog.
     */
    private fun confirmSignOut() {
        AlertDialog.Builder(this)
            .setMessage(R.string.dorsan_team_sign_out_question)
            .setPositiveButton(R.string.dorsan_team_sign_out) { _, _ ->
                lifecycleScope.launch {
                    // signOut runs on the IO dispatcher; the toast and render() then run on the
                    // main thread and bring back the form.
                    withContext(Dispatchers.IO) { DorsanTeam.signOut(applicationContext) }
                    Toast.makeText(this@DorsanTeamActivity, R.string.dorsan_team_signed_out, Toast.LENGTH_SHORT).show()
                    render()
                }
            }
            .setNegativeButton(R.string.dorsan_cancel, null)
            .show()
    }

    companion object {
        /** When set, close after a successful sign-in instead of staying on the page. */
        const val EXTRA_RETURN = "return_after_sign_in"
    }
}
