/*
 * Shows a long snackbar on the fragment's view; requireView throws IllegalStateException when the
 * fragment has no view.
 */
package com.brivivel.android.extensions

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a long snackbar at the bottom of the fragment's view. */
fun Fragment.showMessageInSnackbar(message: String) {
    Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
}
