/*
 * Holds one private account type constant, "Residential", usable only inside this class.
 */
package tv.accedo.xdk.app.media3exo.ui;

public final class PlayerUiManagerKt {
    private static final String ACCOUNT_TYPE_RESIDENTIAL = "Residential";
}
