/*
 * Keeps a single ExoPlayer for the process. startPlayback builds it lazily from the url and the
 * autoplay flag set beforehand, and it forwards state changes and errors to the registered
 * PlayerListeners. A screen calls init, addListener, attachPlayerView, setUrl and setAutoPlay,
 * then startPlayback. release frees the player and forgets the view and the listeners, so the next
 * screen starts fresh.
 */
package managers;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;
import java.util.List;

import listeners.PlayerListener;

/**
 * The one header video player of the detail screens (a trailer, a looping sport header): an
 * ExoPlayer shown in the screen's StyledPlayerView, muted unless the screen says otherwise, that
 * tells the screen's listeners its state changes and errors.
 */
public class ExoPlayerManager {
    private static ExoPlayerManager instance;

    private final List<PlayerListener> listeners = new ArrayList<>();
    private Context context;
    private ExoPlayer player;
    private StyledPlayerView playerView;
    private String url;
    private boolean autoPlay;

    public static synchronized ExoPlayerManager getInstance() {
        if (instance == null) {
            instance = new ExoPlayerManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps only the application context, so the shared object never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void attachPlayerView(StyledPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPlayerReady() {
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    public boolean isInitialized() {
        return player != null;
    }

    /**
     * Builds the player on the first call, then (again) shows it in the view and plays, with sound
     * or muted.
     */
    public void startPlayback(Context context, boolean withSound) {
        // The url is read only when the player is built, so setUrl has no effect on an existing
        // player until release. Building needs either a non-null argument or an earlier init.
        if (player == null) {
            player = new ExoPlayer.Builder(context != null ? context : this.context).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // Iterates over a copy, so a listener may add listeners during the callback
                    // without a ConcurrentModificationException.
                    for (PlayerListener listener : new ArrayList<>(listeners)) {
                        listener.onPlaybackStateChanged(state);
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    for (PlayerListener listener : new ArrayList<>(listeners)) {
                        listener.onPlayerError(error);
                    }
                }
            });
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
        }
        if (playerView != null) {
            playerView.setPlayer(player);
        }
        // Applied on every call, so calling again switches an existing player between full sound
        // (1) and muted (0).
        player.setVolume(withSound ? 1f : 0f);
        // With autoPlay true, playback starts once the media is buffered; with false, the player
        // waits paused at the start.
        player.setPlayWhenReady(autoPlay);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Frees the player and forgets the screen's view and listeners.
     */
    public void release() {
        if (player != null) {
            player.release();
            // Cleared so the next startPlayback builds a new player with the current url.
            player = null;
        }
        if (playerView != null) {
            // Detached so the view stops showing the released player.
            playerView.setPlayer(null);
            playerView = null;
        }
        listeners.clear();
    }

    /**
     * The player, whose volume the screen sets; null before playback started.
     */
    public ExoPlayer getVolumeControl() {
        return player;
    }
}
