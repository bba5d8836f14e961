/*
 * Serializable row of button settings; a missing buttons key decodes to an empty list.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.Serializable

@Serializable
data class UnrealButtonSettingsRow(
    val buttons: List<UnrealButtonSettings> = emptyList(),
)
