/*
 * Holds the placeholder token for the next-episode countdown value.
 */
package tv.accedo.xdk.app.media3exo.ui;

public final class ExoPlayerFragmentKt {
    public static final String STRING_PLACEHOLDER_NEXT_EP_COUNTDOWN = "{{value}}";
}
