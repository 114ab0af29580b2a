/*
 * Refreshes the player's media details each time a PlaybackState is delivered to this coroutine
 * block. create copies the incoming state into a fresh handler and invoke runs it at once, so each
 * state is handled by its own instance. The body writes the title and optional description into
 * the host fragment's views. It then syncs the controller's next-episode flag and button with the
 * episode list and hands the state to the fragment's caption update.
 */
package app.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.model.LiveStream;
import app.model.VodItem;
import app.player.viewmodel.PlaybackState;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MediaInfoHandler extends SuspendLambda implements Function2 {
    public final CustomPlayerFragment host;
    public Object pendingMediaState;

    public MediaInfoHandler(CustomPlayerFragment owner, Continuation continuation) {
        super(2, continuation);
        this.host = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MediaInfoHandler handler = new MediaInfoHandler(host, continuation);
        handler.pendingMediaState = obj;
        return handler;
    }

    @Override
    public final Object invoke(Object state, Object cont) {
        return ((MediaInfoHandler) create(state, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure; otherwise the result is ignored and
        // the state comes from pendingMediaState.
        ResultKt.throwOnFailure(result);
        PlaybackState s = (PlaybackState) pendingMediaState;
        boolean visible = false;
        CustomPlayerFragment p = host;
        VodItem vodItem = s.currentMedia;
        // With no current media, the title and description are left as they were and only the
        // next-episode and caption steps run.
        if (vodItem != null) {
            TextView textView = p.mediaTitleTextView;
            if (textView != null) {
                textView.setText(vodItem.getTitle());
                // The description shows only for a LiveStream whose assetDescription is non-empty.
                // Any other item type, or an empty description, leaves visible false and sets the
                // description view GONE.
                if ((vodItem instanceof LiveStream) && ((LiveStream) vodItem).assetDescription.length() > 0) {
                    visible = true;
                }
                if (visible) {
                    TextView textView2 = p.mediaDescriptionTextView;
                    if (textView2 != null) {
                        textView2.setVisibility(0);
                        TextView textView3 = p.mediaDescriptionTextView;
                        if (textView3 != null) {
                            textView3.setText(((LiveStream) vodItem).assetDescription);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mediaDescriptionTextView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaDescriptionTextView");
                        throw null;
                    }
                } else {
                    TextView textView4 = p.mediaDescriptionTextView;
                    if (textView4 != null) {
                        textView4.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaDescriptionTextView");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mediaTitleTextView");
                throw null;
            }
        }
        // Skipped while the fragment has no media controller. Otherwise the flag is stored first,
        // so a later popup close in CustomMediaController uses the same answer. The button is then
        // shown for a non-empty episode list and removed for an empty one.
        CustomMediaController customMediaController = p.mediaController;
        if (customMediaController != null) {
            customMediaController.nextEpisodeAvailable = !s.episodeList.isEmpty();
            ImageButton nextEpButton = customMediaController.nextEpButton;
            if (customMediaController.nextEpisodeAvailable) {
                if (nextEpButton != null) {
                    nextEpButton.setVisibility(0);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("nextEpButton");
                    throw null;
                }
            } else if (nextEpButton != null) {
                nextEpButton.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nextEpButton");
                throw null;
            }
        }
        // Captions are updated last for every state, whether or not current media was present.
        CustomPlayerFragment.updateCaptions(p, s);
        return Unit.INSTANCE;
    }
}
