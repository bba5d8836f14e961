/*
 * Adds writing to a Float state: reading value calls c(), and assigning value passes the new
 * number to p().
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface MutableFloatState : FloatState, MutableState<Float> {
    override fun c(): Float

    fun p(value: Float)

    @AutoboxingStateValueProperty
    override var value: Float
        get() = c()
        set(value) { p(value) }
}
