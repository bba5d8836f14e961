/*
 * When resumed, stores the result and calls the collector's emit again, passing a null value and
 * this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final FlowCollector collector;
    public int stateFlags;
    public Object auxiliary;
    public FlowCollector lastOwner;
    public Object suspendResult;

    public FlowEmitContinuation(FlowCollector flowCollector, Continuation completion) {
        super(completion);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Sets only the highest bit, leaving the lower state bits unchanged.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
