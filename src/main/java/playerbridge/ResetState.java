/*
 * Stateless singleton reported to the JavaScript callback handler when reset is called.
 */
package playerbridge;

public final class ResetState extends androidx.vectordrawable.graphics.drawable.g_2 {
    public static final ResetState INSTANCE = new ResetState();
}
