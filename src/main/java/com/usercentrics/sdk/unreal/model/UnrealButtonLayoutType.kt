package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.Serializable

/** How the first layer's buttons are laid out; the host sends the position. */
@Serializable
enum class UnrealButtonLayoutType { UNDEFINED, COLUMN, ROW, GRID }
