/*
 * Checks FavoriteStateReader and FavoriteToggle against a CloudServer running on a temporary
 * folder. read() gives null when the state can't be known, and otherwise the server's favourite
 * flag. toggle() is given the current state and returns whether the flip took. The test follows
 * one file from having no account, through not favourite, to favourite and back, and then a path
 * the server lacks. tearDown stops the server and deletes its folder after each test.
 */
package com.brivivel.android.presentation.files.filelist

import android.content.Context
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FavoriteStateTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val root: File = Files.createTempDirectory("cloud").toFile()
    private val cloud = CloudServer(root).start()

    @After
    fun tearDown() {
        cloud.stop()
        root.deleteRecursively()
    }

    @Test
    fun readerAndToggleReadAndFlipTheFavouriteStateOnTheServer() {
        // The path matches the file written under the user's folder further down, so the server
        // only knows it after those writes.
        val file = OCFile("alice", "/Docs/notes.txt", 5, 0, "text/plain")
        // No account: unknown state, no change made.
        assertNull(FavoriteStateReader(context, file).read())
        assertFalse(FavoriteToggle(context, file, false).toggle())
        TestAccounts.add(context, cloud)
        File(cloud.filesDir("alice"), "Docs").mkdirs()
        File(cloud.filesDir("alice"), "Docs/notes.txt").writeText("hello")
        assertEquals(false, FavoriteStateReader(context, file).read())
        // Passing false as the current state asks for the favourite to be set; afterwards the
        // server's favourites hold this file's id.
        assertTrue(FavoriteToggle(context, file, false).toggle())
        assertEquals(true, FavoriteStateReader(context, file).read())
        assertTrue(cloud.fileId("alice", "Docs/notes.txt") in cloud.favorites)
        // Passing true clears it again, and the reader then sees false.
        assertTrue(FavoriteToggle(context, file, true).toggle())
        assertEquals(false, FavoriteStateReader(context, file).read())
        // A file the server does not have: unknown, and the change fails.
        val gone = file.copy(remotePath = "/gone.txt")
        assertNull(FavoriteStateReader(context, gone).read())
        assertFalse(FavoriteToggle(context, gone, false).toggle())
    }
}
