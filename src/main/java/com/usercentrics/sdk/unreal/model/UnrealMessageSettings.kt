/*
 * Converts the host's message text style into the SDK's MessageSettings field by field.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.MessageSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/** The first layer's message text style. */
@Serializable
data class UnrealMessageSettings(
    val textSize: Float? = null,
    @Contextual
    val alignment: UnrealSectionAlignment = UnrealSectionAlignment.UNDEFINED,
    val textColor: String? = null,
    val linkTextColor: String? = null,
    val underlineLink: Boolean? = null,
) {
    /**
     * The size goes through optionalValueOrNull and both colour strings through parseColor.
     * UNDEFINED alignment maps to null, and underlineLink passes through as it is.
     */
    fun toMessageSettings(): MessageSettings = MessageSettings(
        textSize = optionalValueOrNull(textSize),
        alignment = alignment.toSectionAlignment(),
        textColor = parseColor(textColor),
        linkTextColor = parseColor(linkTextColor),
        underlineLink = underlineLink,
    )
}
