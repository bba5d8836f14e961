/*
 * Holds the optional granular-consent message for a consent-or-pay second layer, null when absent.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

@Serializable
public data class ConsentOrPaySecondLayerSettings(
    val granularConsentMessage: String? = null,
)
