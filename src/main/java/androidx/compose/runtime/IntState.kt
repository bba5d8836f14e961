/*
 * Exposes an Int state whose value property returns whatever e() yields.
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface IntState : State<Int> {
    fun e(): Int

    @AutoboxingStateValueProperty
    override val value: Int
        get() = e()
}
