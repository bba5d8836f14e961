/*
 * Adapts a MultiContentMeasurePolicy to the single-list MeasurePolicy interface. Each override
 * enters the delegate's receiver scope with with(delegate), applies a(...) to the current scope,
 * and calls the delegate's member of the same name with the unchanged constraints or size. The
 * measurables list argument is never read, so the delegate sees only what a(scope) returns.
 */
package androidx.compose.ui.layout

import androidx.compose.ui.node.a
import androidx.compose.ui.unit.Constraints

/**
 * Forwards measurement and intrinsic queries to [delegate], passing it the measurables
 * resolved from the scope instead of the flat list.
 */
internal class MeasurePolicyDelegate(private val delegate: MultiContentMeasurePolicy) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult = with(delegate) {
        // this@measure names the MeasureScope receiver explicitly, because inside with(delegate) a
        // bare this would refer to the delegate.
        measure(a(this@measure), constraints)
    }

    override fun IntrinsicMeasureScope.b(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int = with(delegate) {
        b(a(this@b), size)
    }

    override fun IntrinsicMeasureScope.c(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int = with(delegate) {
        c(a(this@c), size)
    }

    override fun IntrinsicMeasureScope.d(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int = with(delegate) {
        d(a(this@d), size)
    }

    override fun IntrinsicMeasureScope.e(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int = with(delegate) {
        e(a(this@e), size)
    }
}
