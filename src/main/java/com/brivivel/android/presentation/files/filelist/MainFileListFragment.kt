package com.brivivel.android.presentation.files.filelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The list of the files of a folder. Still to be written by the issue "File list and its options,
 * settings"; throws [NotImplementedError] when shown until then.
 */
class MainFileListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TODO("File list and its options, settings")
}
