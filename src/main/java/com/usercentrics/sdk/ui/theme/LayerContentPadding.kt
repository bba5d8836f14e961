/*
 * Holds padding values for each side of a layer's content.
 */
package com.usercentrics.sdk.ui.theme

data class LayerContentPadding(
    val top: Int,
    val bottom: Int,
    val start: Int,
    val end: Int
)
