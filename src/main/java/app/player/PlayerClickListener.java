/*
 * Routes clicks from player buttons to the owning fragment by an action code fixed at
 * construction. Code 0 hides track selection; 1 seeks to the end and hides the skip-intro button;
 * 2 sends the watch-credits event, mutes and leaves fullscreen; 3 restarts playback; any other
 * code toggles ad playback. One class serves several buttons: PlaybackStateHandler gives the
 * popup's watch-credits button code 2 and its next-episode button code 3.
 */
package app.player;

import android.view.View;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.ima.GoogleIMAVideoAdPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final CustomPlayerFragment owner;

    public PlayerClickListener(CustomPlayerFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        CustomPlayerFragment customPlayerFragment = owner;
        switch (i) {
            case 0:
                int defaultFlag = CustomPlayerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(customPlayerFragment, "this$0");
                customPlayerFragment.hideTrackSelection();
                return;
            case 1:
                int defaultFlag2 = CustomPlayerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(customPlayerFragment, "this$0");
                customPlayerFragment.seekToEnd();
                // The fragment's skip-intro button is removed right after the seek, so it is no
                // longer offered. The method throws if that view was never set.
                View view2 = customPlayerFragment.skipIntroButton;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("skipIntroButton");
                    throw null;
                }
            case 2:
                int defaultFlag3 = CustomPlayerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(customPlayerFragment, "this$0");
                customPlayerFragment.getViewModel().dispatchEvent(PlayerAction.WATCH_CREDITS);
                customPlayerFragment.getViewModel().setMuted(true);
                customPlayerFragment.getViewModel().setFullscreen(false);
                return;
            case 3:
                int defaultFlag4 = CustomPlayerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(customPlayerFragment, "this$0");
                customPlayerFragment.restartPlayback();
                return;
            default:
                int defaultFlag5 = CustomPlayerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(customPlayerFragment, "this$0");
                // Acts as an ad play/pause toggle: it pauses when an ad is playing and calls
                // playAd otherwise. Without an IMA component or an ad player, the click does
                // nothing.
                GoogleIMAComponent googleIMAComponent = customPlayerFragment.imaComponent;
                if (googleIMAComponent != null) {
                    boolean isPlayingAd = googleIMAComponent.isPlayingAd();
                    GoogleIMAVideoAdPlayer videoAdPlayer = googleIMAComponent.getVideoAdPlayer();
                    if (isPlayingAd) {
                        if (videoAdPlayer != null) {
                            videoAdPlayer.pauseAd();
                            return;
                        }
                        return;
                    } else if (videoAdPlayer != null) {
                        videoAdPlayer.playAd();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
