/*
 * Turns an SDK TCF purpose into a flat record that kotlinx.serialization can encode, with every
 * value copied by the secondary constructor below.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import kotlinx.serialization.Serializable

/**
 * Serializable copy of a `TCFPurpose`, with the consent, legitimate interest
 * consent and stack id kept as strings.
 * */
@Serializable
data class UnrealTCFPurpose(
    val purposeDescription: String,
    val illustrations: List<String>,
    val id: Int,
    val name: String,
    val isPartOfASelectedStack: Boolean,
    val showConsentToggle: Boolean,
    val showLegitimateInterestToggle: Boolean,
    val _consent: String,
    val _legitimateInterestConsent: String,
    val _stackId: String
) {
    /**
     * Passes values in the primary constructor's order. Consent, legitimate interest consent and
     * stack id go through toString, so each string holds whatever that value prints.
     */
    constructor(purpose: TCFPurpose) : this(
        purpose.purposeDescription,
        purpose.illustrations,
        purpose.id,
        purpose.name,
        purpose.isPartOfASelectedStack,
        purpose.showConsentToggle,
        purpose.showLegitimateInterestToggle,
        purpose.consent.toString(),
        purpose.legitimateInterestConsent.toString(),
        purpose.stackId.toString(),
    )
}
