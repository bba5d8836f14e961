package com.usercentrics.sdk.services.gpp

/**
 * Snapshot of the GPP model.
 *
 * - [gppString]: Encoded GPP string
 * - [applicableSections]: Active section IDs (e.g., `[13]` for US-FL, `[7]` for US-Natl)
 * - [sections]: Parsed field values keyed by section name, then field name.
 */
data class GppData(
    val gppString: String,
    val applicableSections: List<Int>,
    val sections: Map<String, Map<String, Any>>
)
