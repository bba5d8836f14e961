/*
 * Checks that JsonConverters writes a string list as a JSON array and a null list as the text
 * "null", and reads a JSON array back while null, empty or malformed input such as "[oops" gives
 * an empty list.
 */
package com.brinetia

import com.brinetia.util.json.JsonConverters
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonConvertersTest {
    @Test
    fun listsRoundTripAndBadInputGivesEmptyList() {
        assertEquals("""["a","b"]""", JsonConverters.stringListToJson(listOf("a", "b")))
        assertEquals("null", JsonConverters.stringListToJson(null))
        assertEquals(listOf("a", "b"), JsonConverters.stringsToListOfStrings("""["a","b"]"""))
        assertEquals(emptyList<String>(), JsonConverters.stringsToListOfStrings(null))
        assertEquals(emptyList<String>(), JsonConverters.stringsToListOfStrings(""))
        assertEquals(emptyList<String>(), JsonConverters.stringsToListOfStrings("[oops"))
    }
}
