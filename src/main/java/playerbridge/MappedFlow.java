/*
 * Wraps a source flow. Collecting it collects the source through a FlowCollector2 that carries the
 * downstream collector, the transform object and kind as its mode. It returns the suspension
 * marker if the source suspends, otherwise Unit.
 */
package playerbridge;

import app.device.NetworkMonitor;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final int kind;
    public final Flow source;
    public final Object transform;

    public MappedFlow(Flow flow, Object transform, int kind) {
        this.kind = kind;
        this.source = flow;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        int kind = this.kind;
        Flow flow = this.source;
        Object transform = this.transform;
        // Kind 0 expects a PlayerEventCallback and every other kind expects a NetworkMonitor. A
        // mismatched transform throws ClassCastException here.
        switch (kind) {
            case 0:
                Object collect = flow.collect(new FlowCollector2(flowCollector, (PlayerEventCallback) transform, 0), continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : unit;
            default:
                Object collect2 = flow.collect(new FlowCollector2(flowCollector, (NetworkMonitor) transform, 1), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : unit;
        }
    }
}
