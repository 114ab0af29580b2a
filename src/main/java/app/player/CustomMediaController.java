/*
 * Builds the player's on-screen control bar on top of the video player's media controller. The
 * constructor resolves the custom buttons, popup and seek bar from the video view, caches them in
 * public fields, and attaches click and focus listeners, each tagged with a small action code. The
 * visibility setters then toggle those cached views. nextEpisodeAvailable, which other handlers
 * update from the episode list, decides whether the next-episode button comes back when the popup
 * closes. The Function0 fields hold callbacks that other classes assign after construction.
 */
package app.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.mediacontroller.BrightcoveSeekBar;
import com.brightcove.player.view.BaseVideoView;
import com.selvizo.android.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CustomMediaController extends BrightcoveMediaController {
    /**
     * The view fields start null and are filled in by the constructor. Each setter throws an
     * uninitialized-property exception if a view it touches is still null.
     */
    public Button playButton;
    public BrightcoveSeekBar seekBar;
    public ConstraintLayout nextEpisodePopup;
    public Button watchCreditsButton;
    public Button watchNextEpisodeButton;
    public Button skipIntroButton;
    public ImageButton nextEpButton;
    public ImageButton captionsButton;
    /**
     * Starts true, so the next-episode button reappears when the popup closes until a playback
     * state with an empty episode list sets it false.
     */
    public boolean nextEpisodeAvailable = true;
    /**
     * Callbacks are assigned from outside; the watch-credits and next-episode ones are set when
     * player data reaches its loading state.
     */
    public Function0 skipIntroCallback;
    public Function0 watchCreditsCallback;
    public Function0 nextEpisodeCallback;
    public Function0 seekCallback;
    public Function0 popupDismissCallback;

    public CustomMediaController(BaseVideoView videoView) {
        // The superclass gets the custom layout, and every lookup below searches videoView. Each
        // id must therefore be present in its view tree after this call; a missing id makes the
        // not-null check throw and the constructor fails.
        super(videoView, R.layout.custom_media_controller);
        View v = videoView.findViewById(R.id.play);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(R.id.play)");
        playButton = (Button) v;

        // The current-time and end-time labels and the two control containers are checked for
        // presence here but are not stored in fields.
        View currentTimeView = videoView.findViewById(R.id.current_time);
        Intrinsics.checkNotNullExpressionValue(currentTimeView, "findViewById(BrightcoveR.id.current_time)");
        TextView currentTimeText = (TextView) currentTimeView;

        View endTimeView = videoView.findViewById(R.id.end_time);
        Intrinsics.checkNotNullExpressionValue(endTimeView, "findViewById(BrightcoveR.id.end_time)");
        TextView endTimeText = (TextView) endTimeView;

        View seekBarView = videoView.findViewById(R.id.seek_bar);
        Intrinsics.checkNotNullExpressionValue(seekBarView, "findViewById(BrightcoveR.id.seek_bar)");
        seekBar = (BrightcoveSeekBar) seekBarView;

        View nextEpView = videoView.findViewById(R.id.custom_next_ep);
        Intrinsics.checkNotNullExpressionValue(nextEpView, "findViewById(R.id.custom_next_ep)");
        nextEpButton = (ImageButton) nextEpView;

        View captionsView = videoView.findViewById(R.id.custom_captions);
        Intrinsics.checkNotNullExpressionValue(captionsView, "findViewById(R.id.custom_captions)");
        captionsButton = (ImageButton) captionsView;

        View playerControlsView = videoView.findViewById(R.id.player_controls);
        Intrinsics.checkNotNullExpressionValue(playerControlsView, "findViewById(R.id.player_controls)");
        ConstraintLayout playerControls = (ConstraintLayout) playerControlsView;

        View bottomControlsView = videoView.findViewById(R.id.bottom_controls);
        Intrinsics.checkNotNullExpressionValue(bottomControlsView, "findViewById(R.id.bottom_controls)");
        ConstraintLayout bottomControls = (ConstraintLayout) bottomControlsView;

        View skipIntroView = videoView.findViewById(R.id.mc_skipIntro);
        Intrinsics.checkNotNullExpressionValue(skipIntroView, "findViewById(R.id.mc_skipIntro)");
        skipIntroButton = (Button) skipIntroView;

        View popupView = videoView.findViewById(R.id.mc_next_ep_popup);
        Intrinsics.checkNotNullExpressionValue(popupView, "findViewById(R.id.mc_next_ep_popup)");
        nextEpisodePopup = (ConstraintLayout) popupView;

        View watchCreditsView = videoView.findViewById(R.id.watchCreditsButton);
        Intrinsics.checkNotNullExpressionValue(watchCreditsView, "findViewById(R.id.watchCreditsButton)");
        watchCreditsButton = (Button) watchCreditsView;

        View nextEpisodeView = videoView.findViewById(R.id.nextEpisodeButton);
        Intrinsics.checkNotNullExpressionValue(nextEpisodeView, "findViewById(R.id.nextEpisodeButton)");
        watchNextEpisodeButton = (Button) nextEpisodeView;

        // Each of these buttons gets a listener built with this controller and its own action code
        // (captions 0, next episode 1, skip intro 2, watch credits 3, popup next episode 4), which
        // tells apart the buttons that share one listener class.
        ImageButton capBtn = captionsButton;
        if (capBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captionsButton");
            throw null;
        }
        capBtn.setOnClickListener(new ControllerClickListener(this, 0));
        capBtn.setOnFocusChangeListener(new ControllerFocusListener(this, capBtn, 0));
        ImageButton epBtn = nextEpButton;
        if (epBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nextEpButton");
            throw null;
        }
        epBtn.setOnClickListener(new ControllerClickListener(this, 1));
        epBtn.setOnFocusChangeListener(new ControllerFocusListener(this, epBtn, 1));
        View pBtn = playButton;
        if (pBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playButton");
            throw null;
        }
        // The play button gets only a focus listener, which also receives the video view; this
        // constructor attaches no click listener to it.
        pBtn.setOnFocusChangeListener(new PlayButtonFocusListener(0, this, videoView));
        Button siBtn = skipIntroButton;
        if (siBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skipIntroButton");
            throw null;
        }
        siBtn.setOnClickListener(new ControllerClickListener(this, 2));
        Button wcBtn = watchCreditsButton;
        if (wcBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("watchCreditsButton");
            throw null;
        }
        wcBtn.setOnClickListener(new ControllerClickListener(this, 3));
        Button nqBtn = watchNextEpisodeButton;
        if (nqBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("watchNextEpisodeButton");
            throw null;
        }
        nqBtn.setOnClickListener(new ControllerClickListener(this, 4));
        setShowHideTimeout(0);
        BrightcoveSeekBar sb = seekBar;
        if (sb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("seekBar");
            throw null;
        }
        // The binder is built from the resolved seek bar and the video view; its reference is not
        // kept in a field.
        new SeekBarBinder(sb, videoView);
    }

    /**
     * Sets the skip-intro button to VISIBLE (0) or GONE (8); GONE also removes it from layout, so
     * it takes no space while hidden.
     */
    public final void setSkipIntroVisible(boolean show) {
        if (show) {
            Button b = skipIntroButton;
            if (b != null) {
                b.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("skipIntroButton");
                throw null;
            }
        } else {
            Button b = skipIntroButton;
            if (b != null) {
                b.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("skipIntroButton");
                throw null;
            }
        }
    }

    /**
     * The popup and the corner buttons are mutually exclusive. Showing the popup hides both the
     * next-episode and captions buttons. Hiding it always restores captions, but restores
     * next-episode only when nextEpisodeAvailable is true. Example: with an empty episode list
     * (flag false), closing the popup leaves next-episode GONE and captions VISIBLE.
     */
    public final void setNextEpisodePopupVisible(boolean z) {
        if (z) {
            ConstraintLayout cl = nextEpisodePopup;
            if (cl != null) {
                cl.setVisibility(0);
                ImageButton nb = nextEpButton;
                if (nb != null) {
                    nb.setVisibility(8);
                    ImageButton cb = captionsButton;
                    if (cb != null) {
                        cb.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("captionsButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("nextEpButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nextEpisodePopup");
                throw null;
            }
        } else {
            ConstraintLayout cl2 = nextEpisodePopup;
            if (cl2 != null) {
                cl2.setVisibility(8);
                ImageButton nb2 = nextEpButton;
                if (nb2 != null) {
                    // Checking the flag here, instead of showing the button outright, keeps a
                    // next-episode button from reappearing for media with no further episodes.
                    nb2.setVisibility(nextEpisodeAvailable ? 0 : 8);
                    ImageButton cb2 = captionsButton;
                    if (cb2 != null) {
                        cb2.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("captionsButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("nextEpButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nextEpisodePopup");
                throw null;
            }
        }
    }
}
