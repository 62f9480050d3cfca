/*
 * Keeps at most one blocking ProgressDialog, which the user cannot cancel, and clears the
 * reference when it is dismissed, so show and dismiss can be called in any order. Snack messages
 * are shown on the content view for the long duration.
 */
package com.brivivel.android.ui.activity

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar

/** Base of the screens that work on files: a loading dialog and snack messages. */
open class FileActivity : AppCompatActivity() {

    @Suppress("DEPRECATION")
    private var loadingDialog: ProgressDialog? = null

    @Suppress("DEPRECATION")
    fun showLoadingDialog(message: String) {
        // Without this, a second show would lose the reference to a dialog that is still on
        // screen.
        dismissLoadingDialog()
        loadingDialog = ProgressDialog.show(this, null, message, true, false)
    }

    fun dismissLoadingDialog() {
        // Only a dialog still showing is dismissed.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    fun showSnackMessage(message: String) {
        Snackbar.make(findViewById<android.view.View>(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
    }
}
