/*
 * Unit tests for three helpers. They cover LongRangeIterator's stepping and end,
 * ByteArrayWrapper's copying, hex text and equality by content, and AccessibilityAction's equality
 * by label and action.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class StrayHelpersTest {
    /**
     * Drains the iterator into a list, which relies on hasNext turning false at the end.
     */
    private fun LongRangeIterator.all(): List<Any?> = buildList { while (hasNext()) add(next()) }

    @Test
    fun longRangeIteratorWalksUpDownAndStops() {
        // The end is included: from 1 to 5 by 2 gives 1, 3, 5. A negative step counts down.
        assertEquals(listOf(1L, 3L, 5L), LongRangeIterator(1, 5, 2).all())
        assertEquals(listOf(5L, 4L, 3L), LongRangeIterator(5, 3, -1).all())
        // A positive step with the start above the end yields nothing, and next then throws.
        val empty = LongRangeIterator(5, 1, 1)
        assertFalse(empty.hasNext())
        assertThrows(NoSuchElementException::class.java) { empty.next() }
        val done = LongRangeIterator(1, 1, 1).apply { next() }
        assertThrows(NoSuchElementException::class.java) { done.next() }
    }

    @Test
    fun byteArrayWrapperCopiesAndComparesByContent() {
        val source = byteArrayOf(1, -1)
        val wrapper = ByteArrayWrapper.copyOf(source)
        source[0] = 9
        assertArrayEquals(byteArrayOf(1, -1), wrapper.toByteArray())
        // Changing the array that toByteArray returned leaves the wrapper unchanged, so each call
        // hands out a copy.
        wrapper.toByteArray()[0] = 7
        assertArrayEquals(byteArrayOf(1, -1), wrapper.toByteArray())
        // toString shows the bytes as lowercase hex: 1 is 01 and -1 is ff.
        assertEquals("Bytes(01ff)", wrapper.toString())
        assertEquals(ByteArrayWrapper.copyOf(byteArrayOf(1, -1)), wrapper)
        assertEquals(ByteArrayWrapper.copyOf(byteArrayOf(1, -1)).hashCode(), wrapper.hashCode())
        assertNotEquals(ByteArrayWrapper.copyOf(byteArrayOf(1)), wrapper)
        // The second argument is a length, so only the first 2 bytes of 1, 2, 3 count and the
        // result equals the copy of 1, 2.
        assertEquals(ByteArrayWrapper(byteArrayOf(1, 2, 3), 2), ByteArrayWrapper.copyOf(byteArrayOf(1, 2)))
        assertThrows(NullPointerException::class.java) { ByteArrayWrapper.copyOf(null) }
    }

    @Test
    fun accessibilityActionsAreEqualByLabelAndAction() {
        val action: () -> Boolean = { true }
        assertEquals(AccessibilityAction("open", action), AccessibilityAction("open", action))
        assertEquals(AccessibilityAction("open", action).hashCode(), AccessibilityAction("open", action).hashCode())
        assertNotEquals(AccessibilityAction("close", action), AccessibilityAction("open", action))
        // Two distinct lambdas are unequal even with the same label, so the action is compared by
        // identity.
        assertNotEquals(AccessibilityAction("open", { false }), AccessibilityAction("open", action))
    }
}
