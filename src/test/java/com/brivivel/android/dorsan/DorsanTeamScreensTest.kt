/*
 * Exercises the team sign-in screen, the share picker and the team files list against a TeamServer
 * stub. setUp fills it with three users (one with MFA), two teams, channels and one direct
 * channel, then starts it. Tests sign in through DorsanTeam or the form, then drive the screens
 * while idleUntil moves the main looper clock on so server calls and their posted results
 * complete. Rows are read by creating and binding every adapter position directly, without a
 * layout pass. The stub is stopped after each test, and one test swaps in a fresh instance to drop
 * sessions.
 */
package com.brivivel.android.dorsan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.R
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.stubs.team.TeamServer
import com.brivivel.android.testing.TestAccounts
import com.brivivel.android.testing.forgetFileProviderRoots
import com.brivivel.android.ui.activity.ReceiveExternalFilesActivity
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DorsanTeamScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A var because one test replaces it with a fresh instance; tearDown stops whichever instance
     * is current.
     */
    private var server = TeamServer(8065)
    /**
     * Ids the stub returns for the users and channel, set in setUp before each test.
     */
    private lateinit var sara: String
    private lateinit var omid: String
    private lateinit var omar: String
    private lateinit var town: String

    @Before
    fun setUp() {
        forgetFileProviderRoots()
        sara = server.addUser("sara", "sara-pass", "Sara", "Ahmadi")
        // Only this user has an MFA secret, so signing in also needs a code made by
        // TeamServer.totp from the same SECRET.
        omid = server.addUser("omid", "omid-pass", "Omid", "Ahmadi", mfaSecret = SECRET)
        omar = server.addUser("omar", "omar-pass", "Omar", "Ahmadi")
        val dorsan = server.addTeam("dorsan", "Dorsan", sara, omid, omar)
        val ops = server.addTeam("ops", "Ops", sara)
        // Town square has all three users, design only the first two, and alerts in the second
        // team only the first user.
        town = server.addChannel(dorsan, "O", "town-square", "Town Square", sara, omid, omar)
        server.addChannel(dorsan, "P", "design", "Design", sara, omid)
        server.addChannel(ops, "O", "alerts", "Alerts", sara)
        // A direct channel between the first two users exists from the start; none exists with the
        // third, which the picker test checks before sending.
        server.addDirect(sara, omid)
        server.start()
    }

    @After
    fun tearDown() = server.stop()

    /** Runs the main looper, moving its clock on, until [done] holds; server calls run meanwhile. */
    private fun idleUntil(done: () -> Boolean) {
        // A 15-second deadline on System.nanoTime, which the looper's idleFor does not advance.
        val end = System.nanoTime() + 15_000_000_000L
        while (!done()) {
            assertTrue("timed out", System.nanoTime() < end)
            // idleFor moves the looper clock on 50 ms so delayed posts come due; the real sleep
            // gives the server and worker threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(context, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Binds every row of a list and returns the rows' views. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView): List<View> {
        // The cast lets createViewHolder and bindViewHolder take a plain ViewHolder; every
        // position is built and bound, not only those that would fit on screen.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position))
                .also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    private fun titles(list: RecyclerView, title: Int) =
        rows(list).map { (it as? TextView ?: it.findViewById<TextView>(title)).text.toString() }

    // --- Team screen ---

    @Test
    fun signInAsksToFillInThenRejectsWrongPasswordsUntilTooManyTries() {
        // The fill-in message appears without any looper idling, so the empty form is rejected
        // before any server call.
        val screen = start(DorsanTeamActivity::class.java)
        val signIn = screen.findViewById<Button>(R.id.dorsan_team_sign_in)
        signIn.performClick()
        assertEquals(screen.getString(R.string.dorsan_team_fill_in), screen.text(R.id.dorsan_team_error))

        screen.findViewById<EditText>(R.id.dorsan_team_login).setText("sara")
        screen.findViewById<EditText>(R.id.dorsan_team_password).setText("wrong")
        // The button is disabled while a request is out; waiting for it to come back on means the
        // reply has been handled and the error text set.
        repeat(TeamServer.MAX_FAILURES) {
            signIn.performClick()
            idleUntil { signIn.isEnabled }
            assertEquals(screen.getString(R.string.dorsan_team_wrong_password), screen.text(R.id.dorsan_team_error))
        }
        // One attempt beyond MAX_FAILURES gets the too-many message, and no session is stored.
        signIn.performClick()
        idleUntil { signIn.isEnabled }
        assertEquals(screen.getString(R.string.dorsan_team_too_many), screen.text(R.id.dorsan_team_error))
        assertFalse(DorsanTeam.isSignedIn(context))
    }

    @Test
    fun mfaUserSignsInWithTheCodeAndReturnsOk() {
        // With EXTRA_RETURN set, a successful sign-in finishes the screen with RESULT_OK.
        val screen = start(
            DorsanTeamActivity::class.java,
            Intent(context, DorsanTeamActivity::class.java).putExtra(DorsanTeamActivity.EXTRA_RETURN, true)
        )
        val signIn = screen.findViewById<Button>(R.id.dorsan_team_sign_in)
        screen.findViewById<EditText>(R.id.dorsan_team_login).setText("omid")
        screen.findViewById<EditText>(R.id.dorsan_team_password).setText("omid-pass")
        signIn.performClick()
        idleUntil { signIn.isEnabled }
        // A right password without a code shows the code field and the need-mfa message instead of
        // failing.
        assertTrue(screen.shown(R.id.dorsan_team_mfa))
        assertEquals(screen.getString(R.string.dorsan_team_need_mfa), screen.text(R.id.dorsan_team_error))

        // The code is generated from the same secret given to the stub when this user was added.
        screen.findViewById<EditText>(R.id.dorsan_team_mfa).setText(TeamServer.totp(SECRET))
        signIn.performClick()
        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // While finishing, the screen has already switched to the account card, whose user row
        // shows the handle after an @.
        assertTrue(screen.shown(R.id.dorsan_team_account))
        assertFalse(screen.shown(R.id.dorsan_team_form))
        assertTrue(screen.findViewById<View>(R.id.dorsan_team_user_row).findViewById<TextView>(R.id.dorsan_row_title)
            .text.contains("@omid"))
    }

    @Test
    fun accountCardSavesTheCrashSwitchOpensSupportAndSignsOut() {
        // Signs in directly, with no MFA code, before the screen starts, so it opens on the
        // account card.
        DorsanTeam.signIn(context, "sara", "sara-pass", null)
        val screen = start(DorsanTeamActivity::class.java)
        assertTrue(screen.shown(R.id.dorsan_team_account))

        // A single tap on the crash row turns always-send on and stores it where
        // DorsanCrash.alwaysSend reads it.
        screen.findViewById<View>(R.id.dorsan_team_crash_row).performClick()
        assertTrue(DorsanCrash.alwaysSend(context))

        // The support row fires a VIEW intent for the support URL, which Robolectric only records.
        screen.findViewById<View>(R.id.dorsan_team_support_row).performClick()
        val support = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, support.action)
        assertEquals(screen.getString(R.string.dorsan_support_url), support.dataString)

        // Sign-out asks first; after confirming, the form comes back once the sign-out work posts
        // its result.
        screen.findViewById<View>(R.id.dorsan_team_sign_out_row).performClick()
        confirmDialog()
        idleUntil { screen.shown(R.id.dorsan_team_form) }
        assertFalse(screen.shown(R.id.dorsan_team_account))
        assertFalse(DorsanTeam.isSignedIn(context))
    }

    // --- Picker ---

    private fun picker(): DorsanTeamPickerActivity {
        // The picker gets a file name and a message text; hiding the progress view marks the first
        // load as done.
        val screen = start(
            DorsanTeamPickerActivity::class.java,
            DorsanTeamPickerActivity.intent(context, "plan.pdf", "see plan.pdf")
        )
        idleUntil { !screen.shown(R.id.dorsan_team_picker_progress) }
        return screen
    }

    private fun DorsanTeamPickerActivity.search(query: String) =
        findViewById<EditText>(R.id.dorsan_team_picker_search).setText(query)

    private val DorsanTeamPickerActivity.list get() = findViewById<RecyclerView>(R.id.dorsan_team_picker_list)

    @Test
    fun pickerWithoutSessionOpensTheTeamScreen() {
        // Without a session the picker finishes at once and starts the team screen, with no idling
        // needed.
        val screen = start(DorsanTeamPickerActivity::class.java, DorsanTeamPickerActivity.intent(context, "a", "b"))
        assertTrue(screen.isFinishing)
        assertEquals(DorsanTeamActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun pickerFiltersChannelsAndFindsOtherPeople() {
        DorsanTeam.signIn(context, "sara", "sara-pass", null)
        val screen = picker()
        val recent = screen.getString(R.string.dorsan_team_recent)
        // Unfiltered, the list holds a recent header, every channel of both teams and the direct
        // channel titled with the other member's full name; compared as a set, so order is not
        // checked.
        assertEquals(setOf(recent, "Town Square", "Design", "Alerts", "Omid Ahmadi"),
            titles(screen.list, R.id.dorsan_row_title).toSet())

        // No channel is named "ops"; Alerts matches through its team, under a channels header.
        screen.search("ops")
        val channels = screen.getString(R.string.dorsan_team_channels)
        assertEquals(listOf(channels, "Alerts"), titles(screen.list, R.id.dorsan_row_title))
        // A partial word is enough to match Design, and filtering shows at once.
        screen.search("desi")
        assertEquals(listOf(channels, "Design"), titles(screen.list, R.id.dorsan_row_title))

        // "a" is too short for the people search; "ah" finds the three Ahmadis, of whom only Omar
        // is shown: Sara is oneself and Omid's direct channel is already listed.
        val people = screen.getString(R.string.dorsan_team_people)
        screen.search("a")
        // A full second on the looper clock passes with no people header, so a one-letter query
        // brings no people results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(people in titles(screen.list, R.id.dorsan_row_title))
        screen.search("ah")
        idleUntil { people in titles(screen.list, R.id.dorsan_row_title) }
        // The existing direct channel is listed among channels, and the people section holds only
        // the third user.
        assertEquals(listOf(channels, "Omid Ahmadi", people, "Omar Ahmadi"), titles(screen.list, R.id.dorsan_row_title))
    }

    @Test
    fun pickerSendsToAChannelAndToAPersonAfterConfirming() {
        DorsanTeam.signIn(context, "sara", "sara-pass", null)
        val toChannel = picker()
        toChannel.search("town")
        // Row 0 is the channels header, so row 1 is Town Square; nothing is sent until the dialog
        // is confirmed.
        rows(toChannel.list)[1].performClick()
        confirmDialog()
        idleUntil { toChannel.isFinishing }
        // The message text given to the picker is posted once to the channel.
        assertEquals(listOf("see plan.pdf"), server.messages(town))

        val toPerson = picker()
        toPerson.search("omar")
        // People come from the server search, so the test waits for the header plus one row.
        idleUntil { rows(toPerson.list).size == 2 }
        rows(toPerson.list)[1].performClick()
        // No direct channel with that person exists before confirming; sending creates it and
        // posts there.
        assertEquals(null, server.directChannel(sara, omar))
        confirmDialog()
        idleUntil { toPerson.isFinishing }
        assertEquals(listOf("see plan.pdf"), server.messages(server.directChannel(sara, omar)!!))
    }

    @Test
    fun pickerSendsBackToSignInWhenTheSessionIsRejected() {
        DorsanTeam.signIn(context, "sara", "sara-pass", null)
        // A restarted server has forgotten the session.
        server.stop()
        // The new instance has no users or channels set up, and the picker's load is refused; the
        // screen then clears the stored session and starts the team screen.
        server = TeamServer(8065).start()
        val screen = picker()
        idleUntil { screen.isFinishing }
        assertEquals(DorsanTeamActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertFalse(DorsanTeam.isSignedIn(context))
    }

    // --- Team files ---

    @Test
    fun teamFilesAreListedSearchedAndSavedOnce() {
        // Only this test needs a cloud account, added below; the stub is stopped in finally so a
        // failed assertion does not leave it running.
        val cloud = CloudServer(Files.createTempDirectory("cloud").toFile()).start()
        try {
            TestAccounts.add(context, cloud)
            // hour is 3,600,000 ms; plan.pdf is one hour old and photo.jpg two, so newest first
            // puts plan.pdf first.
            val hour = 60 * 60 * 1000L
            val now = System.currentTimeMillis()
            val plan = server.addFile(town, omid, "plan.pdf", "application/pdf", ByteArray(2048), now - hour)
            server.addFile(town, omar, "photo.jpg", "image/jpeg", ByteArray(10), now - 2 * hour)
            DorsanTeam.signIn(context, "sara", "sara-pass", null)

            val screen = start(DorsanTeamFilesActivity::class.java)
            val list = screen.findViewById<RecyclerView>(R.id.dorsan_list_recycler)
            // Waits on the adapter's count, since rows binds whatever is there; 2 means both files
            // arrived.
            idleUntil { list.adapter!!.itemCount == 2 }
            assertEquals(listOf("plan.pdf", "photo.jpg"), titles(list, R.id.dorsan_item_title))
            val subtitle = rows(list)[0].findViewById<TextView>(R.id.dorsan_item_subtitle).text.toString()
            // The subtitle must contain the channel name, the size of 2048 bytes as DorsanFormat
            // formats it, and the upload time relative to now.
            listOf("Town Square", DorsanFormat.size(screen, 2048), DorsanFormat.relative(screen, now - hour))
                .forEach { assertTrue("$it in $subtitle", subtitle.contains(it)) }

            val search = screen.findViewById<Toolbar>(R.id.standard_toolbar).menu
                .findItem(R.id.dorsan_list_search).actionView as SearchView
            search.setQuery("plan", false)
            assertEquals(listOf("plan.pdf"), titles(list, R.id.dorsan_item_title))

            // Tapped twice: each tap sends ACTION_SEND with the file's MIME type to
            // ReceiveExternalFilesActivity, yet the server counts a single download, so the second
            // tap reuses the copy fetched by the first.
            repeat(2) {
                rows(list)[0].performClick()
                var sent: Intent? = null
                // nextStartedActivity removes the intent from the queue as it returns it, so the
                // first non-null one is kept in sent.
                idleUntil { shadowOf(screen).nextStartedActivity?.also { sent = it } != null }
                assertEquals(ReceiveExternalFilesActivity::class.java.name, sent!!.component?.className)
                assertEquals(Intent.ACTION_SEND to "application/pdf", sent!!.action to sent!!.type)
            }
            assertEquals(1, server.downloads(plan))
        } finally {
            cloud.stop()
        }
    }

    private companion object {
        /**
         * The MFA secret given to the stub user, reused by the test to compute a valid code.
         */
        const val SECRET = "JBFHX9CSUMMI2IFV"
    }
}
