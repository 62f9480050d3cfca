/*
 * Checks DorsanServer's DAV helpers against a local CloudServer with one test account: how fileId
 * finds an id, how multistatus parses a PROPFIND reply into entries, and how send and multistatus
 * turn unexpected HTTP statuses into DorsanServerException. Each test writes files straight into
 * the stub's user folder and then calls the server, and tearDown stops the stub and deletes its
 * temp root.
 */
package com.brivivel.android.dorsan

import android.content.Context
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.stubs.cloud.Dav
import com.brivivel.android.testing.TestAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DorsanServerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val root: File = Files.createTempDirectory("cloud").toFile()
    private val cloud = CloudServer(root).start()
    /**
     * Built eagerly, so every test here runs with an account.
     */
    private val server = DorsanServer(context, TestAccounts.add(context, cloud))
    private val files = cloud.filesDir("alice")

    @After
    fun tearDown() {
        cloud.stop()
        root.deleteRecursively()
    }

    /**
     * Passes only when block throws DorsanServerException with exactly this status; if block
     * returns, fail throws an AssertionError that this catch does not take.
     */
    private fun assertFailsWith(status: Int, block: () -> Unit) {
        try {
            block()
            fail("no failure")
        } catch (e: DorsanServerException) {
            assertEquals(status, e.status)
        }
    }

    @Test
    fun fileIdComesFromTheRemoteIdPrefixOrFromPropfind() {
        File(files, "Camera roll").mkdir()
        File(files, "Camera roll/a b.jpg").writeText("jpeg")
        val id = cloud.fileId("alice", "Camera roll/a b.jpg")
        // The prefix is taken as it is: the path is not asked about (it does not even exist).
        assertEquals(123L, server.fileId("00000123oc12345", "/gone.txt"))
        // A bare number is not read as an id: the result equals the stub's real id for the path,
        // found by PROPFIND, not 123.
        assertEquals(id, server.fileId("123", "/Camera roll/a b.jpg"))
        // A null remote id also falls back to PROPFIND; the path's space has to make it through
        // URL building for the lookup to hit.
        assertEquals(id, server.fileId(null, "/Camera roll/a b.jpg"))
        // A path the server lacks makes the PROPFIND answer 404, which surfaces as the exception
        // status.
        assertFailsWith(404) { server.fileId(null, "/gone.txt") }
        // A file the server knows but has no id for: fileid comes back empty, under 404.
        cloud.route("/remote.php/dav/files/alice/no-id.txt") { call ->
            val entry = Dav.Entry("/remote.php/dav/files/alice/no-id.txt", emptyMap())
            call.respond(207, Dav.multistatus(listOf(entry), listOf(Dav.OC to "fileid")), Dav.XML)
        }
        // Here the reply itself is 207, yet fileId throws with status 404 because the entry has no
        // fileid value.
        assertFailsWith(404) { server.fileId(null, "/no-id.txt") }
    }

    @Test
    fun multistatusGivesEveryEntryWithPropsFromAllPropstats() {
        File(files, "Camera roll").mkdir()
        File(files, "notes.txt").writeText("hello")
        // The reply lists the requested folder itself first, then its children in name order.
        val entries = server.multistatus(
            "PROPFIND",
            server.filesUrl("/"),
            DorsanServer.propfind("<oc:fileid/><d:getcontentlength/><d:resourcetype/>")
        )
        assertEquals(
            listOf("/remote.php/dav/files/alice/", "/remote.php/dav/files/alice/Camera roll/", "/remote.php/dav/files/alice/notes.txt"),
            entries.map { it.href }
        )
        // isCollection follows resourcetype: the root and the folder are collections, the text
        // file is not.
        assertEquals(listOf(true, true, false), entries.map { it.isCollection })
        val (_, folder, notes) = entries
        // The folder's fileid is in the 200 propstat, its missing length in the 404 one.
        assertEquals(cloud.fileId("alice", "Camera roll").toString(), folder["fileid"])
        assertEquals(setOf("fileid", "getcontentlength", "resourcetype"), folder.props.keys)
        // A prop reported under a 404 propstat still appears as a key in props but reads as null,
        // so keys holds all three requested names.
        assertNull(folder["getcontentlength"])
        assertEquals("5", notes["getcontentlength"])
        // The file's resourcetype also reads as null.
        assertNull(notes["resourcetype"])
    }

    @Test
    fun requestsFailOnAnUnexpectedStatus() {
        File(files, "a.txt").writeText("a")
        File(files, "b.txt").writeText("b")
        // Deleting a missing path: the server's 404 becomes the exception status.
        assertFailsWith(404) { server.send("DELETE", server.filesUrl("/gone.txt")) }
        // MOVE onto an existing file with Overwrite set to F answers 412 Precondition Failed.
        assertFailsWith(412) {
            server.send("MOVE", server.filesUrl("/a.txt"), mapOf("Destination" to server.filesUrl("/b.txt"), "Overwrite" to "F"))
        }
        assertFailsWith(404) { server.multistatus("PROPFIND", server.filesUrl("/gone.txt"), DorsanServer.propfind("<oc:fileid/>")) }
        // On success send returns the status code, 204 No Content for this DELETE.
        assertEquals(204, server.send("DELETE", server.filesUrl("/a.txt")))
    }
}
