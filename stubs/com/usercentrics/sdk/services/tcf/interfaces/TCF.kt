/*
 * Part of the stand-in for the Usercentrics consent SDK, which is not served here. It holds only
 * the members that this project calls; see stubs/com/usercentrics/sdk/Usercentrics.kt.
 */
package com.usercentrics.sdk.services.tcf.interfaces

import com.usercentrics.tcf.core.model.RestrictionType
import com.usercentrics.tcf.core.model.gvl.DataRetention
import com.usercentrics.tcf.core.model.gvl.VendorUrl
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class IdAndName(val id: Int, val name: String)

@Serializable
data class TCFFeature(val purposeDescription: String, val illustrations: List<String>, val id: Int, val name: String)

@Serializable
data class TCFSpecialPurpose(val purposeDescription: String, val illustrations: List<String>, val id: Int, val name: String)

@Serializable
data class TCFStack(
    val description: String = "",
    val id: Int,
    val name: String,
    val purposeIds: List<Int> = emptyList(),
    val specialFeatureIds: List<Int> = emptyList(),
)

@Serializable
data class TCFVendorRestriction(val purposeId: Int, @Contextual val restrictionType: RestrictionType)

data class TCFPurpose(
    val purposeDescription: String,
    val illustrations: List<String>,
    val id: Int,
    val name: String,
    val consent: Boolean?,
    val isPartOfASelectedStack: Boolean,
    val legitimateInterestConsent: Boolean?,
    val showConsentToggle: Boolean,
    val showLegitimateInterestToggle: Boolean,
    val stackId: Int?,
)

data class TCFSpecialFeature(
    val purposeDescription: String,
    val illustrations: List<String>,
    val id: Int,
    val name: String,
    val consent: Boolean?,
    val isPartOfASelectedStack: Boolean,
    val stackId: Int?,
    val showConsentToggle: Boolean,
)

data class TCFVendor(
    val consent: Boolean?,
    val features: List<IdAndName>,
    val flexiblePurposes: List<IdAndName>,
    val id: Int,
    val legitimateInterestConsent: Boolean?,
    val legitimateInterestPurposes: List<IdAndName>,
    val name: String,
    val policyUrl: String,
    val purposes: List<IdAndName>,
    val restrictions: List<TCFVendorRestriction>,
    val specialFeatures: List<IdAndName>,
    val specialPurposes: List<IdAndName>,
    val showConsentToggle: Boolean,
    val showLegitimateInterestToggle: Boolean,
    val cookieMaxAgeSeconds: Long?,
    val usesNonCookieAccess: Boolean,
    val deviceStorageDisclosureUrl: String?,
    val usesCookies: Boolean,
    val cookieRefresh: Boolean?,
    val dataSharedOutsideEU: Boolean?,
    val dataRetention: DataRetention?,
    val dataCategories: List<IdAndName>,
    val vendorUrls: List<VendorUrl>,
)

data class TCFData(
    val features: List<TCFFeature>,
    val purposes: List<TCFPurpose>,
    val specialFeatures: List<TCFSpecialFeature>,
    val specialPurposes: List<TCFSpecialPurpose>,
    val stacks: List<TCFStack>,
    val vendors: List<TCFVendor>,
    val tcString: String,
    val featuresStandardText: String? = null,
)

@Serializable
data class TCFUserDecisionOnPurpose(val id: Int, val consent: Boolean? = null, val legitimateInterestConsent: Boolean? = null)

@Serializable
data class TCFUserDecisionOnSpecialFeature(val id: Int, val consent: Boolean? = null)

@Serializable
data class TCFUserDecisionOnVendor(val id: Int, val consent: Boolean? = null, val legitimateInterestConsent: Boolean? = null)

@Serializable
data class TCFUserDecisions(
    val purposes: List<TCFUserDecisionOnPurpose>? = null,
    val specialFeatures: List<TCFUserDecisionOnSpecialFeature>? = null,
    val vendors: List<TCFUserDecisionOnVendor>? = null,
)
