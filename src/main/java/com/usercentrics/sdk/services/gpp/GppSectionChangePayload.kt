/*
 * Carries one string, data, as the payload of a GPP section change.
 */
package com.usercentrics.sdk.services.gpp

internal data class GppSectionChangePayload(
    val data: String,
)
