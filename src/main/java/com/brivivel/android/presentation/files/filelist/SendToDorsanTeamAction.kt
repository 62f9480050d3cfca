/*
 * Gets a link with PERMISSION_READ, named from the file name, dismisses the loading dialog once
 * the attempt ends, and on success opens the team picker with a team message built from the link.
 */
package com.brivivel.android.presentation.files.filelist

import android.accounts.Account
import com.brivivel.android.R
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.dorsan.DorsanLinks
import com.brivivel.android.dorsan.DorsanTeamPickerActivity
import com.brivivel.android.ui.activity.FileActivity
import timber.log.Timber

/**
 * Shares a file with a Dorsan team, getting or creating its link first.
 */
class SendToDorsanTeamAction(private val activity: FileActivity, private val account: Account, private val file: OCFile, private val fragment: MainFileListFragment) {
    suspend fun run() {
        val link = try {
            // The name is built inside the try, so an exception from building the string also ends
            // in the error snackbar.
            val linkName = fragment.getString(R.string.share_via_link_default_name_template, file.fileName)
            DorsanLinks.getOrCreateLink(activity.applicationContext, account, file, DorsanLinks.PERMISSION_READ, linkName)
        } catch (e: Exception) {
            Timber.w(e, "Could not make a public link")
            null
        }

        activity.dismissLoadingDialog()
        if (activity.isFinishing) {
            return
        }

        if (link == null) {
            activity.showSnackMessage(fragment.getString(R.string.share_link_file_error))
            return
        }
        // The picker is started from the fragment; the link reaches it only through the message
        // text, alongside the file name.
        fragment.startActivity(
            DorsanTeamPickerActivity.intent(
                activity,
                file.fileName,
                DorsanLinks.teamMessage(activity, file.fileName, link)
            )
        )
    }
}
