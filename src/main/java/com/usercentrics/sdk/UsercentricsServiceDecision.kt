/*
 * Records one service's consent, mapping each consent type to a granted flag.
 */
package com.usercentrics.sdk

data class UsercentricsServiceDecision(
    @JvmField val serviceId: String,
    @JvmField val consentTypeValues: Map<String, Boolean>,
)
