package com.brivivel.android.dorsan

import android.accounts.Account
import android.content.Context
import android.net.Uri
import android.util.Xml
import com.brivivel.android.lib.common.OwnCloudAccount
import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.SingleSessionManager
import com.brivivel.android.lib.common.accounts.AccountUtils
import com.brivivel.android.lib.common.network.WebdavUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.net.URL

/**
 * Authenticated raw WebDAV and OCS transport, using the account's ownCloud
 * client so every request carries the user's normal session.
 */
class DorsanServer(context: Context, val account: Account) {
    /**
     * The application context is kept so that this long-lived object never holds on to an
     * Activity.
     */
    private val appContext = context.applicationContext
    val client: OwnCloudClient = SingleSessionManager.getDefaultSingleton()
        .getClientFor(OwnCloudAccount(account, appContext), appContext)
    /**
     * The trailing slash is trimmed so that every "$baseUrl/..." join below has exactly one slash.
     */
    val baseUrl: String = client.baseUri.toString().trimEnd('/')
    /**
     * The username is used only when no user id is stored for the account.
     */
    val userId: String = AccountUtils.getUserId(account, appContext)
        ?: AccountUtils.getUsernameForAccount(account)
    val davRoot = "$baseUrl/remote.php/dav"
    /**
     * The whole id is encoded as one path segment, so "john doe" becomes "/john%20doe" and any '/'
     * is escaped too.
     */
    private val userPath = "/" + Uri.encode(userId)

    /**
     * The trailing slash addresses the trash-bin collection itself.
     */
    val trashUrl = "$davRoot/trash-bin$userPath/"

    /** DAV URL for a path relative to the user's files root (leading slash). */
    fun filesUrl(remotePath: String): String =
        davRoot + "/files" + userPath + WebdavUtils.encodePath(remotePath)

    /**
     * Numeric id for [remoteId] — or for the file at [remotePath] when the
     * remote id is unknown or has no numeric prefix.
     */
    fun fileId(remoteId: String?, remotePath: String): Long {
        // Remote ids are a numeric file id followed by a non-digit suffix, e.g. "00000123oc12345".
        if (remoteId != null) {
            // Count the leading digits. For "00000123oc12345" i ends at 8, giving "00000123",
            // which is 123.
            var i = 0
            while (i < remoteId.length && remoteId[i].isDigit()) i++
            val digits = if (i < remoteId.length) remoteId.substring(0, i) else remoteId
            // A prefix is used only when something follows it. An all-digit id, a leading
            // non-digit or an empty id falls through to PROPFIND.
            if (digits.isNotEmpty() && remoteId.startsWith(digits) && remoteId.length > digits.length) {
                // More than 19 digits overflows toLongOrNull to null, which also falls through.
                digits.toLongOrNull()?.let { return it }
            }
        }
        // Depth 0 asks about the file alone, not its children. No entry or no numeric fileid ends
        // in a 404 exception.
        return multistatus("PROPFIND", filesUrl(remotePath), propfind("<oc:fileid/>"), "0")
            .firstOrNull()?.get("fileid")?.toLongOrNull() ?: throw DorsanServerException(404)
    }

    /** Metadata node WebDAV URL for a numeric file id (version history). */
    fun versionsUrl(fileId: Long): String = "$davRoot/meta/$fileId/v"

    /** Executes a request and hands its status and response body to [read]; the body is closed afterwards. */
    fun <T> call(
        verb: String,
        url: String,
        body: String? = null,
        headers: Map<String, String> = emptyMap(),
        read: (status: Int, body: InputStream?) -> T,
    ): T {
        // Any body is always sent as UTF-8 XML.
        val method = DorsanHttpMethod(URL(url), verb, body?.toRequestBody(XML))
        headers.forEach { (k, v) -> method.setRequestHeader(k, v) }
        val status = client.executeHttpMethod(method)
        val stream: InputStream? = method.responseBodyAsStream
        // read must consume the stream here, because it is closed as soon as read returns or
        // throws.
        return try {
            read(status, stream)
        } finally {
            stream?.close()
        }
    }

    /** Expects 2xx, ignoring the body; throws [DorsanServerException] otherwise. */
    fun send(
        verb: String,
        url: String,
        headers: Map<String, String> = emptyMap(),
        body: String? = null,
    ): Int {
        // The body is ignored, but call still closes it.
        val status = call(verb, url, body, headers) { status, _ -> status }
        // Redirects and every other non-2xx status count as failures.
        if (status !in 200..299) throw DorsanServerException(status)
        return status
    }

    /** Parses a 207 PROPFIND-style multi-status response into its entries; throws on any other status. */
    fun multistatus(verb: String, url: String, body: String, depth: String? = "1"): List<DavEntry> =
        call(verb, url, body, depth?.let { mapOf("Depth" to it) } ?: emptyMap()) { status, stream ->
            if (status != 207 || stream == null) throw DorsanServerException(status)
            parseMultistatus(stream)
        }

    /** GETs an OCS endpoint, returning the response body text (JSON). */
    fun ocs(pathAndQuery: String): String =
        call("GET", "$baseUrl/$pathAndQuery", headers = OCS_HEADERS) { status, stream ->
            if (status !in 200..299 || stream == null) throw DorsanServerException(status)
            // The text is read inside call, before the stream is closed.
            stream.bufferedReader().readText()
        }

    companion object {
        /** Marks that the text being collected belongs to a response's href. */
        private const val HREF = "\u0000href"

        /** A server for the current account, or null if there is none. */
        fun forCurrentAccount(context: Context): DorsanServer? =
            com.brivivel.android.presentation.authentication.AccountUtils.getCurrentOwnCloudAccount(context)
                ?.let { DorsanServer(context, it) }

        /** A PROPFIND request body asking for [props]. */
        fun propfind(props: String): String =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    """<d:propfind xmlns:d="DAV:" xmlns:oc="http://owncloud.org/ns">""" +
                    "<d:prop>$props</d:prop></d:propfind>"

        /** Parses a WebDAV multi-status document into one [DavEntry] per response. */
        fun parseMultistatus(input: InputStream): List<DavEntry> {
            val parser = Xml.newPullParser()
            // With namespaces on, "d:response" reports name "response" and namespace "DAV:", so
            // matches use local names plus namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
            parser.setInput(input, "UTF-8")
            val entries = ArrayList<DavEntry>()
            var props = HashMap<String, String>()
            val text = StringBuilder()
            var href = ""
            // Element whose text is being collected: HREF for the response's href, else a property name.
            var current: String? = null
            var inProp = false
            var isCollection = false
            while (true) {
                when (parser.next()) {
                    XmlPullParser.END_DOCUMENT -> return entries
                    XmlPullParser.START_TAG -> when {
                        // Each response starts fresh, so entries never share props, href or the
                        // collection flag.
                        parser.name == "response" && parser.namespace == "DAV:" -> {
                            props = HashMap()
                            href = ""
                            isCollection = false
                        }
                        // Only an href outside prop counts as the response's href.
                        !inProp && parser.name == "href" -> {
                            text.setLength(0)
                            current = HREF
                        }
                        parser.name == "prop" && parser.namespace == "DAV:" -> inProp = true
                        // This branch is checked before the next one, so collection is seen even
                        // while resourcetype is being collected.
                        inProp && parser.name == "collection" -> isCollection = true
                        // Only the first element opened inside prop becomes a key, by local name
                        // (oc:fileid becomes "fileid"). Text of nested elements is appended to it.
                        inProp && current == null -> {
                            current = parser.name
                            text.setLength(0)
                        }
                    }
                    XmlPullParser.END_TAG -> when {
                        parser.name == "response" && parser.namespace == "DAV:" ->
                            entries.add(DavEntry(Uri.decode(href), props, isCollection))
                        current == HREF && parser.name == "href" -> {
                            href = text.toString().trim()
                            current = null
                        }
                        parser.name == "prop" && parser.namespace == "DAV:" -> {
                            // Closing prop clears any collection still open, so text does not leak
                            // into the next propstat.
                            current = null
                            inProp = false
                        }
                        inProp && parser.name == current -> {
                            val key = current!!
                            val value = text.toString().trim()
                            // An empty value never replaces one already read from another propstat.
                            if (value.isNotEmpty() || !props.containsKey(key)) props[key] = value
                            current = null
                        }
                    }
                    // Text may arrive in several events, so it is appended, and only while an
                    // element is being collected.
                    XmlPullParser.TEXT -> if (current != null) text.append(parser.text)
                }
            }
        }

        private val XML = "application/xml; charset=utf-8".toMediaType()
        /**
         * Accept asks OCS for JSON instead of XML.
         */
        private val OCS_HEADERS = mapOf("OCS-APIREQUEST" to "true", "Accept" to "application/json")
    }
}
