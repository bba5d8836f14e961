/*
 * Converts one deserialized button entry into the SDK's ButtonSettings, passing the numbers and
 * colors through helper conversions.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.ButtonSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class UnrealButtonSettings(
    @Contextual
    val type: UnrealButtonType? = null,
    val textSize: Float? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val cornerRadius: Float? = null,
    val isAllCaps: Boolean? = null
) {
    fun toButtonSettings(): ButtonSettings? {
        // The return inside the argument list makes a null type return null for the whole entry;
        // cornerRadius is truncated, so 4.7 becomes 4.
        return ButtonSettings(
            type = type?.toButtonType() ?: return null,
            textSize = optionalValueOrNull(textSize),
            textColor = parseColor(textColor),
            backgroundColor = parseColor(backgroundColor),
            cornerRadius = optionalValueOrNull(cornerRadius)?.toInt(),
            isAllCaps = isAllCaps,
        )
    }
}
