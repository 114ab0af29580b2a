/*
 * Suspend lambda that writes a captured SubtitlePreferences into a PreferenceEditor. create binds
 * the editor as L$0. invokeSuspend then stores the subtitles-enabled flag and the preferred
 * subtitle locale under their fixed keys. It never suspends, so one call completes the write and
 * returns Unit.
 */
package playerbridge;

import app.model.SubtitlePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceEditor;
import prefs.PreferenceKey;

public final class SaveSettingsLambda extends SuspendLambda implements Function2 {
    /**
     * Holds the value passed to create. invokeSuspend casts it to PreferenceEditor, so any other
     * type throws ClassCastException there.
     */
    public Object L$0;
    public final SubtitlePreferences settings;

    public SaveSettingsLambda(SubtitlePreferences subtitlePreferences, Continuation continuation) {
        super(2, continuation);
        this.settings = subtitlePreferences;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SaveSettingsLambda lambda = new SaveSettingsLambda(this.settings, continuation);
        lambda.L$0 = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        // Each invoke builds a fresh lambda, so the editor bound for one call never carries into
        // another. The completion only becomes the new lambda's parent continuation.
        SaveSettingsLambda lambda = (SaveSettingsLambda) create((PreferenceEditor) preferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any preference is written.
        ResultKt.throwOnFailure(result);
        PreferenceEditor preferences = (PreferenceEditor) this.L$0;
        SubtitlePreferences subtitlePreferences = this.settings;
        Boolean subtitlesEnabled = subtitlePreferences.isSubtitlesEnabled;
        preferences.getClass();
        PreferenceKey enabledKey = SubtitlePreferences.IS_SUBTITLES_ENABLED_KEY;
        Intrinsics.checkNotNullParameter(enabledKey, "key");
        // The enabled flag is written before the locale. The Boolean is passed on without any
        // check.
        preferences.set(enabledKey, subtitlesEnabled);
        PreferenceKey subtitleKey = SubtitlePreferences.PREFERRED_SUBTITLE_KEY;
        Intrinsics.checkNotNullParameter(subtitleKey, "key");
        preferences.set(subtitleKey, subtitlePreferences.preferredSubtitleLocale);
        return Unit.INSTANCE;
    }
}
