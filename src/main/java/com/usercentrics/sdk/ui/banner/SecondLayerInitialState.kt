package com.usercentrics.sdk.ui.banner

import com.usercentrics.sdk.models.settings.PredefinedUIDecision

/**
 * What the second layer opens with: the CCPA toggle, the selected tab and the decisions.
 */
internal data class SecondLayerInitialState(
    @JvmField val ccpaToggleValue: Boolean? = null,
    @JvmField val activeTabIndex: Int? = null,
    @JvmField val decisions: List<PredefinedUIDecision>? = null,
)
