/*
 * Fits Amazon Ads into the mediation contract. The on/off call reports success without acting. The
 * granular call reads the ad-storage and ad-user-data signals, logs them with the vendor id, and
 * also reports success.
 */
package com.usercentrics.sdk.mediation.sdk

import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.mediation.MediationSDK
import com.usercentrics.sdk.mediation.data.MediationGranularConsent
import com.usercentrics.sdk.models.common.UsercentricsVariant

/**
 * Amazon Ads Mediation sdk for Android.
 */
class AmazonAdsMediationSDK(
    name: String,
    logger: UsercentricsLogger,
    vendorId: Int,
) : MediationSDK(name, logger, vendorId) {

    override fun apply(
        enabled: Boolean,
        variant: UsercentricsVariant
    ): Boolean {
        return true
    }

    override fun applyGranular(consent: MediationGranularConsent): Boolean {
        val storageSignal = consent.adStorage
        val adUserDataSignal = consent.adUserData

        // The two signals are only logged here, so the result is true whatever their values.
        logger.debug(
            "[Amazon Consent Signal] Built granular consent for vendor $vendorId: adStorage=$storageSignal, adUserData=$adUserDataSignal"
        )
        return true
    }
}
