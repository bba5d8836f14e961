/*
 * Exercises PrefUtils on the Robolectric application context: suspend save and get calls, their
 * blocking counterparts and the Flow reader. Each test runs in runBlocking, so every suspend call
 * finishes before the next assertion. Typed values, string lists and objects stored as JSON are
 * written, read back and removed; absent and malformed keys are then read to pin down each
 * getter's default.
 */
package com.brinetia

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brinetia.legacy.data.datastore.PrefUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Saved as a whole object and compared after reading back by data-class equality, so both
     * fields must survive the save.
     */
    data class Profile(val name: String = "", val level: Int = 0)

    @Test
    fun valuesAreSavedAndReadBack() = runBlocking {
        PrefUtils.saveStringAsync(context, "name", "ada")
        PrefUtils.saveBooleanAsync(context, "flag", true)
        PrefUtils.saveLongAsync(context, "count", 42L)
        PrefUtils.saveStringListAsync(context, "list", listOf("a", "b"))
        PrefUtils.saveObjectAsync(context, "profile", Profile("bob", 3))
        assertEquals("ada", PrefUtils.getStringAsync(context, "name"))
        // The blocking getString must see what the suspend save wrote, so both read paths reach
        // the same stored value.
        assertEquals("ada", PrefUtils.getString(context, "name"))
        assertTrue(PrefUtils.getBooleanAsync(context, "flag"))
        assertEquals(42L, PrefUtils.getLongAsync(context, "count"))
        assertEquals(listOf("a", "b"), PrefUtils.getStringListAsync(context, "list"))
        assertEquals(Profile("bob", 3), PrefUtils.getObjectAsync(context, "profile", Profile::class.java))
        assertEquals(Profile("bob", 3), PrefUtils.getObject(context, "profile", Profile::class.java))
        // first() takes only the value the flow emits first, so the test does not wait for later
        // changes.
        assertEquals(Profile("bob", 3), PrefUtils.getObjectFlow(context, "profile", Profile::class.java).first())
        PrefUtils.removeFromPrefsAsync(context, "name")
        // The nullable getter is the one that reports a removed key as null.
        assertNull(PrefUtils.getStringNullableAsync(context, "name"))
    }

    @Test
    fun missingKeysReadAsNullOrDefault() = runBlocking {
        assertNull(PrefUtils.getString(context, "absent"))
        assertNull(PrefUtils.getStringNullableAsync(context, "absent"))
        // A missing key gives the caller's default; missing booleans read false, longs 0, and
        // lists, maps and objects empty or null.
        assertEquals("fallback", PrefUtils.getStringAsync(context, "absent", "fallback"))
        assertFalse(PrefUtils.getBooleanAsync(context, "absent"))
        assertEquals(0L, PrefUtils.getLongAsync(context, "absent"))
        assertTrue(PrefUtils.getStringListAsync(context, "absent").isEmpty())
        assertTrue(PrefUtils.getMapAsync(context, "absent").isEmpty())
        assertNull(PrefUtils.getObjectAsync(context, "absent", Profile::class.java))
        assertNull(PrefUtils.getObjectFlow(context, "absent", Profile::class.java).first())
    }

    @Test
    fun malformedJsonGivesNullOrEmpty() = runBlocking {
        // Stored as a plain string, then read through the getters that decode JSON, none of which
        // may throw on it.
        PrefUtils.saveStringAsync(context, "bad", "{not json")
        assertNull(PrefUtils.getObjectAsync(context, "bad", Profile::class.java))
        assertNull(PrefUtils.getObjectFlow(context, "bad", Profile::class.java).first())
        assertTrue(PrefUtils.getStringListAsync(context, "bad").isEmpty())
        assertTrue(PrefUtils.getMapAsync(context, "bad").isEmpty())
        PrefUtils.saveStringAsync(context, "map", """{"a":1,"b":2}""")
        // A well-formed JSON object decodes to a map whose numbers come back as Int, so
        // {"a":1,"b":2} equals mapOf("a" to 1, "b" to 2).
        assertEquals(mapOf("a" to 1, "b" to 2), PrefUtils.getMapAsync(context, "map"))
    }
}
