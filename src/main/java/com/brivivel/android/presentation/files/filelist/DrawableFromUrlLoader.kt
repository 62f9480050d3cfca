package com.brivivel.android.presentation.files.filelist

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide

/**
 * Downloads a drawable from a URL.
 *
 * Blocking: it waits for the download to finish, so it must run off the main
 * thread.
 */
class DrawableFromUrlLoader(private val context: Context, private val url: String) {
    fun load(): Drawable? {
        // Glide's submit() with no size loads at the original size, and get() blocks until the
        // load ends. A failed load throws instead of returning null.
        return Glide.with(context)
            .load(url)
            .fitCenter()
            .submit()
            .get()
    }
}
