/*
 * Holds a button border's color and its width in dp.
 */
package com.usercentrics.sdk.ui.theme

data class ButtonBorderTheme(
    val color: Int,
    val widthInDp: Int
)
