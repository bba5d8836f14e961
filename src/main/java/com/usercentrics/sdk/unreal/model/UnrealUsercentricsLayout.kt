/*
 * Maps the host's layout one to one onto the SDK's UsercentricsLayout.
 */
package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.UsercentricsLayout
import kotlinx.serialization.Serializable

/** The first layer's layout; the host sends the position. */
@Serializable
enum class UnrealUsercentricsLayout {
    /**
     * The ordinal serializer registered for this enum reads 0 as FULL and 3 as POPUP_BOTTOM, so
     * reordering these constants changes what the host's numbers mean.
     */
    FULL,
    SHEET,
    POPUP_CENTER,
    POPUP_BOTTOM;

    fun toUsercentricsLayout(): UsercentricsLayout = when (this) {
        FULL -> UsercentricsLayout.FULL
        SHEET -> UsercentricsLayout.SHEET
        POPUP_CENTER -> UsercentricsLayout.POPUP_CENTER
        POPUP_BOTTOM -> UsercentricsLayout.POPUP_BOTTOM
    }
}
