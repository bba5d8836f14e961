/*
 * Adds writing to a Double state: reading value calls g(), and assigning value passes the new
 * number to t().
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@Stable
interface MutableDoubleState : DoubleState, MutableState<Double> {
    override fun g(): Double

    fun t(value: Double)

    @AutoboxingStateValueProperty
    override var value: Double
        get() = g()
        set(value) { t(value) }
}
