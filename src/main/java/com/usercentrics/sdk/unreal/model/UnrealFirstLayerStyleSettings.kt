/*
 * Holds first-layer style values decoded from serialized input and turns them into the SDK's
 * FirstLayerStyleSettings, passing each nested model through its own converter and parsing the
 * color strings.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.ui.extensions.withAlpha
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode cleanly; layout needs a contextual serializer
 * registered with the decoder.
 */
@Serializable
internal data class UnrealFirstLayerStyleSettings(
    @Contextual
    val layout: UnrealUsercentricsLayout? = null,
    val headerImage: UnrealHeaderImageSettings? = null,
    val title: UnrealTitleSettings? = null,
    val message: UnrealMessageSettings? = null,
    val buttonLayout: UnrealButtonLayout? = null,
    val backgroundColor: String? = null,
    val cornerRadius: Float? = null,
    val overlayColor: String? = null,
    val overlayAlpha: Float = 1f,
) {
    fun toFirstLayerSettings(): FirstLayerStyleSettings {
        // Arguments are positional, so their order must match the FirstLayerStyleSettings
        // constructor; toInt truncates, so a radius of 12.7 becomes 12.
        return FirstLayerStyleSettings(
            layout?.toUsercentricsLayout(),
            headerImage?.toHeaderImageSettings(),
            title?.toTitleSettings(),
            message?.toMessageSettings(),
            buttonLayout?.toButtonLayout(),
            parseColor(backgroundColor),
            cornerRadius.optionalValueOrNull()?.toInt(),
            // The overlay alpha is folded into the overlay color before parsing
            parseColor(overlayColor?.withAlpha(overlayAlpha)),
        )
    }
}
