/*
 * Adds writing to an Int state: reading value calls e(), and assigning value passes the number to
 * a().
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface MutableIntState : IntState, MutableState<Int> {
    override fun e(): Int

    fun a(value: Int)

    @AutoboxingStateValueProperty
    override var value: Int
        get() = e()
        set(value) { a(value) }
}
