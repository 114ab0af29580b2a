/*
 * Suspend lambda that, on each invoke, reports PlaybackEvent.Tick through the owning
 * PlayerEventCallback's onEvent. The numeric argument only triggers the report; its value is never
 * used.
 */
package playerbridge;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TickLambda extends SuspendLambda implements Function2 {
    public final PlayerEventCallback owner;

    public TickLambda(PlayerEventCallback playerEventCallback, Continuation continuation) {
        super(2, continuation);
        this.owner = playerEventCallback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is dropped, since each run sends the same Tick event and only needs
        // the owner.
        return new TickLambda(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Casting through Number accepts any boxed number, so an Integer 5 becomes 5L. A
        // non-number throws ClassCastException.
        long longValue = ((Number) value).longValue();
        Continuation continuation = (Continuation) completion;
        TickLambda lambda = (TickLambda) create(Long.valueOf(longValue), continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.owner.onEvent.invoke(PlaybackEvent.Tick);
        return Unit.INSTANCE;
    }
}
