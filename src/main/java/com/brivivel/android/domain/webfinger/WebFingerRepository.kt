/*
 * Looks up WebFinger link targets of one rel for a resource on a server, either anonymously or
 * with a username and access token.
 */
package com.brivivel.android.domain.webfinger

import com.brivivel.android.domain.webfinger.model.WebFingerRel

interface WebFingerRepository {
    fun getInstancesFromAuthenticatedWebFinger(server: String, rel: WebFingerRel, resource: String, username: String, accessToken: String): List<String>
    fun getInstancesFromWebFinger(server: String, rel: WebFingerRel, resource: String): List<String>
}
