/*
 * Part of the stand-in for the Usercentrics consent SDK, which is not served here. It holds only
 * the members that this project calls; see stubs/com/usercentrics/sdk/Usercentrics.kt.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

enum class ConsentDisclosureType { COOKIE, WEB, APP }

enum class PublishedAppPlatform { ANDROID, IOS, TV_OS }

@Serializable
data class TCF2ChangedPurposes(val purposes: List<ConsentOrPayRestriction> = emptyList())

@Serializable
data class TCF2Settings(
    val shouldCollectConsent: Boolean = true,
    val useCustomPurposeNames: Boolean = false,
    val useCustomVendorNames: Boolean = false,
    val isZoomedVendorView: Boolean = false,
    val publisherPurposeIds: List<Int> = emptyList(),
    val publisherVendorIds: List<Int> = emptyList(),
    val shouldConsiderSpecialFeatures: Boolean = true,
    val firstLayerHideToggles: Boolean = false,
    val shouldConsiderVendorsWithoutPurpose: Boolean = false,
    val shouldConsiderVendorsWithCustomPurpose: Boolean = false,
    val shouldConsiderVendorsWithoutIAB: Boolean = false,
    val changedPurposes: TCF2ChangedPurposes? = null,
    val specialFeaturesConsentOrPay: List<ConsentOrPayRestriction>? = null,
)
