/*
 * Stateless singleton reported to the JavaScript callback handler when stop is called.
 */
package playerbridge;

public final class StopState extends androidx.vectordrawable.graphics.drawable.g_2 {
    public static final StopState INSTANCE = new StopState();
}
