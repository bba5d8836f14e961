/*
 * Checks two error shapes. One is the maps that ErrorType subclasses flatten to: each has a "type"
 * key holding the subclass name and an "internalMessage" key, followed by that subtype's own
 * fields. The other is the Parcel round trip of ErrorModel, which writes a model, rewinds the
 * parcel and reads it back through CREATOR.
 */
package com.brinetia

import android.os.Parcel
import com.brinetia.library.network.model.ErrorModel
import com.brinetia.loyaltyshop.model.network.ErrorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorTypesTest {
    @Test
    fun toMapCarriesTypeAndSubtypeFields() {
        assertEquals(
            mapOf("type" to "ApiErrorType", "internalMessage" to "x", "message" to "m", "domain" to "d", "code" to 7),
            ErrorType.ApiErrorType("m", "d", 7, "x").toMap()
        )
        assertEquals(
            mapOf("type" to "UiValidationErrorType", "internalMessage" to null, "messageId" to 5),
            ErrorType.UiValidationErrorType(5).toMap()
        )
        assertEquals(
            mapOf("type" to "ForbiddenErrorType", "internalMessage" to null),
            ErrorType.ForbiddenErrorType().toMap()
        )
        // UnexpectedErrorType takes its internalMessage from the wrapped throwable's message, so
        // "boom" comes back here.
        assertEquals("boom", ErrorType.UnexpectedErrorType(IllegalStateException("boom")).internalMessage)
    }

    @Test
    fun errorModelSurvivesParcelRoundTrip() {
        // Covers a fully filled model, one with only msg, and one built from defaults alone, so
        // absent fields must survive the round trip as well.
        for (model in listOf(ErrorModel("msg", 404, "auth", 12, "inner"), ErrorModel(msg = "only"), ErrorModel())) {
            val parcel = Parcel.obtain()
            model.writeToParcel(parcel, 0)
            // Writing leaves the position at the end of the data, so it must be rewound to 0
            // before createFromParcel reads.
            parcel.setDataPosition(0)
            val back = ErrorModel.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            assertEquals(model, back)
            assertEquals(model.hashCode(), back.hashCode())
        }
        assertNotEquals(ErrorModel("msg", 404), ErrorModel("msg", 403))
        // The msg argument is read back through the message property.
        assertEquals("msg", ErrorModel("msg").message)
    }
}
