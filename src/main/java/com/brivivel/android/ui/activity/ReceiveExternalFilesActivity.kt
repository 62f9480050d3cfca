package com.brivivel.android.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Receives files other apps send (ACTION_SEND with EXTRA_STREAM) to upload them. Still to be
 * written by the issue "Uploads, received files and folder backup"; throws [NotImplementedError]
 * until then.
 */
class ReceiveExternalFilesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TODO("Uploads, received files and folder backup")
    }
}
