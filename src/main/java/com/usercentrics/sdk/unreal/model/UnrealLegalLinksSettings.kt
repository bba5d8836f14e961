package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.LegalLinksSettings
import kotlinx.serialization.Serializable

/** Where the legal links show; the host sends the position. UNDEFINED shows them on both layers. */
@Serializable
enum class UnrealLegalLinksSettings {
    UNDEFINED,
    FIRST_LAYER_ONLY,
    SECOND_LAYER_ONLY,
    BOTH,
    HIDDEN;

    fun toLegalLinksSettings(): LegalLinksSettings = when (this) {
        UNDEFINED, BOTH -> LegalLinksSettings.BOTH
        FIRST_LAYER_ONLY -> LegalLinksSettings.FIRST_LAYER_ONLY
        SECOND_LAYER_ONLY -> LegalLinksSettings.SECOND_LAYER_ONLY
        HIDDEN -> LegalLinksSettings.HIDDEN
    }
}
