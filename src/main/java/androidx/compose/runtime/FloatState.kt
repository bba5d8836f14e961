/*
 * Exposes a Float state whose value property simply returns whatever c() yields.
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface FloatState : State<Float> {
    fun c(): Float

    @AutoboxingStateValueProperty
    override val value: Float
        get() = c()
}
