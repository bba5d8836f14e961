package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

/** The user's answer to the banner: the interaction's position, the consents and the controller id. */
@Serializable
data class UnrealPredefinedUIResponse(
    val userInteraction: Int,
    val consents: List<UnrealServiceConsent>,
    val controllerId: String,
)
