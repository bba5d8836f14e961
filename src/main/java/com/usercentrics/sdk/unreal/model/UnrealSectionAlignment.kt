package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.SectionAlignment
import kotlinx.serialization.Serializable

/** A text's alignment; the host sends the position. UNDEFINED leaves the SDK's default. */
@Serializable
enum class UnrealSectionAlignment {
    UNDEFINED,
    START,
    CENTER,
    END;

    fun toSectionAlignment(): SectionAlignment? = when (this) {
        UNDEFINED -> null
        START -> SectionAlignment.START
        CENTER -> SectionAlignment.CENTER
        END -> SectionAlignment.END
    }
}
