/*
 * Exposes a Long state whose value property returns whatever f() yields.
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface LongState : State<Long> {
    fun f(): Long

    @AutoboxingStateValueProperty
    override val value: Long
        get() = f()
}
