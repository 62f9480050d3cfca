/*
 * Robolectric tests for the server transport, run against a local CloudServer backed by a
 * temporary folder. setUp signs in a test account through DorsanServer and keeps its
 * OwnCloudClient, which every service and operation then uses. The tests cover server status and
 * path checks, capabilities copied from what the server was set up with, folder creation with and
 * without parents, and how a 401 reaches both the client result and DorsanServer.send.
 */
package com.brivivel.android.lib

import android.content.Context
import com.brivivel.android.dorsan.DorsanServer
import com.brivivel.android.dorsan.DorsanServerException
import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.operations.RemoteOperationResult.ResultCode
import com.brivivel.android.lib.resources.files.CreateRemoteFolderOperation
import com.brivivel.android.lib.resources.status.RemoteCapability
import com.brivivel.android.lib.resources.status.services.implementation.OCCapabilityService
import com.brivivel.android.lib.resources.status.services.implementation.OCServerInfoService
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each test instance starts its own server, stopped in tearDown after every test.
 */
@RunWith(RobolectricTestRunner::class)
class ServerTransportTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val root: File = Files.createTempDirectory("cloud").toFile()
    private val server = CloudServer(root).start()
    private lateinit var client: OwnCloudClient

    /**
     * The client is built only after the server is running, because the account is registered
     * against it.
     */
    @Before
    fun setUp() {
        client = DorsanServer(context, TestAccounts.add(context, server)).client
    }

    @After
    fun tearDown() {
        server.stop()
        root.deleteRecursively()
    }

    @Test
    fun serverInfoServiceGivesStatusAndWhetherAPathExists() {
        val service = OCServerInfoService()
        // An empty path asks at the client's base URL; this server reports version 10.11.0 and a
        // connection that is not secure.
        val status = service.getRemoteStatus("", client)
        assertTrue(status.isSuccess)
        assertEquals("10.11.0", status.data!!.versionString)
        assertFalse(status.data!!.isSecureConnection)

        // A missing folder gives FILE_NOT_FOUND with false as data; once the folder is made on
        // disk the same call returns true.
        val missing = service.checkPathExistence("/Photos/", true, client)
        assertEquals(ResultCode.FILE_NOT_FOUND, missing.code)
        assertEquals(false, missing.data)
        File(server.filesDir("alice"), "Photos").mkdir()
        assertEquals(true, service.checkPathExistence("/Photos/", true, client).data)
    }

    @Test
    fun capabilityServiceReturnsWhatTheServerWasGiven() {
        // Only these capability values are set; every other value comes back as the server's
        // default.
        server.capabilities.apply {
            publicExpireDateEnforced = true
            publicExpireDateDays = 14
            publicPasswordEnforcedUploadOnly = true
            passwordPolicy = CloudServer.PasswordPolicy(minCharacters = 10, maxCharacters = 72, minDigits = 2)
        }
        val capability = OCCapabilityService(client).getCapabilities().data!!
        assertEquals(true, capability.filesSharingPublicExpireDateEnforced)
        assertEquals(14, capability.filesSharingPublicExpireDateDays)
        // Public password enforcement was never set, so the all and read-only flags read false
        // while upload-only is true.
        assertEquals(false, capability.filesSharingPublicPasswordEnforced)
        assertEquals(false, capability.filesSharingPublicPasswordEnforcedReadOnly)
        assertEquals(true, capability.filesSharingPublicPasswordEnforcedUploadOnly)
        // Values not given to the server's policy come back as 0 in the last three fields.
        assertEquals(RemoteCapability.PasswordPolicy(10, 72, 2, 0, 0, 0), capability.passwordPolicy)
    }

    @Test
    fun createRemoteFolderMakesParentsOnlyWithFullPath() {
        // Expected result on disk: 2024 inside Camera roll inside Backup under alice's files.
        val nested = File(server.filesDir("alice"), "Backup/Camera roll/2024")
        // Without creating parents the missing Backup chain gives CONFLICT and nothing is made,
        // checked on the Camera roll folder.
        val single = CreateRemoteFolderOperation("/Backup/Camera roll/2024/", false).execute(client)
        assertEquals(ResultCode.CONFLICT, single.code)
        assertFalse(nested.parentFile!!.exists())

        // With parents allowed the whole chain is created in one call.
        assertTrue(CreateRemoteFolderOperation("/Backup/Camera roll/2024/", true).execute(client).isSuccess)
        assertTrue(nested.isDirectory)
    }

    @Test
    fun wrongPasswordComesBack401() {
        // The account is registered with "wrong" and the server's bob is then given "right", so
        // every request from this account fails.
        val bob = TestAccounts.add(context, server, "bob", "wrong")
        server.addUser("bob", "right")
        val dorsan = DorsanServer(context, bob)
        assertEquals(ResultCode.UNAUTHORIZED, OCCapabilityService(dorsan.client).getCapabilities().code)
        try {
            // send raises DorsanServerException carrying the HTTP status instead of returning a
            // result code.
            dorsan.send("PROPFIND", dorsan.filesUrl("/"), mapOf("Depth" to "0"))
            fail("no failure")
        } catch (e: DorsanServerException) {
            assertEquals(401, e.status)
        }
    }
}
