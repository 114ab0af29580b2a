/*
 * Two distinct singletons reported to the JavaScript callback handler when the layout is hidden or
 * shown.
 */
package playerbridge;

public final class VisibilityState extends androidx.vectordrawable.graphics.drawable.g_2 {
    public static final VisibilityState HIDDEN = new VisibilityState();
    public static final VisibilityState SHOWN = new VisibilityState();
}
