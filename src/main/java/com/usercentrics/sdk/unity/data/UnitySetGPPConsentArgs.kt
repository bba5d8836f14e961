/*
 * Holds a GPP section name, field name and JSON value decoded with kotlinx.serialization, and
 * converts that value into a plain Kotlin type on request.
 */
package com.usercentrics.sdk.unity.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

@Serializable
data class UnitySetGPPConsentArgs(
    val sectionName: String,
    val fieldName: String,
    val value: JsonElement
) {
    /**
     * Returns a Boolean, Int, Double or String: a literal 3 gives Int 3, while 2.5 fails the Int
     * check and gives Double 2.5, and an object or array is returned as its JSON text.
     */
    fun resolveValue(): Any {
        return when {
            value is JsonPrimitive -> {
                // Booleans first, then values that fit in an Int, then doubles, else the raw content
                when {
                    value.booleanOrNull != null -> value.boolean
                    value.intOrNull != null -> value.int
                    value.doubleOrNull != null -> value.double
                    else -> value.content
                }
            }
            else -> value.toString()
        }
    }

    override fun toString(): String {
        return "UnitySetGPPConsentArgs(sectionName=$sectionName, fieldName=$fieldName, value=$value)"
    }
}
