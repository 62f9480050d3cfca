package com.brivivel.android.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brivivel.android.R

/** The launcher: the current account's files, and the Dorsan screens from its menu. */
class FileDisplayActivity : FileActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.file_display_activity)
        findViewById<View>(R.id.root_toolbar).visibility = View.GONE
        setSupportActionBar(findViewById<Toolbar>(R.id.standard_toolbar))
        supportActionBar?.title = getString(R.string.app_name)
        findViewById<TextView>(R.id.file_display_message).setText(R.string.dorsan_no_account)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }
}
