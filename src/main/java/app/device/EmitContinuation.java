/*
 * Continuation that resumes a suspended emit on the given FlowCollector2: when resumed, it records
 * the result and calls emit again, passing itself.
 */
package app.device;

import playerbridge.FlowCollector2;

public final class EmitContinuation extends x4.c_2 {
    public final FlowCollector2 flow;
    public int label;
    public Object result;

    public EmitContinuation(FlowCollector2 flowCollector2, v4.d_2 continuation) {
        super(continuation);
        this.flow = flowCollector2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of the label before re-entering emit
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
