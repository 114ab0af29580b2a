/*
 * Keeps the suspended state of a Collector emit call. When resumed, it re-enters emit with itself
 * as the continuation.
 */
package playerbridge;

import flows.Collector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Collector flow;

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit to mark this object as resumed and keeps the low bits of label, which
        // hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }

    public EmitContinuation(Collector collector, Continuation continuation) {
        super(continuation);
        this.flow = collector;
    }
}
