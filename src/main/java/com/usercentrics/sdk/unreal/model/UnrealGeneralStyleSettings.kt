/*
 * Decodes a general UI style payload into a serializable model and converts it into the SDK's
 * GeneralStyleSettings. Three Android-specific keys are mapped to shorter property names, while
 * color strings, nested toggle settings, the logo URL and legal links are each converted before
 * one GeneralStyleSettings is built.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.GeneralStyleSettings
import com.usercentrics.sdk.LegalLinksSettings
import com.usercentrics.sdk.ToggleStyleSettings
import com.usercentrics.sdk.UsercentricsImage
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null except links, so a payload missing any key still decodes. The
 * Android-prefixed keys are renamed through SerialName.
 */
@Serializable
internal data class UnrealGeneralStyleSettings(
    @SerialName("androidDisableSystemBackButton")
    val disableSystemBackButton: Boolean? = null,

    @SerialName("androidStatusBarColor")
    val statusBarColor: String? = null,

    @SerialName("androidWindowFullscreen")
    val windowFullscreen: Boolean? = null,

    val textColor: String? = null,
    val layerBackgroundColor: String? = null,
    val layerBackgroundSecondaryColor: String? = null,
    val linkColor: String? = null,
    val tabColor: String? = null,
    val bordersColor: String? = null,
    val toggleStyleSettings: UnrealToggleStyleSettings? = null,
    val logoImageUrl: String? = null,
    @Contextual
    val links: UnrealLegalLinksSettings = UnrealLegalLinksSettings.UNDEFINED,
) {

    fun toGeneralStyleSettings(): GeneralStyleSettings {
        // Each color string, null or not, goes through the parseColor extension, and its result is
        // passed on unchanged.
        val statusBarColorConverted = statusBarColor.parseColor()
        val textColorConverted = textColor.parseColor()
        val layerBackgroundColorConverted = layerBackgroundColor.parseColor()
        val layerBackgroundSecondaryColorConverted = layerBackgroundSecondaryColor.parseColor()
        val linkColorConverted = linkColor.parseColor()
        val tabColorConverted = tabColor.parseColor()
        val bordersColorConverted = bordersColor.parseColor()

        // Nested toggle settings are converted only when present; otherwise the result stays null.
        val settings: ToggleStyleSettings? = toggleStyleSettings?.toToggleStyleSettings()
        // A null, empty or whitespace-only URL such as "  " yields no logo image rather than an
        // ImageUrl.
        val imageUrl = logoImageUrl.let { if (it.isNullOrBlank()) null else UsercentricsImage.ImageUrl(it) }
        // Links are always converted because the property defaults to UNDEFINED instead of null.
        val legalLinks: LegalLinksSettings = links.toLegalLinksSettings()

        // The Boolean flags pass through as decoded, null included.
        return GeneralStyleSettings(
            disableSystemBackButton = disableSystemBackButton,
            statusBarColor = statusBarColorConverted,
            windowFullscreen = windowFullscreen,
            textColor = textColorConverted,
            layerBackgroundColor = layerBackgroundColorConverted,
            layerBackgroundSecondaryColor = layerBackgroundSecondaryColorConverted,
            linkColor = linkColorConverted,
            tabColor = tabColorConverted,
            bordersColor = bordersColorConverted,
            toggleStyleSettings = settings,
            logoImage = imageUrl,
            links = legalLinks,
        )
    }
}
