/*
 * Shared instance for the initial data case, reached through INSTANCE.
 */
package app.player.viewmodel;

public final class InitialDataState extends androidx.vectordrawable.graphics.drawable.g_2 {

    public static final InitialDataState INSTANCE = new InitialDataState();

}
