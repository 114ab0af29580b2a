/*
 * Drives the player screen from each video state the view model emits; create gives each state its
 * own handler instance and invoke runs it at once. Idle hides the loading view and no-video shows
 * it. An error state hides it and shows a localized error chosen from the error kind and the
 * user's subscriptions. A loading-video state either moves to the next episode or closes the
 * player and reports completion. A loaded state sets up the rating overlay and playback listener
 * for non-live content, then replaces the player's video and starts it.
 */
package app.player;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import actions.DispatchAction;
import app.boot.JsCallbackHandler;
import app.model.VodItem;
import app.player.viewmodel.BaseState;
import app.player.viewmodel.ErrorKind;
import app.player.viewmodel.ErrorTypeState;
import app.player.viewmodel.IdleVideoState;
import app.player.viewmodel.LoadedVideoState;
import app.player.viewmodel.LoadingVideoState;
import app.player.viewmodel.NoVideoState;
import app.player.viewmodel.PlaybackState;
import app.player.viewmodel.PlayerConfigState;
import app.player.viewmodel.PlayerViewModel;
import callbacks.DispatchCallback;
import rating.ParentalRatingOverlay;

import com.selvizo.android.R;

import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import tv.accedo.xdk.app.MainActivity;

public final class PlayerEventHandler extends SuspendLambda implements Function2 {
    public final CustomPlayerFragment host;
    public Object pendingEvent;

    public PlayerEventHandler(CustomPlayerFragment owner, Continuation continuation) {
        super(2, continuation);
        this.host = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlayerEventHandler handler = new PlayerEventHandler(host, continuation);
        handler.pendingEvent = obj;
        return handler;
    }

    @Override
    public final Object invoke(Object event, Object cont) {
        return ((PlayerEventHandler) create(event, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        BaseState s = (BaseState) pendingEvent;
        boolean isIdle = s instanceof IdleVideoState;
        CustomPlayerFragment p = host;
        if (isIdle) {
            View loading = p.loadingView;
            if (loading != null) {
                loading.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
        } else if (s instanceof NoVideoState) {
            View loading = p.loadingView;
            if (loading != null) {
                loading.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
        } else if (s instanceof ErrorTypeState) {
            View loading = p.loadingView;
            if (loading != null) {
                loading.setVisibility(8);
                // Both subscription flags come from the view model's current config state, not
                // from the error state.
                boolean hasBasicSub = ((PlayerConfigState) p.getViewModel().errorState.getValue()).config.hasBasicSubscription;
                boolean hasSportsSub = ((PlayerConfigState) p.getViewModel().errorState.getValue()).config.hasSportsSubscription;
                ErrorTypeState errorState = (ErrorTypeState) s;
                Object errorKind = errorState.errorType;
                ErrorKind errorKind2 = ErrorKind.PLAYBACK;
                // Message and title follow the same three-way choice. PLAYBACK gives the geoblock
                // strings. UNKNOWN gives the no-sports strings when the user has basic but not
                // sports, and the no-basic strings otherwise. Any other kind gives the play-start
                // message and generic title. Example: UNKNOWN with basic true and sports false
                // picks the no-sports pair; with basic false it picks the no-basic pair.
                int messageRes = Intrinsics.areEqual(errorKind, errorKind2) ? R.string.ERROR_ASSET_GEOBLOCK_MESSAGE : Intrinsics.areEqual(errorKind, ErrorKind.UNKNOWN) ? (hasBasicSub && !hasSportsSub) ? R.string.ERROR_NO_SPORTS_SUBSCRIPTION_MESSAGE : R.string.ERROR_NO_BASIC_SUBSCRIPTION_MESSAGE : R.string.ERROR_PLAYSTART;
                Object errorKind3 = errorState.errorType;
                int titleRes = Intrinsics.areEqual(errorKind3, errorKind2) ? R.string.ERROR_ASSET_GEOBLOCK_TITLE : Intrinsics.areEqual(errorKind3, ErrorKind.UNKNOWN) ? (hasBasicSub && !hasSportsSub) ? R.string.ERROR_NO_SPORTS_SUBSCRIPTION_TITLE : R.string.ERROR_NO_BASIC_SUBSCRIPTION_TITLE : R.string.genericErrorTitle;
                // The DispatchAction passed as the error's action is built from code 3, the
                // fragment and this state.
                CustomPlayerFragment.showError$default(p, titleRes, messageRes, new DispatchAction(3, p, s), 8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
        } else if (!(s instanceof LoadedVideoState)) {
            // In a loading-video state, a non-empty episode list plays the next episode.
            // Otherwise, if a player holder exists, the player is closed and completion is sent;
            // with no holder, nothing happens.
            if (s instanceof LoadingVideoState) {
                int flag = CustomPlayerFragment.DEFAULT_FLAG;
                if (!((PlaybackState) p.getViewModel().status.getValue()).episodeList.isEmpty()) {
                    p.playNextEpisode();
                } else {
                    JsCallbackHandler holder = p.playerHolder;
                    if (holder != null) {
                        // The duration is read before closePlayer runs, and that same value is
                        // passed to sendPlaybackCompleted.
                        long dur = CustomPlayerFragment.getVideoView(p).getDurationLong();
                        Log.d("MainActivity", "onPlaybackCompleted");
                        MainActivity activity = holder.activity;
                        MainActivity.closePlayer(activity);
                        MainActivity.sendPlaybackCompleted(activity, dur);
                    }
                }
            }
        } else {
            View errorLayout = p.playerErrorView;
            if (errorLayout != null) {
                errorLayout.setVisibility(8);
                // Analytics parameters are emitted before the new video is added and started.
                CustomPlayerFragment.emitAnalyticsParams(p);
                PlayerViewModel vm = p.getViewModel();
                ViewGroup overlayContainer = p.parentalRatingContainer;
                if (overlayContainer != null) {
                    vm.getClass();
                    // An overlay is created only for non-live content with at least one rating: a
                    // null ratings list becomes empty, and an empty list becomes null, which skips
                    // creation.
                    if (!((PlayerConfigState) vm.errorState.getValue()).config.isLive) {
                        PlaybackState value = (PlaybackState) vm.status.getValue();
                        VodItem vodItem = value.currentMedia;
                        List ratings = vodItem != null ? vodItem.getParentalRatings() : null;
                        if (ratings == null) {
                            ratings = EmptyList.INSTANCE;
                        }
                        if (ratings.isEmpty()) {
                            ratings = null;
                        }
                        if (ratings != null) {
                            // parentalRatingDuration is multiplied by 1000L, so a configured 5
                            // becomes 5000; the long literal keeps the product in long arithmetic.
                            vm.overlay = new ParentalRatingOverlay(overlayContainer, ratings, ((PlayerConfigState) vm.errorState.getValue()).config, ((PlayerConfigState) vm.errorState.getValue()).config.accedoControlConfig.parentalRatingDuration * 1000L);
                        }
                    }
                    PlayerViewModel vm2 = p.getViewModel();
                    BingeWatchingTickHandler onTick = new BingeWatchingTickHandler(host);
                    PlayerActionRef onEpisodeEnded = new PlayerActionRef(p, 0);
                    vm2.getClass();
                    // The playback listener is also created only for non-live content. It gets the
                    // episode-ended action wrapped with the view model and a tick callback
                    // wrapping the binge-watching handler.
                    if (!((PlayerConfigState) vm2.errorState.getValue()).config.isLive) {
                        vm2.listener = new PlaybackListener(((PlayerConfigState) vm2.errorState.getValue()).config, new DispatchAction(6, vm2, onEpisodeEnded), new DispatchCallback(onTick, 13));
                    }
                    // clear runs before add, so the loaded video replaces whatever the player held
                    // instead of being appended; start follows once it is in place.
                    CustomPlayerFragment.getVideoView(p).clear();
                    CustomPlayerFragment.getVideoView(p).add(((LoadedVideoState) s).video);
                    CustomPlayerFragment.getVideoView(p).start();
                    // The loading view is hidden only after playback has been started.
                    View loading = p.loadingView;
                    if (loading != null) {
                        loading.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalRatingContainer");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playerErrorView");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
