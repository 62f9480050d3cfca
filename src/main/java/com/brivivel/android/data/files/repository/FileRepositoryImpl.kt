/*
 * Passes each call straight to LocalFileDataSource, using the account name as the file owner.
 * Nothing is cached or converted here, so results reflect the store at the moment of the call.
 */
package com.brivivel.android.data.files.repository

import com.brivivel.android.data.files.datasources.LocalFileDataSource
import com.brivivel.android.domain.files.FileRepository
import com.brivivel.android.domain.files.model.OCFile

/** [FileRepository] over the local file store. */
class FileRepositoryImpl(
    private val localFileDataSource: LocalFileDataSource
) : FileRepository {

    override fun getFilesAvailableOfflineFromAccount(accountName: String): List<OCFile> =
        localFileDataSource.getFilesAvailableOffline(accountName)

    override fun getDownloadedFilesForAccount(accountName: String): List<OCFile> =
        localFileDataSource.getDownloadedFiles(accountName)
}
