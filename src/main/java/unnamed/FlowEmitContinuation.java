/*
 * When resumed, stores the result and calls the collector's emit again, passing a null value and
 * this continuation.
 */
package unnamed;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final FlowEmitter collector;
    public int stateFlags;
    public Object auxiliary;
    public FlowEmitter lastOwner;
    public Object suspendResult;

    public FlowEmitContinuation(FlowEmitter flowCollector, ContinuationBase continuationBase) {
        super(continuationBase);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Sets only the highest bit, leaving the lower state bits unchanged.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
