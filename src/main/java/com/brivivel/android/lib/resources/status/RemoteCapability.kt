package com.brivivel.android.lib.resources.status

/**
 * The server's capabilities that the app uses. A null flag is one the server did not state.
 */
data class RemoteCapability(
    val versionString: String?,
    val filesSharingPublicExpireDateEnforced: Boolean?,
    val filesSharingPublicExpireDateDays: Int?,
    /** A password is required on every public link. */
    val filesSharingPublicPasswordEnforced: Boolean?,
    val filesSharingPublicPasswordEnforcedReadOnly: Boolean?,
    val filesSharingPublicPasswordEnforcedUploadOnly: Boolean?,
    val passwordPolicy: PasswordPolicy?,
) {
    /** The rules a public-link password must meet. */
    data class PasswordPolicy(
        val minCharacters: Int?,
        val maxCharacters: Int?,
        val minDigits: Int?,
        val minLowercaseCharacters: Int?,
        val minUppercaseCharacters: Int?,
        val minSpecialCharacters: Int?,
    )
}
