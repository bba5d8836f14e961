package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

/** The CCPA state field by field, and as the combined US Privacy string. */
@Serializable
data class UnrealCCPAData(
    val version: Int,
    val signedLspa: Boolean?,
    val noticeGiven: Boolean?,
    val gspa: Boolean?,
    val uspString: String,
)
