/*
 * Hosts a WebView that opens the URL passed in the launching intent and sends an Authorization
 * header, read from an account on an IO thread, with the first request. start() builds that
 * intent. onCreate sets up the insets-aware layout and toolbar and configures the WebView, then
 * either restores the saved WebView state or calls load(). The WebViewClient keeps http and https
 * links inside the view, hands other schemes to other apps and injects a header-hiding script on
 * each page, while the WebChromeClient drives the progress bar and routes page file inputs to the
 * system picker through the shared fileChooserCallback. Cookies are flushed after each finished
 * page and again on destroy.
 */
package com.brivivel.android.dorsan

import android.accounts.Account
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.brivivel.android.R
import com.brivivel.android.extensions.adaptInfiniteEdges
import com.brivivel.android.lib.common.accounts.AccountUtils as LibAccountUtils
import com.brivivel.android.presentation.authentication.AccountUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Shows the cloud's web editor for a file, signed in with the account the user
 * signed in to this app with.
 */
class OnlineEditorActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var progress: ProgressBar
    /**
     * Holds the WebView's pending file callback from onShowFileChooser until the activity result
     * arrives, and is null when no picker is open; each callback should be answered once, so it is
     * cleared after use.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    // A <input type="file"> tap in the web page/editor returns its result here.
    private val fileChooser =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            fileChooserCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data),
            )
            // Clearing the field here stops a later chooser request from answering this
            // already-used callback a second time.
            fileChooserCallback = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dorsan_online_editor_activity)

        val root = findViewById<View>(R.id.dorsan_editor_root)
        adaptInfiniteEdges(root)
        // Side and bottom padding follow the insets while the existing top padding is kept. For
        // example, with a 48 px navigation bar and a 300 px keyboard, the bottom padding is 300;
        // with the keyboard closed (ime 0), it is 48.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())

            root.setPadding(
                systemBars.left,
                root.paddingTop,
                systemBars.right,
                // Keep the content above the system bars and the on-screen keyboard.
                maxOf(systemBars.bottom, ime.bottom),
            )
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        val toolbar = findViewById<Toolbar>(R.id.standard_toolbar)
        // The layout holds two toolbars; only the standard one is shown and used as the action
        // bar.
        toolbar.visibility = View.VISIBLE
        findViewById<View>(R.id.root_toolbar).visibility = View.GONE
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The Up button shows a close icon, and onOptionsItemSelected finishes the activity
            // when it is tapped.
            setHomeAsUpIndicator(R.drawable.ic_close)
            title = getString(R.string.dorsan_edit_online)
        }

        progress = findViewById(R.id.dorsan_editor_progress)
        webView = findViewById(R.id.dorsan_editor_web_view)
        // Must run before restoreState or load, so that the settings and clients apply to the
        // first page.
        setUpWebView()

        // Let the in-editor Back navigate WebView history first, then close.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                }
            },
        )

        // On recreation, the page and back history come back from the bundle written in
        // onSaveInstanceState, so load() is skipped and the Authorization header is not sent
        // again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            load()
        }
    }

    private fun setUpWebView() {
        CookieManager.getInstance().run {
            setAcceptCookie(true)
            // Lets frames from other origins inside the page keep their cookies in this WebView.
            setAcceptThirdPartyCookies(webView, true)
        }

        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            // Pages get no access to local files.
            allowFileAccess = false
            // Lay the page out at desktop width with a desktop user agent.
            loadWithOverviewMode = true
            useWideViewPort = true
            mediaPlaybackRequiresUserGesture = true
            javaScriptCanOpenWindowsAutomatically = false
            setSupportMultipleWindows(false)
            // Replaces the platform's mobile user agent, keeping its Chrome version; see
            // desktopUserAgent for a worked example.
            userAgentString = desktopUserAgent(userAgentString)
            builtInZoomControls = true
            displayZoomControls = false
        }

        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load the link itself; returning true means the
            // navigation was handled here and the WebView does not follow it.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Stay inside the web view for web links; hand anything else to the
                // matching app (mail, dialer).
                if (request.url.scheme == "http" || request.url.scheme == "https") return false

                try {
                    // A mailto: or tel: link, for example, is sent out as ACTION_VIEW; if no app
                    // handles it, the failure is only logged, and returning true still cancels the
                    // navigation.
                    startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e, "No app for %s", request.url)
                }
                return true
            }

            // Running at commit hides the header as soon as the page is visible, and running again
            // at finish catches a header added later. The script checks for its own style id, so
            // repeated calls do not add duplicate styles.
            override fun onPageCommitVisible(view: WebView, url: String?) {
                hideServerHeader(view)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                hideServerHeader(view)
                // Persist the session cookies.
                CookieManager.getInstance().flush()
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                // At 100 the bar is removed; any lower value shows it again.
                progress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            // Lets the page's file inputs pick a file through the system picker.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // If an earlier chooser is still pending, it is answered with null first so the
                // page is not left waiting, and then it is replaced.
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = filePathCallback

                return try {
                    fileChooser.launch(fileChooserParams.createIntent())
                    true
                } catch (e: ActivityNotFoundException) {
                    // Clearing the field when no picker app exists leaves no stale callback
                    // behind, and returning false reports that no chooser was shown.
                    fileChooserCallback = null
                    false
                }
            }
        }
    }

    private fun hideServerHeader(view: WebView) {
        // Hide the cloud's own header so the editor takes the whole screen.
        view.evaluateJavascript(HIDE_HEADER_JS, null)
    }

    private fun load() {
        // Without a URL, the activity closes without loading anything.
        val url = intent.getStringExtra(EXTRA_URL)
        if (url == null) {
            finish()
            return
        }

        // Read the account's credentials off the main thread, then load the editor.
        lifecycleScope.launch {
            // The account lookup and credential read run on IO. A missing account, null
            // credentials or any exception all yield null, and the page then loads without the
            // header.
            val authorization = withContext(Dispatchers.IO) {
                try {
                    val account = account() ?: return@withContext null
                    LibAccountUtils.getCredentialsForAccount(applicationContext, account)?.headerAuth
                } catch (e: Exception) {
                    Timber.e(e, "Could not read the account's credentials")
                    return@withContext null
                }
            }

            // Send the account's Authorization header with the initial request when one is known.
            if (!authorization.isNullOrEmpty()) {
                // Extra headers go only with this initial request; later navigations inside the
                // view do not carry them.
                webView.loadUrl(url, mapOf("Authorization" to authorization))
            } else {
                webView.loadUrl(url)
            }
        }
    }

    /**
     * Prefers the account named in the intent. If no name was given or no account has that name,
     * it falls back to the current account, which may also be null.
     */
    private fun account(): Account? {
        intent.getStringExtra(EXTRA_ACCOUNT_NAME)?.let { name ->
            AccountUtils.getOwnCloudAccountByName(this, name)?.let { return it }
        }

        return AccountUtils.getCurrentOwnCloudAccount(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView's page and back history for restoreState in onCreate.
        webView.saveState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Keep the session before the web view is torn down.
        CookieManager.getInstance().flush()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "dorsan_url"
        private const val EXTRA_ACCOUNT_NAME = "dorsan_account_name"
        private const val EXTRA_FILE_NAME = "dorsan_file_name"

        // Hides the cloud's header and removes the space kept for it, once per page.
        private const val HIDE_HEADER_JS = """(function(){
            if (!document.getElementById('header') || document.getElementById('dorsan-style')) return;
            var s = document.createElement('style'); s.id = 'dorsan-style';
            s.textContent = '#header{display:none!important}' +
                '#content-wrapper,#content,#app{padding-top:0!important;top:0!important}' +
                '#app iframe,#iframeEditor{height:100%!important}';
            document.head.appendChild(s);
        })();"""

        /** Starts the editor for the editor [url]. */
        fun start(context: Context, url: String, accountName: String?, fileName: String?) {
            val intent = Intent(context, OnlineEditorActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_ACCOUNT_NAME, accountName)
                .putExtra(EXTRA_FILE_NAME, fileName)

            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Turns a mobile user agent into a desktop Chrome one, keeping its Chrome
         * version when one is found.
         */
        fun desktopUserAgent(mobile: String): String {
            // For example, "… Chrome/119.0.6045.163 Mobile Safari/537.36" keeps
            // "Chrome/119.0.6045.163" and returns the Linux desktop string ending
            // "Chrome/119.0.6045.163 Safari/537.36", dropping "Mobile". A string with no Chrome
            // token gets the fixed fallback version.
            val chrome = Regex("Chrome/[0-9.]+").find(mobile)?.value ?: "Chrome/120.0.0.0"
            return "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) $chrome Safari/537.36"
        }
    }
}
