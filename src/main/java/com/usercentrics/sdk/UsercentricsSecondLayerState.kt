/*
 * Holds second-layer service decisions, a nullable CCPA toggle and active tab index.
 */
package com.usercentrics.sdk

internal data class UsercentricsSecondLayerState(
    @JvmField val serviceDecisions: List<UsercentricsServiceDecision>,
    @JvmField val ccpaOptOutToggleValue: Boolean?,
    @JvmField val activeTabIndex: Int?,
)
