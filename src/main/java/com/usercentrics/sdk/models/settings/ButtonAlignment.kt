/*
 * Turns a stored alignment string into a button layout choice.
 */
package com.usercentrics.sdk.models.settings

import java.util.Locale

enum class ButtonAlignment {
    HORIZONTAL,
    VERTICAL,
    DEFAULT;

    companion object {
        fun from(value: String?): ButtonAlignment {
            // Locale.ROOT keeps casing independent of the device locale; null or an unknown value
            // such as "grid" gives DEFAULT.
            return when (value?.uppercase(Locale.ROOT)) {
                "HORIZONTAL" -> HORIZONTAL
                "VERTICAL" -> VERTICAL
                else -> DEFAULT
            }
        }
    }
}
