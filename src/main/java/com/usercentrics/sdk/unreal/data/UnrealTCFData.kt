/*
 * Holds a serializable copy of TCF consent data, built from a TCFData by the secondary
 * constructor, which wraps purposes, special features and vendors in their Unreal types and passes
 * the rest through.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import kotlinx.serialization.Serializable

/**
 * featuresStandardText defaults to null, so encoded input without that field still decodes.
 */
@Serializable
public data class UnrealTCFData(
    val features: List<TCFFeature>,
    val purposes: List<UnrealTCFPurpose>,
    val specialFeatures: List<UnrealTCFSpecialFeature>,
    val specialPurposes: List<TCFSpecialPurpose>,
    val stacks: List<TCFStack>,
    val vendors: List<UnrealTCFVendor>,
    val tcString: String,
    val featuresStandardText: String? = null
) {
    /**
     * Mapping keeps each list's order and length; features, special purposes and stacks reuse the
     * source lists themselves.
     */
    public constructor(data: TCFData) : this(
        features = data.features,
        purposes = data.purposes.map(::UnrealTCFPurpose),
        specialFeatures = data.specialFeatures.map(::UnrealTCFSpecialFeature),
        specialPurposes = data.specialPurposes,
        stacks = data.stacks,
        vendors = data.vendors.map(::UnrealTCFVendor),
        tcString = data.tcString,
        featuresStandardText = data.featuresStandardText
    )
}
