package com.brivivel.android.presentation.files.filelist

import android.content.Context
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.dorsan.DorsanServer
import com.brivivel.android.dorsan.FavoritesActivity
import timber.log.Timber

/**
 * Flips a file's favourite state in Dorsan. Blocking: run it off the main thread.
 */
class FavoriteToggle(private val context: Context, private val file: OCFile, private val favorite: Boolean) {
    /** TRUE when the change was made, FALSE when it could not be made. */
    fun toggle(): Boolean {
        // [favorite] is the current state, so the new state sent is its negation.
        return try {
            // No current account counts as a failed change. Nothing is sent.
            val server = DorsanServer.forCurrentAccount(context) ?: return false
            // Any exception from the call is logged and reported as FALSE, not rethrown.
            FavoritesActivity.setFavorite(server, file.remotePath, !favorite)
            true
        } catch (e: Exception) {
            Timber.w(e, "Could not change favourite")
            false
        }
    }
}
