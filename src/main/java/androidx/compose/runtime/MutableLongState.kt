/*
 * Adds writing to a Long state: reading value calls f(), and assigning value passes the new number
 * to z().
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface MutableLongState : LongState, MutableState<Long> {
    override fun f(): Long

    fun z(value: Long)

    @AutoboxingStateValueProperty
    override var value: Long
        get() = f()
        set(value) { z(value) }
}
