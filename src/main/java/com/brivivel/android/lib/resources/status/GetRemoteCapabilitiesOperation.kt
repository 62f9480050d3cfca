/*
 * Fetches the server capabilities from the OCS endpoint and flattens the few the app uses into a
 * RemoteCapability. Only ocs.data must exist. Every deeper object is looked up with optJSONObject
 * and the bool and int helpers, so a missing level turns the values under it into null rather than
 * failing. A password_policy object, if present, becomes a PasswordPolicy whose limits may each be
 * null.
 */
package com.brivivel.android.lib.resources.status

import com.brivivel.android.lib.common.OwnCloudClient
import com.brivivel.android.lib.common.http.methods.nonwebdav.HttpMethod
import com.brivivel.android.lib.common.operations.RemoteOperation
import com.brivivel.android.lib.common.operations.RemoteOperationResult
import org.json.JSONObject
import java.net.URL

/**
 * Reads the capabilities from the OCS API, as JSON.
 */
class GetRemoteCapabilitiesOperation : RemoteOperation<RemoteCapability>() {

    override fun run(client: OwnCloudClient): RemoteOperationResult<RemoteCapability> {
        // CAPABILITIES_PATH already carries the format=json query, so it is appended as is.
        val method = HttpMethod(URL(client.baseUri.toString().trimEnd('/') + CAPABILITIES_PATH))
        method.setRequestHeader("OCS-APIREQUEST", "true")
        method.setRequestHeader("Accept", "application/json")
        val status = client.executeHttpMethod(method)
        val body = method.getResponseBodyAsString()
        if (status != 200 || body == null) return RemoteOperationResult(status)
        val data = JSONObject(body).getJSONObject("ocs").getJSONObject("data")
        val capabilities = data.optJSONObject("capabilities")
        // Reads capabilities.files_sharing.public. password and expire_date hang from this object,
        // and enforced_for hangs from password.
        val public = capabilities?.optJSONObject("files_sharing")?.optJSONObject("public")
        val password = public?.optJSONObject("password")
        val enforcedFor = password?.optJSONObject("enforced_for")
        val expireDate = public?.optJSONObject("expire_date")
        val policy = capabilities?.optJSONObject("password_policy")
        return RemoteOperationResult.ok(
            status,
            RemoteCapability(
                versionString = data.optJSONObject("version")?.optString("string"),
                filesSharingPublicExpireDateEnforced = expireDate.bool("enforced"),
                filesSharingPublicExpireDateDays = expireDate.int("days"),
                filesSharingPublicPasswordEnforced = password.bool("enforced"),
                filesSharingPublicPasswordEnforcedReadOnly = enforcedFor.bool("read_only"),
                filesSharingPublicPasswordEnforcedUploadOnly = enforcedFor.bool("upload_only"),
                passwordPolicy = policy?.let {
                    RemoteCapability.PasswordPolicy(
                        minCharacters = it.int("min_characters"),
                        maxCharacters = it.int("max_characters"),
                        minDigits = it.int("min_digits"),
                        minLowercaseCharacters = it.int("min_lowercase_characters"),
                        minUppercaseCharacters = it.int("min_uppercase_characters"),
                        minSpecialCharacters = it.int("min_special_characters"),
                    )
                },
            )
        )
    }

    /**
     * A missing key or a null receiver gives null. A present value goes through getBoolean, which
     * takes true and false, also as strings, and throws JSONException on anything else.
     */
    private fun JSONObject?.bool(name: String): Boolean? =
        if (this != null && has(name)) getBoolean(name) else null

    /**
     * getInt truncates a number and parses a numeric string, e.g. 7.9 and "7" both give 7. A value
     * it cannot read throws JSONException.
     */
    private fun JSONObject?.int(name: String): Int? =
        if (this != null && has(name)) getInt(name) else null

    private companion object {
        const val CAPABILITIES_PATH = "/ocs/v2.php/cloud/capabilities?format=json"
    }
}
