/*
 * Part of the stand-in for the Usercentrics consent SDK, which is not served here. It holds only
 * the members that this project calls; see stubs/com/usercentrics/sdk/Usercentrics.kt.
 */
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

@Serializable
data class VendorUrl(val langId: String, val privacy: String? = null, val legIntClaim: String? = null)

/** Days a vendor keeps data: in general, and per purpose and special purpose id. */
@Serializable
data class DataRetention(
    val stdRetention: Int? = null,
    val purposes: Map<Int, Int> = emptyMap(),
    val specialPurposes: Map<Int, Int> = emptyMap(),
)
