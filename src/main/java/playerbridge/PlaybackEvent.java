/*
 * Playback event kinds; TickLambda reports Tick through a PlayerEventCallback's onEvent.
 */
package playerbridge;

public enum PlaybackEvent {
    Tick,
    PauseSeek,
    Credits,
    ActivityStop,
}
