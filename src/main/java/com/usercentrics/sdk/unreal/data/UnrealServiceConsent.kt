/*
 * Builds a serializable copy of a UsercentricsServiceConsent, copying every field directly except
 * the consent type, which is stored as a string.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import com.usercentrics.sdk.UsercentricsServiceConsent
import kotlinx.serialization.Serializable

@Serializable
data class UnrealServiceConsent(
    val templateId: String,
    val status: Boolean,
    val history: List<UsercentricsConsentHistoryEntry>,
    val dataProcessor: String,
    val version: String,
    val isEssential: Boolean,
    val _type: String,
    val category: String
) {
    /**
     * _type depends on the enum constant's position, so reordering that enum changes serialized
     * values; for example, ordinal 2 becomes "2".
     */
    constructor(consent: UsercentricsServiceConsent) : this(
        templateId = consent.templateId,
        status = consent.status,
        history = consent.history,
        dataProcessor = consent.dataProcessor,
        version = consent.version,
        isEssential = consent.isEssential,
        // The consent type is passed on as its ordinal, or "null" when absent.
        _type = consent.type?.ordinal.toString(),
        category = consent.category
    )
}
