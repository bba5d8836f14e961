/*
 * Holds consent-or-pay settings as a serializable data class in which every field has a default,
 * so input that omits a key decodes to that default.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/**
 * Absent input leaves consent-or-pay disabled with vendor toggles and the TCF signal on, empty
 * maps, and null links, button text, colours and layer settings.
 */
@Serializable
internal data class ConsentOrPaySettings(
    val enableConsentOrPay: Boolean = false,
    val showTogglesForVendors: Boolean = true,
    val publisherRestrictions: Map<String, String> = emptyMap(),
    val specialFeatures: Map<String, String> = emptyMap(),
    val includeTcfSignalForRejectedUsers: Boolean = true,
    val loginLink: String? = null,
    val rejectLink: String? = null,
    val rejectButtonText: String? = null,
    val rejectButtonBgColor: String? = null,
    val rejectButtonTextColor: String? = null,
    val firstLayer: ConsentOrPayFirstLayerSettings? = null,
    val secondLayer: ConsentOrPaySecondLayerSettings? = null
)
