/*
 * Shared instance for the data-loading case, reached through INSTANCE.
 */
package app.player.viewmodel;

public final class LoadingDataState extends androidx.vectordrawable.graphics.drawable.g_2 {

    public static final LoadingDataState INSTANCE = new LoadingDataState();

}
