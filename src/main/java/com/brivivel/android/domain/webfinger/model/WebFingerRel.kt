package com.brivivel.android.domain.webfinger.model

/**
 * The link relations a webfinger lookup asks for; [uri] is the value sent as `rel` and matched
 * against the links of the answer.
 */
enum class WebFingerRel(val uri: String) {
    /** The server instance that holds the account. */
    OWNCLOUD_INSTANCE("http://webfinger.brivivel.android/rel/server-instance")
}
