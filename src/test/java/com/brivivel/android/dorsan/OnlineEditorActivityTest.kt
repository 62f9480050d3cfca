/*
 * Robolectric tests for OnlineEditorActivity, run against a local CloudServer that serves files
 * from a temporary folder. start goes through the activity's own start helper and then builds the
 * intent it launched, so the tests see the extras that helper sets. Credentials are read off the
 * main thread, so loaded polls the main looper until the shadow WebView records a URL. The tests
 * then check the signed-in load, closing without a URL, link routing to other apps and how Back
 * walks page history.
 */
package com.brivivel.android.dorsan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.brivivel.android.R
import com.brivivel.android.stubs.cloud.CloudServer
import com.brivivel.android.testing.TestAccounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files

/**
 * JUnit builds a new instance for each test, so every test gets its own server and temporary
 * folder.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineEditorActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val root: File = Files.createTempDirectory("cloud").toFile()
    private val cloud = CloudServer(root).start()

    /**
     * Stops the server and removes its files after every test, including failed ones.
     */
    @After
    fun tearDown() {
        cloud.stop()
        root.deleteRecursively()
    }

    /**
     * Runs the full create, start and resume lifecycle so the web view is set up before it is
     * inspected.
     */
    private fun open(intent: Intent): Activity = Robolectric.buildActivity(OnlineEditorActivity::class.java, intent).setup().get()

    /**
     * The next started activity is read off the shadow application because start launches through
     * the plain context.
     */
    private fun start(url: String, accountName: String?): Activity {
        OnlineEditorActivity.start(context, url, accountName, null)
        return open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** The activity's web view once its first page load was asked for (credentials are read off the main thread). */
    private fun loaded(activity: Activity): Pair<WebView, ShadowWebView> {
        // The shadow records the last URL and headers passed to loadUrl, which the tests read in
        // place of a real page load.
        val webView = activity.findViewById<WebView>(R.id.dorsan_editor_web_view)
        val shadow = shadowOf(webView)
        // Polls for up to 5 seconds, idling the main looper every 10 ms; on timeout lastLoadedUrl
        // stays null and the caller's assertions fail.
        val deadline = System.currentTimeMillis() + 5000
        while (shadow.lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return webView to shadow
    }

    /**
     * Minimal main-frame GET with a gesture, just enough to pass to shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun startLoadsTheUrlSignedInAsTheAccountWithADesktopAgent() {
        // Registers the test account against the local server; files written under alice's folder
        // are served at the WebDAV path below.
        val account = TestAccounts.add(context, cloud)
        File(cloud.filesDir("alice"), "a.txt").writeText("text")
        val url = cloud.baseUrl + "/remote.php/dav/files/alice/a.txt"
        val (webView, shadow) = loaded(start(url, account.name))

        assertEquals(url, shadow.lastLoadedUrl)
        // The header signs in to the cloud as the account's user.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", shadow.lastAdditionalHttpHeaders["Authorization"])
        assertEquals("text", connection.inputStream.bufferedReader().readText())
        // A desktop Linux browser agent is required, not the WebView default.
        assertTrue(webView.settings.userAgentString.startsWith("Mozilla/5.0 (X11; Linux x86_64)"))
    }

    @Test
    fun withoutUrlTheEditorCloses() {
        // An intent with no URL must finish the activity during setup.
        assertTrue(open(Intent(context, OnlineEditorActivity::class.java)).isFinishing)
    }

    @Test
    fun nonWebLinksGoToOtherAppsAndBackWalksThePageHistoryFirst() {
        // No account is passed, so only link routing and Back are checked.
        val activity = start("https://127.0.0.1/doc", null)
        val (webView, shadow) = loaded(activity)
        val client = shadow.webViewClient
        // http(s) links return false and stay in the web view; other schemes return true and go to
        // another app through ACTION_VIEW.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://127.0.0.1/other")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("mailto:a@example.com")))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("mailto:a@example.com"), started.action to started.data)

        // Two history entries let the first Back go back a page instead of closing.
        shadow.pushEntryToHistory("https://127.0.0.1/doc")
        shadow.pushEntryToHistory("https://127.0.0.1/other")
        activity.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(activity.isFinishing)
        // After the one goBack no earlier page is left, so this Back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
