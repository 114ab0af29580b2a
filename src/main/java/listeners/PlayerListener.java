/*
 * Two callbacks a player listener implements: the new playback state as an int, and the
 * PlaybackException that stopped playback.
 */
package listeners;

import com.google.android.exoplayer2.PlaybackException;

/**
 * What a screen hears from the header video player (managers.ExoPlayerManager): its state changes
 * (Player.STATE_*, 4 = ended) and its errors.
 */
public interface PlayerListener {
    void onPlaybackStateChanged(int state);

    void onPlayerError(PlaybackException error);
}
