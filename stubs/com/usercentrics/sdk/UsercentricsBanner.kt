/*
 * Part of the stand-in for the Usercentrics consent SDK (see Usercentrics.kt): its banner and the
 * banner's style settings. The banner is a plain dialog that lists the services, with accept and
 * deny buttons; the answer carries the consents that the stand-in computed for that choice.
 */
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.ui.PredefinedUIInteraction

data class UsercentricsConsentUserResponse(
    val userInteraction: PredefinedUIInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String,
)

sealed class UsercentricsImage {
    data class ImageUrl(val url: String) : UsercentricsImage()
}

enum class LegalLinksSettings { FIRST_LAYER_ONLY, SECOND_LAYER_ONLY, BOTH, HIDDEN }

enum class SectionAlignment { START, CENTER, END }

enum class UsercentricsLayout { FULL, SHEET, POPUP_CENTER, POPUP_BOTTOM }

enum class ButtonType { ACCEPT_ALL, DENY_ALL, MORE, SAVE, OK }

sealed class HeaderImageSettings {
    data class ExtendedLogoSettings(val image: UsercentricsImage) : HeaderImageSettings()

    data class LogoSettings(val image: UsercentricsImage, val alignment: SectionAlignment?, val heightInDp: Float?) : HeaderImageSettings()

    object Hidden : HeaderImageSettings()
}

data class ToggleStyleSettings(
    val activeBackgroundColor: Int? = null,
    val inactiveBackgroundColor: Int? = null,
    val disabledBackgroundColor: Int? = null,
    val activeThumbColor: Int? = null,
    val inactiveThumbColor: Int? = null,
    val disabledThumbColor: Int? = null,
)

data class GeneralStyleSettings(
    val textColor: Int? = null,
    val layerBackgroundColor: Int? = null,
    val layerBackgroundSecondaryColor: Int? = null,
    val linkColor: Int? = null,
    val tabColor: Int? = null,
    val bordersColor: Int? = null,
    val toggleStyleSettings: ToggleStyleSettings? = null,
    val logoImage: UsercentricsImage? = null,
    val links: LegalLinksSettings? = null,
    val disableSystemBackButton: Boolean? = null,
    val statusBarColor: Int? = null,
    val windowFullscreen: Boolean? = null,
)

data class TitleSettings(val textSize: Float? = null, val alignment: SectionAlignment? = null, val textColor: Int? = null)

data class MessageSettings(
    val textSize: Float? = null,
    val alignment: SectionAlignment? = null,
    val textColor: Int? = null,
    val linkTextColor: Int? = null,
    val underlineLink: Boolean? = null,
)

data class ButtonSettings(
    val type: ButtonType,
    val textSize: Float? = null,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val cornerRadius: Int? = null,
    val isAllCaps: Boolean? = null,
)

sealed class ButtonLayout {
    data class Column(val buttons: List<ButtonSettings>) : ButtonLayout()

    data class Row(val buttons: List<ButtonSettings>) : ButtonLayout()

    data class Grid(val buttons: List<List<ButtonSettings>>) : ButtonLayout()
}

data class FirstLayerStyleSettings(
    val layout: UsercentricsLayout? = null,
    val headerImage: HeaderImageSettings? = null,
    val title: TitleSettings? = null,
    val message: MessageSettings? = null,
    val buttonLayout: ButtonLayout? = null,
    val backgroundColor: Int? = null,
    val cornerRadius: Int? = null,
    val overlayColor: Int? = null,
)

data class SecondLayerStyleSettings(val showCloseButton: Boolean? = null)

data class BannerSettings(
    val generalStyleSettings: GeneralStyleSettings? = null,
    val firstLayerStyleSettings: FirstLayerStyleSettings? = null,
    val secondLayerStyleSettings: SecondLayerStyleSettings? = null,
)

/**
 * bannerSettings is ignored in this stub, so no style, layout, logo, link or button setting
 * reaches the plain dialog, unlike the Usercentrics SDK, which applies these settings to the
 * banner it draws.
 */
class UsercentricsBanner(private val context: Context, bannerSettings: BannerSettings? = null) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show("Privacy settings", callback)

    /**
     * This stub shows the same service list and the same two buttons as the first layer, only
     * under another title, unlike the SDK's second layer, which offers per-service choices and can
     * be saved.
     */
    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = show("Privacy settings: services", callback)

    private fun show(title: String, callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val sdk = UsercentricsInternal.getInstance()
        fun answer(interaction: PredefinedUIInteraction, consents: List<UsercentricsServiceConsent>) =
            callback(UsercentricsConsentUserResponse(interaction, consents, sdk.getControllerId()))
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(sdk.getConsents().joinToString("\n") { "${it.dataProcessor} (${it.category})" })
            .setPositiveButton("Accept all") { _, _ -> answer(PredefinedUIInteraction.ACCEPT_ALL, sdk.acceptAll(UsercentricsConsentType.EXPLICIT)) }
            .setNegativeButton("Deny all") { _, _ -> answer(PredefinedUIInteraction.DENY_ALL, sdk.denyAll(UsercentricsConsentType.EXPLICIT)) }
            .setOnCancelListener { answer(PredefinedUIInteraction.NO_INTERACTION, sdk.getConsents()) }
            .create()
        dialog.show()
    }
}
