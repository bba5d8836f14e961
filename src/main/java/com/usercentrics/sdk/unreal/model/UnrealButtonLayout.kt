/*
 * Maps a serialized button layout description onto the SDK's ButtonLayout, choosing the variant
 * from type and converting each entry through UnrealButtonSettings.toButtonSettings.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.ButtonLayout
import com.usercentrics.sdk.ButtonSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Layout of the buttons, converted to a [ButtonLayout] by [toButtonLayout].
 *
 * Type of layouts:
 *
 * COLUMN - uses [buttons].
 * ROW - uses [buttons].
 * GRID - uses [gridButtons], one list of buttons per row.
 */
@Serializable
data class UnrealButtonLayout(
    @Contextual
    val type: UnrealButtonLayoutType = UnrealButtonLayoutType.UNDEFINED,
    val buttons: List<UnrealButtonSettings> = listOf(),
    val gridButtons: List<UnrealButtonSettingsRow> = listOf()
) {
    /**
     * Entries whose conversion yields null are dropped, so a COLUMN of three buttons where one has
     * no type becomes a Column of two; UNDEFINED yields no layout at all.
     */
    fun toButtonLayout(): ButtonLayout? {
        return when (type) {
            UnrealButtonLayoutType.UNDEFINED ->
                null
            UnrealButtonLayoutType.COLUMN ->
                ButtonLayout.Column(buttons.mapNotNull { it.toButtonSettings() })
            UnrealButtonLayoutType.ROW ->
                ButtonLayout.Row(buttons.mapNotNull { it.toButtonSettings() })
            // Each row keeps its own inner list even if every button in it is dropped, which
            // leaves an empty row in the grid.
            UnrealButtonLayoutType.GRID ->
                ButtonLayout.Grid(
                    gridButtons.map { row ->
                        row.buttons.mapNotNull { it.toButtonSettings() }
                    }
                )
        }
    }
}
