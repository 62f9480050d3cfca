/*
 * Tests public link creation and sharing. getOrCreateLink runs against the local cloud server and
 * covers reuse of existing shares and expiry and password rules set by preferences or enforced by
 * the server. Password generation, message formatting and the send sheet are also covered. Each
 * test gets a new server, a registered account and one PDF in that account's files. Capability
 * changes are pushed into the repository explicitly, so the app holds the new values before the
 * next link is made.
 */
package com.brivivel.android.dorsan

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.brivivel.android.R
import com.brivivel.android.domain.capabilities.CapabilityRepository
import com.brivivel.android.domain.capabilities.model.OCCapability
import com.brivivel.android.domain.files.model.OCFile
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.stubs.cloud.SharesOcs
import com.brivivel.android.testing.TestAccounts
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import java.nio.file.Files
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DorsanLinksTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = CloudServer(Files.createTempDirectory("cloud").toFile()).start()
    private val account = TestAccounts.add(app, server)
    private val file = OCFile(account.name, "/a.pdf", 1, 0, "application/pdf")
    /**
     * UTC date, matching the expirations compared below; the expired share uses the day before.
     */
    private val today = LocalDate.now(ZoneOffset.UTC)

    init {
        File(server.filesDir("alice"), "a.pdf").writeText("pdf")
    }

    @After
    fun stop() = server.stop()

    /** Runs getOrCreateLink off the main thread while the main looper serves its Main parts. */
    private fun link(permissions: Int): DorsanLinks.Link {
        // The permission values are paired with link kinds as the enforcement test shows: 1 for
        // read-only, 4 for upload-only and 15 for all.
        val job = CoroutineScope(Dispatchers.IO).async { DorsanLinks.getOrCreateLink(app, account, file, permissions, "a") }
        // Idles the main looper in a busy loop until the async job completes, so runBlocking only
        // collects a finished result.
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { job.await() }
    }

    private fun prefs(expiry: Boolean, autoPassword: Boolean) = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putBoolean(DorsanLinks.PREF_DEFAULT_EXPIRY, expiry).putBoolean(DorsanLinks.PREF_AUTO_PASSWORD, autoPassword).commit()

    private fun capabilities(change: CloudServer.Capabilities.() -> Unit) {
        server.capabilities.change()
        GlobalContext.get().get<CapabilityRepository>().refreshCapabilitiesForAccount(account.name)
    }

    /**
     * Shares are appended, so the last one is the one just created.
     */
    private fun newest() = server.shares.all.last()

    @Test
    fun anUnprotectedUnexpiredLinkIsReusedButNotAProtectedOrExpiredOne() {
        // Two shares for the same path that must not be reused: one has a password and one expired
        // the day before.
        server.shares.all += SharesOcs.Share(90, "alice", "/a.pdf", 1, "old", "protected", "pw", null, stime = 1000)
        server.shares.all += SharesOcs.Share(91, "alice", "/a.pdf", 1, "old", "expired", null, today.minusDays(1), stime = 1000)

        val created = link(1)
        assertTrue(created.created)
        assertEquals(server.baseUrl + "/s/" + newest().token, created.url)
        // The two preset shares plus the new one make three, and the second call keeps the count
        // at three by reusing the new link.
        assertEquals(3, server.shares.all.size)

        val reused = link(1)
        assertFalse(reused.created)
        assertEquals(created.url, reused.url)
        assertEquals(3, server.shares.all.size)
    }

    @Test
    fun withoutEnforcementThePreferencesDecideExpiryAndPassword() {
        assertNull(link(1).password)
        // With default preferences a new link gets a seven-day expiry and no password.
        assertEquals(today.plusDays(7), newest().expiration)
        assertNull(newest().password)

        // With expiry off and automatic passwords on, the next link has no expiration and a
        // generated password that matches the server's.
        prefs(expiry = false, autoPassword = true)
        val link = link(4)
        assertNull(newest().expiration)
        assertNotNull(link.password)
        assertEquals(newest().password, link.password)
    }

    @Test
    fun enforcedPasswordsAndExpiryAreMetWithTheGeneratedPasswordInLinkAndMessage() {
        prefs(expiry = false, autoPassword = false)
        capabilities {
            publicPasswordEnforced = true
            publicExpireDateEnforced = true
            publicExpireDateDays = 30
            passwordPolicy = CloudServer.PasswordPolicy(14, 72, 2, 2, 2, 2)
        }
        // A password is still set although autoPassword is off. Expiry stays at seven days
        // although the preference is off, because expiry is enforced. The enforced 30 days is
        // above 7, so 7 is kept; later the enforced 3 days cuts it to 3.
        val all = link(15)
        assertEquals(newest().password, all.password)
        assertEquals(today.plusDays(7), newest().expiration)
        // The message's last line carries the generated password.
        assertTrue(DorsanLinks.message(app, "a.pdf", all).endsWith(app.getString(R.string.dorsan_link_password_line, all.password)))

        capabilities {
            publicPasswordEnforced = false
            publicPasswordEnforcedReadOnly = true
            publicExpireDateDays = 3
        }
        // Only read-only enforcement is on, and a read-only link still gets a password.
        val readOnly = link(1)
        assertNotNull(readOnly.password)
        assertEquals(newest().password, readOnly.password)
        assertEquals(today.plusDays(3), newest().expiration)

        capabilities {
            publicPasswordEnforcedReadOnly = false
            publicPasswordEnforcedUploadOnly = true
        }
        // In the same way, an upload-only link gets a password under upload-only enforcement.
        val uploadOnly = link(4)
        assertNotNull(uploadOnly.password)
        assertEquals(newest().password, uploadOnly.password)
    }

    @Test
    fun newPasswordsKeepTheTwelveCharacterFloorAndAPolicyMaximumAboveIt() {
        // A policy maximum of 10, below the floor of 12, still gives exactly 12 characters.
        assertEquals(12, DorsanLinks.newPassword(OCCapability.PasswordPolicy(8, 10, null, null, null, null)).length)
        // Twenty draws within a 12 to 40 range must all fit, and at least one must exceed 12,
        // which shows the length varies above the floor; the list serves as the failure message.
        val lengths = List(20) { DorsanLinks.newPassword(OCCapability.PasswordPolicy(12, 40, null, null, null, null)).length }
        assertTrue(lengths.toString(), lengths.all { it in 12..40 } && lengths.any { it > 12 })
    }

    @Test
    fun messagesIsolateTheNameCarryThePasswordAndEscapeMarkdown() {
        val name = "a_b*.pdf"
        val url = "http://127.0.0.1/s/t"
        val protected = DorsanLinks.Link(url, "pw", true)
        val passwordLine = app.getString(R.string.dorsan_link_password_line, "pw")
        val message = DorsanLinks.message(app, name, protected)
        // The name is passed through DorsanFormat.isolate, and the URL and the password line each
        // take their own line.
        assertEquals("${DorsanFormat.isolate(name)}\n$url\n$passwordLine", message)
        assertEquals(
            app.getString(R.string.dorsan_link_drop_message, DorsanFormat.isolate(name)) + "\n$url",
            DorsanLinks.message(app, name, DorsanLinks.Link(url, null, false), fileDrop = true)
        )
        // The team form bolds the name and escapes the Markdown characters _ and * inside it.
        val bold = "**a\\_b\\*.pdf**"
        // In the team message the password is wrapped in backticks inside its line.
        assertEquals("$bold\n$url\n" + app.getString(R.string.dorsan_link_password_line, "`pw`"), DorsanLinks.teamMessage(app, name, protected))
        // teamText turns a message whose first line is the isolated name into team form, and
        // leaves text that starts any other way as it is.
        assertEquals("$bold\n$url\n$passwordLine", DorsanLinks.teamText(name, message))
        assertEquals("other\n$url", DorsanLinks.teamText(name, "other\n$url"))
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Registers a made-up activity for the intent so that the package manager resolves it.
     */
    private fun resolves(intent: Intent, pkg: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        intent, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Send" } }
    )

    @Test
    fun sendSheetOffersTeamOnlySignedInAndItsRowsSendCopyAndShowTheQrCode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // With activity checks on, starting an intent that does not resolve fails, which is why
        // the chooser and later the messenger are registered.
        shadowOf(app).checkActivities(true)
        resolves(Intent(Intent.ACTION_CHOOSER), "android")
        val url = "http://127.0.0.1/s/abc"
        val text = "a.pdf\n$url"
        // Shows the sheet again and maps each row's title to its row view, two parents above the
        // title, in view order.
        fun sheet(): Map<String, View> {
            DorsanLinks.showSendSheet(activity, "a.pdf", text, url)
            return views(ShadowDialog.getLatestDialog().window!!.decorView)
                .filter { it.id == R.id.dorsan_row_title }
                .associate { (it as TextView).text.toString() to it.parent.parent as View }
        }
        val (telegram, team, copy, qr) = listOf(R.string.dorsan_link_telegram, R.string.dorsan_team_send, R.string.dorsan_link_copy, R.string.dorsan_qr_show)
            .map { app.getString(it) }
        val others = listOf(R.string.dorsan_link_whatsapp, R.string.dorsan_link_other_apps).map { app.getString(it) }

        val signedOut = sheet()
        // Signed out, the team row is missing and the other rows keep this order.
        assertEquals(listOf(telegram, others[0], copy, qr, others[1]), signedOut.keys.toList())
        signedOut.getValue(telegram).performClick()
        // Without the messenger package the first row falls back to the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        // A stored team token counts as signed in, which adds the team row after the second row.
        app.getSharedPreferences("dorsan_team", Context.MODE_PRIVATE).edit().putString("token", "t").commit()
        resolves(Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("org.telegram.messenger"), "org.telegram.messenger")
        val signedIn = sheet()
        assertEquals(listOf(telegram, others[0], team, copy, qr, others[1]), signedIn.keys.toList())
        signedIn.getValue(telegram).performClick()
        // Once the messenger resolves, its row sends the text straight to that package.
        shadowOf(activity).nextStartedActivity.let {
            assertEquals("org.telegram.messenger", it.`package`)
            assertEquals(text, it.getStringExtra(Intent.EXTRA_TEXT))
        }

        sheet().getValue(copy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())

        sheet().getValue(qr).performClick()
        // The first bitmap image in the QR dialog is decoded and must give back the URL alone, not
        // the full text.
        val bitmap = views(ShadowDialog.getLatestDialog().window!!.decorView)
            .firstNotNullOf { ((it as? ImageView)?.drawable as? BitmapDrawable)?.bitmap }
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(url, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }
}
