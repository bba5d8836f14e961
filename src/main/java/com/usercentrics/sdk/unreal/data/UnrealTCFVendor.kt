/*
 * Copies a TCFVendor into a data class that kotlinx.serialization can encode. The secondary
 * constructor does the copying. Most fields pass through unchanged. Consent, legitimate interest
 * consent and cookie max age are stored as strings.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendorRestriction
import com.usercentrics.tcf.core.model.gvl.VendorUrl
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization builds the serializer from the primary constructor's properties. The
 * defaults on deviceStorageDisclosureUrl, usesCookies, dataSharedOutsideEU and dataRetention let
 * decoding succeed when those keys are missing.
 */
@Serializable
data class UnrealTCFVendor(
    val features: List<IdAndName>,
    val flexiblePurposes: List<IdAndName>,
    val id: Int,
    val legitimateInterestPurposes: List<IdAndName>,
    val name: String,
    val policyUrl: String,
    val purposes: List<IdAndName>,
    val restrictions: List<TCFVendorRestriction>,
    val specialFeatures: List<IdAndName>,
    val specialPurposes: List<IdAndName>,
    val showConsentToggle: Boolean,
    val showLegitimateInterestToggle: Boolean,
    val usesNonCookieAccess: Boolean,
    val deviceStorageDisclosureUrl: String? = null,
    val usesCookies: Boolean = false,
    val cookieRefresh: Boolean,
    val dataSharedOutsideEU: Boolean = false,
    val dataRetention: UnrealDataRetention? = null,
    val dataCategories: List<IdAndName>,
    val vendorUrls: List<VendorUrl>,

    /**
     * Consent, as text.
     */
    val _consent: String,

    /**
     * Legitimate interest consent, as text.
     */
    val _legitimateInterestConsent: String,

    /**
     * Cookie consent max age seconds, as text.
     */
    val _cookieMaxAgeSeconds: String
) {
    /**
     * Arguments are passed by position, so their order must match the primary constructor exactly.
     * A null cookieRefresh or dataSharedOutsideEU becomes false. dataRetention is wrapped in
     * UnrealDataRetention only when present and stays null otherwise. The last three values go
     * through toString(), so a cookie max age of 86400 is stored as the text "86400".
     */
    constructor(
        vendor: TCFVendor
    ) : this(
        vendor.features,
        vendor.flexiblePurposes,
        vendor.id,
        vendor.legitimateInterestPurposes,
        vendor.name,
        vendor.policyUrl,
        vendor.purposes,
        vendor.restrictions,
        vendor.specialFeatures,
        vendor.specialPurposes,
        vendor.showConsentToggle,
        vendor.showLegitimateInterestToggle,
        vendor.usesNonCookieAccess,
        vendor.deviceStorageDisclosureUrl,
        vendor.usesCookies,
        vendor.cookieRefresh ?: false,
        vendor.dataSharedOutsideEU ?: false,
        vendor.dataRetention?.let { UnrealDataRetention(it) },
        vendor.dataCategories,
        vendor.vendorUrls,
        vendor.consent.toString(),
        vendor.legitimateInterestConsent.toString(),
        vendor.cookieMaxAgeSeconds.toString()
    )
}
