/*
 * A coroutine body that receives a SubtitlePreferences event and writes its subtitle switch and
 * preferred locale into the view model's mutableStatus. create binds the event to a fresh
 * instance, invoke builds that instance and runs invokeSuspend at once, and invokeSuspend retries
 * a read, copy and compareAndSet until its update lands. It never suspends, so a whole update
 * finishes within a single call.
 */
package app.player.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.model.SubtitleDefaults;
import app.model.SubtitlePreferences;

public final class SubtitleStateUpdater extends SuspendLambda implements Function2 {
    /**
     * The event for this run, set in create and cast to SubtitlePreferences in invokeSuspend.
     */
    public Object subtitleEvent;
    public final PlayerViewModel viewModel;

    public SubtitleStateUpdater(PlayerViewModel subtitleSurface, Continuation continuation) {
        super(2, continuation);
        this.viewModel = subtitleSurface;
    }

    /**
     * Each event gets its own instance that shares the same view model, so the stored event never
     * changes during a run.
     */
    @Override public final Continuation create(Object obj, Continuation continuation) {
        SubtitleStateUpdater updater = new SubtitleStateUpdater(this.viewModel, continuation);
        updater.subtitleEvent = obj;
        return updater;
    }

    /**
     * Returns Unit whatever invokeSuspend returns, because the body never suspends.
     */
    @Override public final Object invoke(Object obj, Object obj2) {
        SubtitleStateUpdater previousStatus = (SubtitleStateUpdater) create((SubtitlePreferences) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        previousStatus.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        r5.g_2.T(obj);
        SubtitlePreferences subtitleEvent = (SubtitlePreferences) this.subtitleEvent;
        // Repeats until compareAndSet succeeds, rereading the current state each time so a
        // concurrent writer's change is not overwritten.
        while (true) {
            MutableStateFlow targetStateFlow = this.viewModel.mutableStatus;
            Object getValueResult = targetStateFlow.getValue();
            PlaybackState currentState = (PlaybackState) getValueResult;
            boolean isSubtitlesEnabled = subtitleEvent.isSubtitlesEnabled;
            String preferredSubtitleLocale = subtitleEvent.preferredSubtitleLocale;
            // Sem idioma preferido: usa o valor padrão de legendas desligadas
            if (preferredSubtitleLocale.length() == 0) {
                // For example, an event with an empty locale and the switch on stores
                // SUBTITLES_OFF.value as the preferred locale and sets the switch to true.
                preferredSubtitleLocale = SubtitleDefaults.SUBTITLES_OFF.value;
            }
            // Flags 975 leave bits 16 and 32 clear, so only the switch and the preferred locale
            // change, and the null arguments are ignored because their bits are set.
            PlaybackState newState = PlaybackState.copy(currentState, null, null, null, isSubtitlesEnabled, preferredSubtitleLocale, null, null, null, null, 975);
            // Succeeds only if mutableStatus still holds the exact value read above; otherwise the
            // loop builds the copy again from the newer value.
            if (targetStateFlow.compareAndSet(getValueResult, newState)) {
                return Unit.INSTANCE;
            }
        }
    }
}
