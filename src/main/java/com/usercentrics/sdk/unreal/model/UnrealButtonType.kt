package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.ButtonType
import kotlinx.serialization.Serializable

/** A banner button's kind; the host sends the position. UNDEFINED has no SDK button. */
@Serializable
enum class UnrealButtonType {
    UNDEFINED,
    ACCEPT_ALL,
    DENY_ALL,
    MORE,
    SAVE,
    OK;

    fun toButtonType(): ButtonType? = when (this) {
        UNDEFINED -> null
        ACCEPT_ALL -> ButtonType.ACCEPT_ALL
        DENY_ALL -> ButtonType.DENY_ALL
        MORE -> ButtonType.MORE
        SAVE -> ButtonType.SAVE
        OK -> ButtonType.OK
    }
}
