package com.brivivel.android.domain.capabilities.model

/**
 * What the server of an account allows and requires for public links. [passwordPolicy] is null
 * when the server has none.
 */
data class OCCapability(
    val filesSharingPublicExpireDateEnforced: CapabilityFlag,
    val filesSharingPublicExpireDateDays: Int,
    val filesSharingPublicPasswordEnforced: CapabilityFlag,
    val filesSharingPublicPasswordEnforcedReadOnly: CapabilityFlag,
    val filesSharingPublicPasswordEnforcedUploadOnly: CapabilityFlag,
    val passwordPolicy: PasswordPolicy?
) {
    /** The least (and most) characters of each kind a link password needs; null is no rule. */
    data class PasswordPolicy(
        val minCharacters: Int?,
        val maxCharacters: Int?,
        val minDigits: Int?,
        val minLowercaseCharacters: Int?,
        val minUppercaseCharacters: Int?,
        val minSpecialCharacters: Int?
    )
}
