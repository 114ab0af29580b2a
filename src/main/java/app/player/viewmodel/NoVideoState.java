/*
 * Shared BaseState instance for the case with no video, reached through INSTANCE.
 */
package app.player.viewmodel;

public final class NoVideoState extends BaseState {
    public static final NoVideoState INSTANCE = new NoVideoState();

}
