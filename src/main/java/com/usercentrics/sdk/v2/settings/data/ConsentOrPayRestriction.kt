/*
 * Holds one restriction as an id and a value; only the value decides flexibility, ignoring case.
 */
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when either key is missing.
 */
@Serializable
public data class ConsentOrPayRestriction(
    val id: Int,
    val value: String,
) {
    // Computed property to determine if restriction is flexible
    val isFlexible: Boolean
        get() = value.equals("FLEXIBLE", ignoreCase = true)
}
