/*
 * Holds deserialized title styling and converts it into the SDK's TitleSettings, passing each
 * field through a helper.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.TitleSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class UnrealTitleSettings(
    @Contextual
    val alignment: UnrealSectionAlignment = UnrealSectionAlignment.UNDEFINED,
    val textSize: Float? = null,
    val textColor: String? = null,
) {
    fun toTitleSettings(): TitleSettings {
        return TitleSettings(
            textSize = this.textSize.optionalValueOrNull(),
            alignment = this.alignment.toSectionAlignment(),
            textColor = parseColor(this.textColor),
        )
    }
}
