/*
 * Holds deserialized second-layer style options and copies them unchanged into the SDK's
 * SecondLayerStyleSettings.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.SecondLayerStyleSettings
import kotlinx.serialization.Serializable

@Serializable
data class UnrealSecondLayerStyleSettings(
    val showCloseButton: Boolean? = null,
) {
    /**
     * If the input omitted showCloseButton, null is passed through.
     */
    fun toSecondLayerSettings(): SecondLayerStyleSettings {
        return SecondLayerStyleSettings(
            showCloseButton = this.showCloseButton,
        )
    }
}
