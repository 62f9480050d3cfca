/*
 * Checks that a file saved through one LocalFileDataSource is read back, equal, by a fresh
 * instance through both the downloaded and the offline queries.
 */
package com.brivivel.android.data.files

import com.brivivel.android.data.files.datasources.LocalFileDataSource
import com.brivivel.android.domain.availableoffline.model.AvailableOfflineStatus
import com.brivivel.android.domain.files.model.OCFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalFileDataSourceTest {

    @Test
    fun aNewStoreReadsBackWhatAnEarlierOneSaved() {
        val app = RuntimeEnvironment.getApplication()
        val file = OCFile("alice@host", "/Docs/a.txt", 5, 1_000, "text/plain", false, 7, "7oc", "/sd/a.txt",
            AvailableOfflineStatus.AVAILABLE_OFFLINE, 2_000, 3_000)
        LocalFileDataSource(app).saveFile(file)
        // A second instance is used so the read cannot come from state held by the one that saved.
        val store = LocalFileDataSource(app)
        assertEquals(listOf(file), store.getDownloadedFiles("alice@host"))
        assertEquals(listOf(file), store.getFilesAvailableOffline("alice@host"))
    }
}
