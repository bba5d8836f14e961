package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

/** The service consents, as an object rather than a bare array. */
@Serializable
data class UnrealConsents(val consents: List<UnrealServiceConsent>)
