package com.usercentrics.sdk.unreal.data

import com.usercentrics.tcf.core.model.gvl.DataRetention
import kotlinx.serialization.Serializable

/** How long a vendor keeps data, in days: in general, and per purpose and special purpose id. */
@Serializable
data class UnrealDataRetention(
    val stdRetention: Int?,
    val purposes: Map<Int, Int>,
    val specialPurposes: Map<Int, Int>,
) {
    constructor(retention: DataRetention) : this(retention.stdRetention, retention.purposes, retention.specialPurposes)
}
