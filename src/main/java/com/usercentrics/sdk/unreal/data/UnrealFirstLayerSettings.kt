package com.usercentrics.sdk.unreal.data

import kotlinx.serialization.Serializable

/** The TCF first-layer flags and id lists of the publisher's TCF 2 settings. */
@Serializable
data class UnrealFirstLayerSettings(
    val shouldCollectConsent: Boolean,
    val useCustomPurposeNames: Boolean,
    val useCustomVendorNames: Boolean,
    val isZoomedVendorView: Boolean,
    val publisherPurposeIds: List<Int>,
    val publisherVendorIds: List<Int>,
    val shouldConsiderSpecialFeatures: Boolean,
    val firstLayerHideToggles: Boolean,
    val shouldConsiderVendorsWithoutPurpose: Boolean,
    val shouldConsiderVendorsWithCustomPurpose: Boolean,
    val shouldConsiderVendorsWithoutIAB: Boolean,
)
