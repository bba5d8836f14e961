package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.Serializable

/** Which header image the first layer shows; the host sends the position. */
@Serializable
enum class UnrealHeaderImageType { UNDEFINED, EXTENDED, LOGO, HIDDEN }
