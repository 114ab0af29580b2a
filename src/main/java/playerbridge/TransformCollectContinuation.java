/*
 * Keeps the suspended state of a FlowCollector2 emit call. On resume it stores the result, flags
 * label through its sign bit and re-enters emit with itself.
 */
package playerbridge;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector2 flow;

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }

    public TransformCollectContinuation(FlowCollector2 flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }
}
