/*
 * Builds a serializable copy of a UsercentricsReadyStatus, turning each consent into an
 * UnrealServiceConsent and passing the location through unchanged.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.GeolocationRuleset
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import kotlinx.serialization.Serializable

/**
 * The secondary constructor never yields a null ruleset. An existing ruleset is rebuilt from its
 * own countryCode and isRequired. Without one, the passed countryCode is used with isRequired
 * true.
 */
@Serializable
data class UnrealReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UnrealServiceConsent>,
    val location: UsercentricsLocation,
    val geolocationRuleset: GeolocationRuleset?
) {
    // Without a ruleset in the status, a default one is built from countryCode.
    constructor(status: UsercentricsReadyStatus, countryCode: String) : this(
        shouldCollectConsent = status.shouldCollectConsent,
        consents = status.consents.map { UnrealServiceConsent(it) },
        location = status.location,
        geolocationRuleset = status.geolocationRuleset?.run { GeolocationRuleset(this.countryCode, isRequired) } ?: GeolocationRuleset(countryCode, true)
    )
}
