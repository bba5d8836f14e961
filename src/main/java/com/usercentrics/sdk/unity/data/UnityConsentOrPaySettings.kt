/*
 * Serializable flat copy of consent-or-pay settings: the secondary constructor copies the two
 * flags, keeps only the keys of the publisher-restriction and special-feature maps, and takes the
 * TCF2 lists when TCF2 settings are given.
 */
package com.usercentrics.sdk.unity.data

import com.usercentrics.sdk.v2.settings.data.ConsentOrPayRestriction
import com.usercentrics.sdk.v2.settings.data.ConsentOrPaySettings
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import kotlinx.serialization.Serializable

@Serializable
data class UnityConsentOrPaySettings(
    val enableConsentOrPay: Boolean,
    val showTogglesForVendors: Boolean,
    val publisherRestrictions: List<String>,
    val specialFeatures: List<String>,
    val changedPurposesConsentOrPay: List<ConsentOrPayRestriction>? = null,
    val specialFeaturesConsentOrPay: List<ConsentOrPayRestriction>? = null,
) {
    /**
     * With no TCF2 settings, or null changedPurposes, the matching ConsentOrPay list stays null;
     * the key lists follow each map's iteration order.
     */
    internal constructor(
        consentOrPay: ConsentOrPaySettings,
        tcf2: TCF2Settings? = null,
    ) : this(
        enableConsentOrPay = consentOrPay.enableConsentOrPay,
        showTogglesForVendors = consentOrPay.showTogglesForVendors,
        publisherRestrictions = consentOrPay.publisherRestrictions.keys.toList(),
        specialFeatures = consentOrPay.specialFeatures.keys.toList(),
        changedPurposesConsentOrPay = tcf2?.changedPurposes?.purposes,
        specialFeaturesConsentOrPay = tcf2?.specialFeaturesConsentOrPay,
    )
}
