/*
 * Holds first-layer service decisions and a nullable CCPA opt-out toggle.
 */
package com.usercentrics.sdk

internal data class UsercentricsFirstLayerState(
    @JvmField val serviceDecisions: List<UsercentricsServiceDecision>,
    @JvmField val ccpaOptOutToggleValue: Boolean?,
)
