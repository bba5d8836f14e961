/*
 * Exposes a Double state whose value property simply returns whatever g() yields.
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface DoubleState : State<Double> {
    fun g(): Double

    @AutoboxingStateValueProperty
    override val value: Double
        get() = g()
}
