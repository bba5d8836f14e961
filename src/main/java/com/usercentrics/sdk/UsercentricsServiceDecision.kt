/*
 * Records one service's consent, mapping each consent type to a granted flag.
 */
package com.usercentrics.sdk

data class UsercentricsServiceDecision(
    val serviceId: String,
    val consentTypeValues: Map<String, Boolean>,
)
