/*
 * Fetches or creates a Dorsan link, dismisses the activity's loading dialog whether or not a link
 * came back, then shows either a failure snackbar or the send sheet with a message built from the
 * link.
 */
package com.brivivel.android.presentation.files.filelist

import android.accounts.Account
import com.brivivel.android.R
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.dorsan.DorsanLinks
import com.brivivel.android.ui.activity.FileActivity
import timber.log.Timber

/**
 * Gets or creates a Dorsan link for [file], then shows the send sheet so the
 * user can pass it on.
 */
class SendDorsanLinkAction(private val activity: FileActivity, private val account: Account, private val file: OCFile, private val permissions: Int, private val linkName: String, private val fragment: MainFileListFragment, private val fileDrop: Boolean) {
    suspend fun run() {
        // Any exception becomes null, which the failure branch below handles.
        val link = try {
            DorsanLinks.getOrCreateLink(activity.applicationContext, account, file, permissions, linkName)
        } catch (e: Exception) {
            Timber.w(e, "Could not make a public link")
            null
        }

        // The dialog is dismissed before the finishing check so it is closed even when nothing
        // else is shown; a finishing activity gets no further UI.
        activity.dismissLoadingDialog()
        if (activity.isFinishing) {
            return
        }

        if (link == null) {
            activity.showSnackMessage(
                fragment.getString(
                    if (fileDrop) {
                        R.string.dorsan_link_drop_failed
                    } else {
                        R.string.share_link_file_error
                    }
                )
            )
            return
        }
        DorsanLinks.showSendSheet(
            activity,
            file.fileName,
            DorsanLinks.message(activity, file.fileName, link, fileDrop),
            link.url
        )
    }
}
