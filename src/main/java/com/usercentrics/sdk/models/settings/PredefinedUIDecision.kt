package com.usercentrics.sdk.models.settings

/**
 * One service's decision in the banner: whether each consent type of the service is granted.
 */
data class PredefinedUIDecision(
    @JvmField val serviceId: String,
    @JvmField val value: Map<String, Boolean>,
)
