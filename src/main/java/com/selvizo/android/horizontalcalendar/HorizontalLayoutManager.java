/*
 * Lays out RecyclerView items in a horizontal row and replaces the stock smooth scroll with one
 * whose pace comes from the adjustable scrollSpeed field. Each smoothScrollToPosition call builds
 * a fresh LinearSmoothScroller that reads scrollSpeed when it works out its timing, so a value set
 * through setScrollSpeed applies to scrolls started after the change.
 */
package com.selvizo.android.horizontalcalendar;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalLayoutManager extends LinearLayoutManager {

    /**
     * Taken as milliseconds per inch of scroll, because the scroller divides it by the screen
     * density in dots per inch; the stock LinearSmoothScroller uses 25, so this default scrolls
     * more slowly.
     */
    public static final float DEFAULT_SPEED = 90F;
    public static final float MAX_SPEED = 125f;

    public float scrollSpeed = DEFAULT_SPEED;

    public HorizontalLayoutManager(Context context, boolean reverseLayout) {
        super(context, RecyclerView.HORIZONTAL, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            // Time per pixel scales with the configured speed value
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // A larger value means a slower scroll. Example: 90 / 480 dpi = 0.1875 ms per
                // pixel, so 1000 pixels take about 188 ms.
                return HorizontalLayoutManager.this.scrollSpeed / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }
}
