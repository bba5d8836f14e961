/*
 * Carries the optional display texts for a consent-or-pay first layer, decoded with
 * kotlinx.serialization.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key still decodes and leaves that text unset.
 */
@Serializable
public data class ConsentOrPayFirstLayerSettings(
    val headerTitle: String? = null,
    val optinBannerTitle: String? = null,
    val optinBannerMessage: String? = null,
    val rejectAndSubscribeTitle: String? = null,
    val rejectAndSubscribeBannerMessage: String? = null,
    val pricingText: String? = null,
    val subscriberLoginMessage: String? = null,
    val subscriberLoginHyperlinkText: String? = null,
)
