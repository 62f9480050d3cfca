package com.brivivel.android.presentation.files.filelist

import android.content.Context
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.dorsan.DorsanServer
import com.brivivel.android.dorsan.FavoritesActivity
import timber.log.Timber

/**
 * Asks Dorsan whether [file] is a favourite.
 */
class FavoriteStateReader(private val context: Context, private val file: OCFile) {
    /**
     * TRUE / FALSE, or null when there is no current account or the state
     * could not be read.
     */
    fun read(): Boolean? {
        // Any exception is logged and becomes null, so callers can tell "unknown" apart from a
        // real FALSE.
        return try {
            // No current account means there is no server to ask, which is reported as unknown
            // rather than as not a favourite.
            val server = DorsanServer.forCurrentAccount(context) ?: return null
            FavoritesActivity.isFavorite(server, file.remotePath)
        } catch (e: Exception) {
            Timber.w(e, "Could not read favourite state")
            null
        }
    }
}
