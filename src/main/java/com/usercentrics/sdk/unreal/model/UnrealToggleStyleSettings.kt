/*
 * Converts the six hex colour strings of the consent toggles into the SDK's ToggleStyleSettings.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.ToggleStyleSettings
import kotlinx.serialization.Serializable

/** The consent toggles' colours, as hex strings. */
@Serializable
data class UnrealToggleStyleSettings(
    val activeBackgroundColor: String? = null,
    val inactiveBackgroundColor: String? = null,
    val disabledBackgroundColor: String? = null,
    val activeThumbColor: String? = null,
    val inactiveThumbColor: String? = null,
    val disabledThumbColor: String? = null,
) {
    /**
     * Each field goes through parseColor on its own, and the names match one to one, so a new
     * colour needs both a field above and an argument here.
     */
    fun toToggleStyleSettings(): ToggleStyleSettings = ToggleStyleSettings(
        activeBackgroundColor = parseColor(activeBackgroundColor),
        inactiveBackgroundColor = parseColor(inactiveBackgroundColor),
        disabledBackgroundColor = parseColor(disabledBackgroundColor),
        activeThumbColor = parseColor(activeThumbColor),
        inactiveThumbColor = parseColor(inactiveThumbColor),
        disabledThumbColor = parseColor(disabledThumbColor),
    )
}
