/*
 * Part of the stand-in for the Usercentrics consent SDK, which is not served here. It holds only
 * the members that this project calls; see stubs/com/usercentrics/sdk/Usercentrics.kt.
 */
package com.usercentrics.sdk.v2.location.data

import kotlinx.serialization.Serializable

@Serializable
data class UsercentricsLocation(val countryCode: String, val regionCode: String)
