/*
 * Looks up service hrefs through webfinger. Both public methods build the same GET request and
 * differ only in the Authorization header. The private helper parses the answer and keeps the
 * hrefs whose rel matches.
 */
package com.brivivel.android.data.webfinger.repository

import com.brivivel.android.domain.webfinger.WebFingerRepository
import com.brivivel.android.domain.webfinger.model.WebFingerRel
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * [WebFingerRepository] asking the server's webfinger endpoint: GET
 * {server}/.well-known/webfinger?resource=…&rel=… answers a JSON document whose "links" carry a
 * "rel" and an "href".
 */
class WebFingerRepositoryImpl : WebFingerRepository {

    /**
     * One client for the repository's lifetime, so its connection pool is shared across lookups.
     */
    private val client = OkHttpClient()

    override fun getInstancesFromAuthenticatedWebFinger(
        server: String,
        rel: WebFingerRel,
        resource: String,
        username: String,
        accessToken: String
    ): List<String> =
        // The token stands for the user, so the name travels only inside it.
        instances(server, rel, resource, "Bearer $accessToken")

    override fun getInstancesFromWebFinger(server: String, rel: WebFingerRel, resource: String): List<String> =
        instances(server, rel, resource, null)

    /** The hrefs of the links whose rel is [rel]; throws IOException when the server fails. */
    private fun instances(server: String, rel: WebFingerRel, resource: String, authorization: String?): List<String> {
        // Trailing slashes are cut so the path gets exactly one. A server string that is not an
        // http or https URL makes toHttpUrl throw IllegalArgumentException, and addQueryParameter
        // encodes the values.
        val url = "${server.trimEnd('/')}/.well-known/webfinger".toHttpUrl().newBuilder()
            .addQueryParameter("resource", resource)
            .addQueryParameter("rel", rel.uri)
            .build()
        val request = Request.Builder().url(url)
            .apply { authorization?.let { header("Authorization", it) } }
            .build()
        // use closes the response even when the status check throws.
        val body = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Webfinger answered ${response.code}")
            response.body.string()
        }
        // A body without links gives an empty list; a body that is not JSON, or a matching link
        // without an href, throws JSONException.
        val links = JSONObject(body).optJSONArray("links") ?: return emptyList()
        return (0 until links.length())
            .map { links.getJSONObject(it) }
            .filter { it.optString("rel") == rel.uri }
            .map { it.getString("href") }
    }
}
