/*
 * Holds first-layer service decisions and a nullable CCPA opt-out toggle.
 */
package com.usercentrics.sdk

internal data class UsercentricsFirstLayerState(
    val serviceDecisions: List<UsercentricsServiceDecision>,
    val ccpaOptOutToggleValue: Boolean?,
)
