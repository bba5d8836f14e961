/*
 * Holds second-layer service decisions, a nullable CCPA toggle and active tab index.
 */
package com.usercentrics.sdk

internal data class UsercentricsSecondLayerState(
    val serviceDecisions: List<UsercentricsServiceDecision>,
    val ccpaOptOutToggleValue: Boolean?,
    val activeTabIndex: Int?,
)
