/*
 * Stacks a ViewPager of slide views under a row of progress bars and keeps the two in step. When a
 * bar's time runs out, its listener moves the pager to the next page, and every page change, by
 * swipe or by timer, restarts the bars at that page. The autoScrolling flag decides whether the
 * restarted bar runs or waits paused. Callers add the slides and then call setSliderCount with
 * their number.
 */
package com.selvizo.android.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import popups.PopupDialog;

/**
 * The home screens' slider: its slides in a pager, with a story progress bar per slide that moves
 * to the next slide when it fills, while auto-scrolling is on.
 */
public class SliderLayout extends FrameLayout {
    private final List<PopupDialog> slides = new ArrayList<>();
    private final ViewPager pager;
    private final StoriesProgressView storiesProgressView;
    private boolean autoScrolling;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each slide is both the page's view and its key object, so identity is the test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(slides.get(position));
            return slides.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as gone on notifyDataSetChanged, so the pager drops and re-adds
            // its pages after slides are added or cleared.
            return POSITION_NONE;
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        storiesProgressView = new StoriesProgressView(context);
        addView(storiesProgressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The bar's onNext index becomes the pager's page, which fires onPageSelected below.
        storiesProgressView.setListener(pager::setCurrentItem);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                storiesProgressView.startStory(position);
                if (!autoScrolling) {
                    // Without auto-scrolling, the new bar is paused at its start, so slides change
                    // only by swipe.
                    storiesProgressView.pause();
                }
            }
        });
    }

    public void addSlider(PopupDialog slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
    }

    public void clearSliders() {
        slides.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * One progress bar per slide; the first slide's starts.
     */
    public void setSliderCount(int count) {
        storiesProgressView.setStoriesCount(count);
        pager.setCurrentItem(0, false);
        // Started here too, because setCurrentItem to the page already shown fires no
        // onPageSelected.
        storiesProgressView.startStory(0);
        if (!autoScrolling) {
            storiesProgressView.pause();
        }
    }

    public void setAutoScrolling(boolean autoScrolling) {
        this.autoScrolling = autoScrolling;
        if (autoScrolling) {
            storiesProgressView.resume();
        } else {
            storiesProgressView.pause();
        }
    }

    public StoriesProgressView getStoriesProgressView() {
        return storiesProgressView;
    }

    public void release() {
        // Stops any pending jump to the next slide so the timer no longer moves the pager.
        storiesProgressView.destroy();
    }
}
