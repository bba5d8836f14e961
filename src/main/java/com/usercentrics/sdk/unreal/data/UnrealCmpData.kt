package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.models.common.UsercentricsVariant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/** The parts of the CMP data that the host reads; the variant goes as its position. */
@Serializable
data class UnrealCmpData(
    @Contextual val activeVariant: UsercentricsVariant,
    val settingsId: String,
    val version: String,
)
