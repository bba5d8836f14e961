/*
 * Forwards a consent decision to the Airbridge SDK by starting or stopping its tracking, and
 * reports whether that worked.
 */
package com.usercentrics.sdk.mediation.sdk

import co.ab180.airbridge.Airbridge
import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.mediation.MediationSDK
import com.usercentrics.sdk.models.common.UsercentricsVariant

class AirBridgeMediationSDK(
    override val name: String,
    override val logger: UsercentricsLogger,
) : MediationSDK(name, logger) {

    override fun apply(consent: Boolean, variant: UsercentricsVariant): Boolean {
        return try {
            // Probes for the Airbridge class first, so an app without that library fails here and
            // lands in the catch.
            Class.forName("co.ab180.airbridge.Airbridge")

            if (consent) {
               Airbridge.startTracking()
            } else {
               Airbridge.stopTracking()
            }
            true
        } catch (error: Exception) {
            // Any exception goes to the base class handler and yields false instead of
            // propagating.
            handleException(error)
            false
        }
    }
}
