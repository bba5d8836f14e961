/*
 * Converts an SDK consents update into a serializable payload for the Unreal host.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.UpdatedConsentPayload
import kotlinx.serialization.Serializable

/** A consents update, with each consent in its host form. */
@Serializable
data class UnrealUpdatedConsentPayload(
    val consents: List<UnrealServiceConsent>,
    val controllerId: String,
    val tcString: String,
    val uspString: String,
) {
    /**
     * Each consent is mapped through UnrealServiceConsent in order, keeping the list's length; the
     * three strings are copied unchanged.
     */
    constructor(payload: UpdatedConsentPayload) : this(
        consents = payload.consents.map { UnrealServiceConsent(it) },
        controllerId = payload.controllerId,
        tcString = payload.tcString,
        uspString = payload.uspString,
    )
}
