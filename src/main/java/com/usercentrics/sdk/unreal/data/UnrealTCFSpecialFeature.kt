/*
 * Turns an SDK TCF special feature into a flat, serializable record, like the purpose record but
 * with no legitimate interest toggle or consent.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import kotlinx.serialization.Serializable

/**
 * Serializable copy of a `TCFSpecialFeature`, with the consent and stack id
 * kept as strings.
 * */
@Serializable
data class UnrealTCFSpecialFeature(
    val purposeDescription: String,
    val illustrations: List<String>,
    val id: Int,
    val name: String,
    val isPartOfASelectedStack: Boolean,
    val showConsentToggle: Boolean,
    val _consent: String,
    val _stackId: String
) {
    /**
     * Passes arguments in the primary constructor's order. Consent and stack id become text
     * through toString.
     */
    constructor(feature: TCFSpecialFeature) : this(
        feature.purposeDescription,
        feature.illustrations,
        feature.id,
        feature.name,
        feature.isPartOfASelectedStack,
        feature.showConsentToggle,
        feature.consent.toString(),
        feature.stackId.toString(),
    )
}
