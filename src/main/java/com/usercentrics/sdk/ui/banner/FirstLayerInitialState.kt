/*
 * Holds an optional CCPA toggle value and decision list, both null by default.
 */
package com.usercentrics.sdk.ui.banner

import com.usercentrics.sdk.models.settings.PredefinedUIDecision

internal data class FirstLayerInitialState(
    @JvmField val ccpaToggleValue: Boolean? = null,
    @JvmField val decisions: List<PredefinedUIDecision>? = null,
)
