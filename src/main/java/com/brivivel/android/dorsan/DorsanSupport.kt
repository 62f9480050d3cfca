/*
 * Opens the support URL string with an ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK lets this start
 * from a context that is not an Activity. If no app can handle the intent, it logs this and shows
 * a long toast.
 */
package com.brivivel.android.dorsan

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.brivivel.android.R
import timber.log.Timber

/**
 * Opens the support page in a browser.
 */
object DorsanSupport {

    fun open(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.dorsan_support_url)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.d("No browser for %s", intent)
            Toast.makeText(context, R.string.dorsan_support_no_app, Toast.LENGTH_LONG).show()
        }
    }
}
