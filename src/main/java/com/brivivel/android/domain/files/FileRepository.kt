/*
 * Answers two file queries, both keyed only by account name; neither takes a folder or path to
 * narrow it.
 */
package com.brivivel.android.domain.files

import com.brivivel.android.domain.files.model.OCFile

interface FileRepository {
    /** The files of the account that are kept offline, themselves or through a folder above. */
    fun getFilesAvailableOfflineFromAccount(accountName: String): List<OCFile>

    /** The files of the account that have a downloaded copy. */
    fun getDownloadedFilesForAccount(accountName: String): List<OCFile>
}
