/*
 * Part of the stand-in for the Usercentrics consent SDK, which is not served here. It holds only
 * the members that this project calls; see stubs/com/usercentrics/sdk/Usercentrics.kt.
 */
package com.usercentrics.sdk.ui.extensions

import android.graphics.Color
import kotlin.math.roundToInt

/** Android's colour parsing; throws IllegalArgumentException for text it cannot read. */
fun unsafeParseColor(hex: String): Int = Color.parseColor(hex)

/** Folds [alpha] (0 to 1) into the colour as #AARRGGBB; text that is no colour is left as it is. */
fun String.withAlpha(alpha: Float): String = runCatching {
    String.format("#%02X%06X", (alpha.coerceIn(0f, 1f) * 255).roundToInt(), unsafeParseColor(this) and 0xFFFFFF)
}.getOrDefault(this)
