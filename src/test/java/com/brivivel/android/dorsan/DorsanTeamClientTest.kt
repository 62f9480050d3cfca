package com.brivivel.android.dorsan

import android.content.Context
import com.brivivel.android.stubs.team.TeamServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DorsanTeamClientTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = TeamServer(8065)
    private lateinit var sara: String
    private lateinit var omid: String

    @Before
    fun setUp() {
        sara = server.addUser("sara", "sara-pass", "Sara", "Ahmadi")
        omid = server.addUser("omid", "omid-pass", "Omid", "Karimi", mfaSecret = SECRET)
        server.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun failure(block: () -> Unit): DorsanTeamException =
        try {
            block()
            throw AssertionError("no failure")
        } catch (e: DorsanTeamException) {
            e
        }

    @Test
    fun signInFailuresCarryStatusAndErrorId() {
        val wrong = failure { DorsanTeam.signIn(context, "sara", "nope", null) }
        assertEquals(401, wrong.status)
        assertTrue(wrong.errorId!!.contains("invalid_credentials"))

        val mfa = failure { DorsanTeam.signIn(context, "omid", "omid-pass", null) }
        assertTrue(mfa.errorId!!.contains("mfa"))
        assertFalse(DorsanTeam.isSignedIn(context))
        DorsanTeam.signIn(context, "omid", "omid-pass", TeamServer.totp(SECRET))
        assertEquals("omid", DorsanTeam.username(context))
        assertEquals(omid, DorsanTeam.userId(context))

        repeat(TeamServer.MAX_FAILURES - 1) { failure { DorsanTeam.signIn(context, "sara", "nope", null) } }
        assertEquals(429, failure { DorsanTeam.signIn(context, "sara", "sara-pass", null) }.status)
    }

    @Test
    fun channelsPostsFilesAndSignOut() {
        val team = server.addTeam("dorsan", "Dorsan", sara, omid)
        val town = server.addChannel(team, "O", "town-square", "Town Square", sara, omid)
        val direct = server.addDirect(sara, omid)
        val file = server.addFile(town, omid, "plan.pdf", "application/pdf", ByteArray(1500), createAt = 1_000L)
        DorsanTeam.signIn(context, "sara", "sara-pass", null)

        val channels = DorsanTeam.channels(context).associateBy { it.id }
        assertEquals("Dorsan", channels.getValue(town).teamName)
        assertNull(channels.getValue(town).otherUserId)
        assertEquals(omid, channels.getValue(direct).otherUserId)
        assertEquals("Omid Karimi", channels.getValue(direct).name)

        assertEquals(listOf(omid), DorsanTeam.searchUsers(context, "om").map { it.id })
        DorsanTeam.post(context, DorsanTeam.directChannel(context, omid), "hello")
        assertEquals(listOf("hello"), server.messages(direct))

        val attachment = DorsanTeam.recentAttachments(context).single()
        assertEquals(listOf(file, "plan.pdf", "application/pdf", "Town Square"),
            listOf(attachment.id, attachment.name, attachment.mime, attachment.channelName))
        assertEquals(1500L to 1_000L, attachment.size to attachment.createAt)
        val target = File(context.cacheDir, "t/plan.pdf")
        DorsanTeam.download(context, file, target)
        assertEquals(1500L, target.length())

        DorsanTeam.signOut(context)
        assertFalse(DorsanTeam.isSignedIn(context))
        assertEquals(401, failure { DorsanTeam.channels(context) }.status)
    }

    private companion object {
        const val SECRET = "JBSWY3DPEHPK3PXP"
    }
}
