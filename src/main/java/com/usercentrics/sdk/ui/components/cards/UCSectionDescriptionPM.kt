/*
 * Presentation model carrying a section description string, usable as a card component.
 */
package com.usercentrics.sdk.ui.components.cards

internal data class UCSectionDescriptionPM(
    val description: String,
) : UCCardComponent()
