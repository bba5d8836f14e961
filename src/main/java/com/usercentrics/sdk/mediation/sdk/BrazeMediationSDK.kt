/*
 * Passes a consent decision to Braze by enabling or disabling its SDK with the given Android
 * context. With no context, it logs and returns false. Any thrown failure, including Braze being
 * absent at runtime, is logged and also returns false, so callers learn whether consent reached
 * Braze.
 */
package com.usercentrics.sdk.mediation.sdk

import android.content.Context
import com.braze.Braze
import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.mediation.MediationSDK
import com.usercentrics.sdk.models.common.UsercentricsVariant

/**
 * Braze Mediation SDK for Android.
 *
 * Enables or disables the Braze SDK based on consent.
 */
class BrazeMediationSDK(
    override val name: String,
    override val logger: UsercentricsLogger,
    private val context: Context?,
) : MediationSDK(name, logger) {

    override fun apply(enabled: Boolean, variant: UsercentricsVariant): Boolean {
        val ctx = context
        if (ctx == null) {
            logger.debug("Braze consent not applied: no context available")
            return false
        }

        // The class lookup runs first so a missing Braze class fails inside runCatching rather
        // than crashing the caller.
        return runCatching {
            // Throws when Braze is not on the classpath
            Class.forName("com.braze.Braze")
            if (enabled) {
                Braze.enableSdk(ctx)
            } else {
                Braze.disableSdk(ctx)
            }
            true
        }.getOrElse { throwable ->
            logError(throwable)
            false
        }
    }
}
