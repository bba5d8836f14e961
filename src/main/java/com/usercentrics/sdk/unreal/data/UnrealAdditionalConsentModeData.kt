package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

/** Additional Consent Mode: the ad-tech provider ids consented to, and those only disclosed. */
@Serializable
data class UnrealAdditionalConsentModeData(val ids: List<Int>, val dataProcessing: List<Int>)
