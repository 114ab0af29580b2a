/*
 * Stand-in for the Brightcove IMA plugin (README, "Stand-ins"): where ads would be drawn.
 */
package adui;

import android.view.ViewGroup;

public class AdContainer {
    public final ViewGroup container;

    public AdContainer(ViewGroup container) {
        this.container = container;
    }
}
