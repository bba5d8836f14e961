/*
 * Describes the GPP API state as one immutable value. With no arguments it reports a hidden,
 * loaded CMP, signals not ready, no applicable sections, an empty GPP string and the two supported
 * APIs listed below.
 */
package com.usercentrics.sdk.services.gpp

internal data class GppApiData(
    val cmpId: Int = CMP_ID,
    val cmpDisplayStatus: CmpDisplayStatus = CmpDisplayStatus.HIDDEN,
    val cmpStatus: CmpStatus = CmpStatus.LOADED,
    val signalStatus: SignalStatus = SignalStatus.NOT_READY,
    val supportedAPIs: Map<Int, String> = SUPPORTED_APIS,
    val applicableSections: List<Int> = emptyList(),
    val gppString: String = "",
    val parsedSections: Map<String, Map<String, Any>> = emptyMap()
) {
    companion object {
        const val CMP_ID = 5

        val SUPPORTED_APIS: Map<Int, String> = mapOf(
            7 to "usnat",
            13 to "usfl"
        )
    }
}
