/*
 * Turns the host's header image choice into the SDK's HeaderImageSettings: the image type picks
 * the variant, and the URL, alignment and height fill it.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.HeaderImageSettings
import com.usercentrics.sdk.UsercentricsImage
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The first layer's header image. An image type without an image URL, and UNDEFINED, give no
 * header settings.
 */
@Serializable
data class UnrealHeaderImageSettings(
    @Contextual
    val type: UnrealHeaderImageType = UnrealHeaderImageType.UNDEFINED,
    val imageUrl: String? = null,
    @Contextual
    val alignment: UnrealSectionAlignment = UnrealSectionAlignment.UNDEFINED,
    val height: Float? = null,
) {
    fun toHeaderImageSettings(): HeaderImageSettings? {
        // A null, empty or whitespace-only URL leaves image null, so EXTENDED and LOGO then return
        // null as well.
        val image = imageUrl?.takeIf { it.isNotBlank() }?.let { UsercentricsImage.ImageUrl(it) }
        return when (type) {
            UnrealHeaderImageType.UNDEFINED -> null
            UnrealHeaderImageType.HIDDEN -> HeaderImageSettings.Hidden
            UnrealHeaderImageType.EXTENDED -> image?.let { HeaderImageSettings.ExtendedLogoSettings(it) }
            UnrealHeaderImageType.LOGO -> image?.let {
                // The height goes through optionalValueOrNull, and UNDEFINED alignment becomes
                // null through toSectionAlignment.
                HeaderImageSettings.LogoSettings(it, alignment.toSectionAlignment(), optionalValueOrNull(height))
            }
        }
    }
}
