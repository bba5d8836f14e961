@file:JvmName("UnrealBannerSettingsConverters")

package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.BannerSettings
import kotlinx.serialization.Serializable

/**
 * The banner's style as the Unreal host sends it; [toBannerSettings] converts it for the SDK.
 */
@Serializable
internal data class UnrealBannerSettings(
    val generalStyleSettings: UnrealGeneralStyleSettings? = null,
    val firstLayerStyleSettings: UnrealFirstLayerStyleSettings? = null,
    val secondLayerStyleSettings: UnrealSecondLayerStyleSettings? = null,
) {
    fun toBannerSettings(): BannerSettings = BannerSettings(
        generalStyleSettings = generalStyleSettings?.toGeneralStyleSettings(),
        firstLayerStyleSettings = firstLayerStyleSettings?.toFirstLayerSettings(),
        secondLayerStyleSettings = secondLayerStyleSettings?.toSecondLayerSettings(),
    )
}

/** A positive Float or Int, else null; see UnrealBannerSettingsKt. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> optionalValueOrNull(value: T?): T? = UnrealBannerSettingsKt.optionalValueOrNull(value) as T?

@JvmName("optionalValueOrNullOf")
internal fun <T : Any> T?.optionalValueOrNull(): T? = optionalValueOrNull(this)

/** The colour of a hex string, null for blank text; see UnrealBannerSettingsKt. */
internal fun parseColor(hex: String?): Int? = UnrealBannerSettingsKt.parseColor(hex)

@JvmName("parseColorOf")
internal fun String?.parseColor(): Int? = parseColor(this)
