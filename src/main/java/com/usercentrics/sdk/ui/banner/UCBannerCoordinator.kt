/*
 * Chooses which second-layer tab opens first by resolving the tab to an index through the
 * settings.
 */
package com.usercentrics.sdk.ui.banner

import com.usercentrics.sdk.models.settings.SecondLayerTab
import com.usercentrics.sdk.models.settings.UCUISecondLayerSettings

internal fun withTab(

    state: SecondLayerInitialState?,

    settings: UCUISecondLayerSettings,

    tab: SecondLayerTab?,

): SecondLayerInitialState? {
    // A null tab returns the given state unchanged, even when that state is null.
    tab ?: return state
    val index = settings.resolveTabIndex(tab)

    return state?.copy(initialTab = index) ?: SecondLayerInitialState(initialTab = index)
}
