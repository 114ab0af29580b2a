/*
 * Reacts to each PlayerConfigState according to its data state. Initial data shows the loading
 * view; an error hides it and shows an error with an action attached; loading data runs the player
 * setup. That setup builds the catalog, sets up the media controller and player events, wires the
 * popup buttons and controller callbacks, optionally sets up ads, creates the playhead event
 * callback and then asks the view model to reload its config. Any other data state changes
 * nothing. create gives each state its own handler instance and invoke runs it immediately.
 */
package app.player;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import actions.DispatchAction;
import app.model.PlayerConfig;
import app.player.viewmodel.ErrorStringState;
import app.player.viewmodel.InitialDataState;
import app.player.viewmodel.LoadingDataState;
import app.player.viewmodel.PlayerConfigState;
import app.player.viewmodel.PlayerViewModel;
import callbacks.DispatchCallback;
import i18n.Localization;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BaseVideoView;
import com.selvizo.android.R;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import playerbridge.PlayerEventCallback;

import scopes.LifecycleScopes;

public final class PlaybackStateHandler extends SuspendLambda implements Function2 {
    public final CustomPlayerFragment host;
    public Object pendingState;

    public PlaybackStateHandler(CustomPlayerFragment owner, Continuation continuation) {
        super(2, continuation);
        this.host = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaybackStateHandler handler = new PlaybackStateHandler(host, continuation);
        handler.pendingState = obj;
        return handler;
    }

    @Override
    public final Object invoke(Object state, Object cont) {
        return ((PlaybackStateHandler) create(state, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PlayerConfigState s = (PlayerConfigState) pendingState;
        Object baseState = s.dataState;
        boolean isInitial = baseState instanceof InitialDataState;
        CustomPlayerFragment p = host;
        if (isInitial) {
            View loading = p.loadingView;
            if (loading != null) {
                loading.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
        } else if (baseState instanceof ErrorStringState) {
            View loading = p.loadingView;
            if (loading != null) {
                loading.setVisibility(8);
                // The DispatchAction is built from code 2, the fragment and the state being
                // handled, and passed to showError as the error's action.
                CustomPlayerFragment.showError$default(p, 0, 0, new DispatchAction(2, p, s), 11);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
        } else if (baseState instanceof LoadingDataState) {
            // The error view is hidden first, so an error shown for an earlier state does not stay
            // on screen during setup.
            View errorView = p.playerErrorView;
            if (errorView != null) {
                errorView.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playerErrorView");
                throw null;
            }
            PlayerViewModel vm = p.getViewModel();
            EventEmitter eventEmitter = CustomPlayerFragment.getVideoView(p).getEventEmitter();
            Intrinsics.checkNotNullExpressionValue(eventEmitter, "baseVideoView.eventEmitter");
            vm.getClass();
            // The account id comes from the view model's current config state, not from the state
            // being handled. The catalog is built from it and the video view's event emitter, then
            // stored on the view model.
            String accountId = ((PlayerConfigState) vm.errorState.getValue()).config.accountId;
            vm.catalog = new Catalog.Builder(eventEmitter, accountId).build();
            // The controller is set up before the code below reads p.mediaController. Each later
            // read is still null-checked and skipped if the field is null.
            CustomPlayerFragment.setupMediaController(p);
            CustomPlayerFragment.registerPlayerEvents(p);
            View popupView = p.nextEpisodePopUpView;
            if (popupView != null) {
                Button watchCreditsButton = (Button) popupView.findViewById(R.id.watchCreditsButton);
                View view = p.nextEpisodePopUpView;
                if (view != null) {
                    Button nextEpisodeButton = (Button) view.findViewById(R.id.nextEpisodeButton);
                    Context context = p.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // The watch-credits label is localized once with the config's player
                    // dictionary and written to both the popup button and the controller's
                    // watch-credits button, so the two match.
                    String watchCreditsText = Localization.getString(context, R.string.watchCredits, ((PlayerConfigState) p.getViewModel().errorState.getValue()).config.playerDictionary);
                    watchCreditsButton.setText(watchCreditsText);
                    // The popup buttons use PlayerClickListener codes 2 (watch-credits event,
                    // mute, leave fullscreen) and 3 (restart playback).
                    watchCreditsButton.setOnClickListener(new PlayerClickListener(p, 2));
                    nextEpisodeButton.setOnClickListener(new PlayerClickListener(p, 3));
                    CustomMediaController customMediaController = p.mediaController;
                    if (customMediaController != null) {
                        TextView textView = customMediaController.watchCreditsButton;
                        if (textView != null) {
                            textView.setText(watchCreditsText);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("watchCreditsButton");
                            throw null;
                        }
                    }
                    CustomMediaController customMediaController2 = p.mediaController;
                    if (customMediaController2 != null) {
                        // The controller's callbacks are fragment actions 4 and 5 wrapped in
                        // PlayerActionRef.
                        customMediaController2.watchCreditsCallback = new PlayerActionRef(p, 4);
                    }
                    CustomMediaController customMediaController3 = p.mediaController;
                    if (customMediaController3 != null) {
                        customMediaController3.nextEpisodeCallback = new PlayerActionRef(p, 5);
                    }
                    // The ads flag and the playhead interval come from the config carried by this
                    // state.
                    PlayerConfig config = s.config;
                    if (!config.hasNoAds) {
                        CustomPlayerFragment.setupAds(p);
                    }
                    LifecycleCoroutineScopeImpl scope = LifecycleScopes.lifecycleScope(p);
                    BaseVideoView videoView = CustomPlayerFragment.getVideoView(p);
                    Intrinsics.checkNotNullExpressionValue(videoView, "baseVideoView");
                    long playheadInterval = config.accedoControlConfig.playheadInterval;
                    DispatchCallback playheadListener = new DispatchCallback(p, 12);
                    // The event callback is built from the fragment's lifecycle scope, the video
                    // view, the configured playhead interval and a DispatchCallback, then stored
                    // on the fragment.
                    p.eventListener = new PlayerEventCallback(scope, videoView, playheadInterval, playheadListener);
                    // The config reload comes last, once the catalog, controller, listeners and
                    // ads are in place.
                    p.getViewModel().reloadConfig();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("nextEpisodePopUpView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nextEpisodePopUpView");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
