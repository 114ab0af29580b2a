/*
 * Holds one horizontal progress bar per slide and times the current one with a main-thread
 * Handler. Time is tracked as remaining milliseconds, cut down at each pause and posted again on
 * resume, so pausing and resuming keep the bar's place. When the time runs out, the bar is filled
 * and the listener gets the next index, wrapping to 0 after the last.
 */
package com.selvizo.android.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * One bar per slide above the slider: the bars of the slides seen are full, the current one shows
 * how far it had got when paused; STORY_DURATION ms of play later the listener moves to the next
 * slide.
 */
public class StoriesProgressView extends LinearLayout {
    public static final long STORY_DURATION = 5000;

    public interface Listener {
        void onNext(int index);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private int index;
    private long remaining;
    private long resumedAt;
    private boolean running;
    private final Runnable next = () -> {
        current().setProgress((int) STORY_DURATION);
        if (listener != null) {
            // For example, with 3 bars and index 2 this asks for 0; the divisor is never 0, since
            // resume posts only when index is below the bar count and setStoriesCount cancels the
            // post first.
            listener.onNext((index + 1) % getChildCount());
        }
    };

    public StoriesProgressView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setStoriesCount(int count) {
        destroy();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax((int) STORY_DURATION);
            addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private ProgressBar current() {
        return (ProgressBar) getChildAt(index);
    }

    /**
     * Fills the bars before index and starts the one at index.
     */
    public void startStory(int index) {
        destroy();
        // An index past the last bar leaves everything stopped, with remaining at 0, so resume
        // does nothing.
        if (index >= getChildCount()) {
            return;
        }
        this.index = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((ProgressBar) getChildAt(i)).setProgress(i < index ? (int) STORY_DURATION : 0);
        }
        remaining = STORY_DURATION;
        resume();
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(next);
            // For example, resumed with 5000 left and paused 1200 ms later, remaining becomes 3800
            // and the bar shows 1200 of 5000.
            remaining -= SystemClock.uptimeMillis() - resumedAt;
            current().setProgress((int) (STORY_DURATION - remaining));
            running = false;
        }
    }

    public void resume() {
        if (!running && remaining > 0 && index < getChildCount()) {
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(next, remaining);
            running = true;
        }
    }

    public void destroy() {
        handler.removeCallbacks(next);
        running = false;
        remaining = 0;
    }
}
