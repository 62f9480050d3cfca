/*
 * Runs the blocking toggle on the IO dispatcher, then on the caller's context picks one of three
 * messages for the fragment's snackbar.
 */
package com.brivivel.android.presentation.files.filelist

import android.content.Context
import com.brivivel.android.R
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.extensions.showMessageInSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the favourite toggle and tells the user what happened in a snackbar.
 */
class FavoriteItemViewSnackbar(private val fragment: MainFileListFragment, private val favorite: Boolean, private val context: Context, private val file: OCFile) {
    suspend fun show() {
        val success = withContext(Dispatchers.IO) {
            FavoriteToggle(context, file, favorite).toggle()
        }
        // favorite is the state before the toggle: true with success means removed; a failure
        // gives the failed message whatever favorite is.
        val message = when {
            !success -> R.string.dorsan_action_failed
            favorite -> R.string.dorsan_favorite_removed
            else -> R.string.dorsan_favorite_added
        }
        fragment.showMessageInSnackbar(fragment.getString(message))
    }
}
