/*
 * Shared BaseState instance for the video-loading case, reached through INSTANCE.
 */
package app.player.viewmodel;

public final class LoadingVideoState extends BaseState {

    public static final LoadingVideoState INSTANCE = new LoadingVideoState();

}
