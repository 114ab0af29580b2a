/*
 * Shared BaseState instance for the idle video case, reached through INSTANCE.
 */
package app.player.viewmodel;

public final class IdleVideoState extends BaseState {
    public static final IdleVideoState INSTANCE = new IdleVideoState();

}
