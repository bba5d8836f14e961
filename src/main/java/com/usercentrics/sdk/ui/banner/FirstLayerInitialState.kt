/*
 * Holds an optional CCPA toggle value and decision list, both null by default.
 */
package com.usercentrics.sdk.ui.banner

import com.usercentrics.sdk.models.settings.PredefinedUIDecision

internal data class FirstLayerInitialState(
    val ccpaToggleValue: Boolean? = null,
    val decisions: List<PredefinedUIDecision>? = null,
)
