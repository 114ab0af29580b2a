/*
 * Touch listener that scrolls a ListView while a finger rests near one of its edges. On each down
 * or move event, computeTargetVelocity and computeEdgeDistance turn the touch position into
 * horizontal and vertical velocities, which are stored in the shared ScrollState. If canScroll
 * finds room in the vertical direction, the runnable starts, waiting for the tap timeout only on
 * the first start in a gesture. Up or cancel calls stopAnimation. Nothing happens until mEnabled
 * is set true, and onTouch never consumes an event.
 */
package ui.compat;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

/**
 * Scrolls a {@link ListView} while a touch is held near one of its edges.
 */
public final class AutoScroller implements View.OnTouchListener {

    /**
     * The system tap timeout, which the constructor uses as the default activation delay.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public final ListView mListView;
    public final View mTarget;
    /**
     * Holds the per-axis velocities written by handleTouch and the ramp timing that stopAnimation
     * reads and updates.
     */
    public final ScrollState mScroller = new ScrollState();
    public final AccelerateInterpolator mInterpolator = new AccelerateInterpolator();

    /**
     * Each per-axis array uses index 0 for horizontal and 1 for vertical, which matches the index
     * argument of computeTargetVelocity.
     */
    public final float[] mRelativeVelocity = new float[]{0, 0};
    public final float[] mRelativeEdges = new float[]{0, 0};
    public final float[] mMaximumEdges = new float[]{
            Float.MAX_VALUE, Float.MAX_VALUE
    };
    public final float[] mMaximumVelocity = new float[]{
            Float.MAX_VALUE, Float.MAX_VALUE
    };
    public final float[] mMinimumVelocity = new float[]{0, 0};

    /**
     * Holds one of the EDGE_TYPE constants and selects how computeEdgeDistance measures how close
     * a touch is to an edge.
     */
    public int mEdgeType;

    /**
     * Maps a touch coordinate on one axis to a signed velocity. The edge zone is mRelativeVelocity
     * times the view size, capped by mMaximumEdges. The difference between far-edge and near-edge
     * closeness is shaped and kept within [-1, 1]. Example: size 1000 gives a 200 px zone, and a
     * touch at 950 has a far-edge distance of 50, so closeness is 1 - 50/200 = 0.75 and the
     * velocity is positive.
     */
    public final float computeTargetVelocity(float position, float size, float maxSize,
                                             int index) {
        final float relativeVelocity = mRelativeVelocity[index];
        final float maxVelocity = mMaximumVelocity[index];
        final float maxEdges = mMaximumEdges[index];

        final float relativePosition = relativeVelocity * size;

        final float extendedPosition = clamp(relativePosition, 0, maxEdges);
        final float extendedEdge = computeEdgeDistance(position, extendedPosition);
        final float extendedEdgeSize = computeEdgeDistance(size - position, extendedPosition);
        final float edgeDistance = extendedEdgeSize - extendedEdge;

        float targetVelocity;

        float value;
        AccelerateInterpolator interpolator = mInterpolator;
        if (edgeDistance < 0) {
            // A negative distance is mirrored so the interpolator always sees a magnitude.
            // AccelerateInterpolator with its default factor squares its input, so 0.75 becomes
            // 0.5625.
            value = -interpolator.getInterpolation(-edgeDistance);
            targetVelocity = clamp(value, -1f, 1f);
        } else if (edgeDistance > 0) {
            value = interpolator.getInterpolation(edgeDistance);
            targetVelocity = clamp(
                    value, -1f, 1f);
        } else {
            targetVelocity = 0;
        }

        if (targetVelocity != 0) {
            // Scales by mRelativeEdges times the parent size and keeps the sign. Example: a 1000
            // px parent gives a delta of 1, and 0.5625 already lies in the density-1 range of
            // 0.315 to 1.575, so it is kept.
            final float delta = mRelativeEdges[index] * maxSize;
            final float minVelocity = mMinimumVelocity[index];
            if (targetVelocity > 0) {
                targetVelocity = clamp(
                        targetVelocity * delta, minVelocity, maxVelocity);
            } else {
                targetVelocity = -clamp(
                        -targetVelocity * delta, minVelocity, maxVelocity);
            }
        }

        return targetVelocity;
    }

    /**
     * Clamps a value to be no lower than min and no greater than max.
     *
     * @param value The value to clamp.
     * @param min   The minimum acceptable return value.
     * @param max   The maximum acceptable return value.
     * @return The clamped value.
     */
    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Returns a normalized distance for scrolling near an edge, depending on
     * the current edge type.
     *
     * @param position The position used to determine the distance.
     * @param maxEdges The maximum edge distance.
     * @return The normalized distance.
     */
    public final float computeEdgeDistance(float position, float maxEdges) {
        // A zero-size zone yields no scrolling and also avoids a division by zero.
        if (maxEdges == 0) {
            return 0;
        }

        switch (mEdgeType) {
            case EDGE_TYPE_INSIDE_EXTEND:
            case EDGE_TYPE_INSIDE:
                // Inside types give full strength 1 at the edge itself and fall linearly to 0 at
                // the inner limit of the zone. A position past the edge counts as 1 only while
                // animating with EDGE_TYPE_INSIDE.
                if (position < maxEdges) {
                    if (position >= 0) {
                        return 1 - position / maxEdges;
                    } else if (mAnimating
                            && mEdgeType == EDGE_TYPE_INSIDE) {
                        return 1;
                    }
                }
                break;

            case EDGE_TYPE_OUTSIDE:
                // The outside type reacts only past the edge and grows as the touch moves further
                // out. Example: position -100 with a 200 px zone gives 0.5.
                if (position < 0) {
                    return position / -maxEdges;
                }
                break;
        }

        return 0;
    }

    /**
     * Set when handleTouch starts scrolling and cleared by stopAnimation after a touch-started
     * run. While it is true, a second start is blocked.
     */
    public boolean mAnimating;
    public int mDelay;

    public boolean mEnabled;
    public boolean mPressed;
    /**
     * Becomes true after the first start in a gesture so that later starts skip the delay, and
     * ACTION_DOWN resets it.
     */
    public boolean mScheduled;
    /**
     * Created on the first start and then reused.
     */
    public androidx.activity.h_2 mRunnable;
    public boolean mAnimationStarted;

    /**
     * Stops the animation at once if it was started by a touch, otherwise
     * lets the scroller ramp down from the current time.
     */
    public final void stopAnimation() {
        boolean animationStarted = mAnimationStarted;
        int rampDown = 0;
        if (animationStarted) {
            mAnimating = false;
        } else {
            ScrollState scrollState = mScroller;
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            // Example: with a 500 ms ramp-down, 700 ms since start gives 500, 200 ms gives 200,
            // and a negative elapsed time leaves 0.
            int elapsed = (int) (currentAnimationTimeMillis
                    - scrollState.startTime);
            int duration = scrollState.rampDownDuration;

            if (elapsed > duration) {
                rampDown = duration;
            } else if (elapsed >= 0) {
                rampDown = elapsed;
            }

            scrollState.effectiveRampDown = rampDown;
            scrollState._rampDownValue = scrollState.computeValue(currentAnimationTimeMillis);
            scrollState.stopTime = currentAnimationTimeMillis;
        }
    }

    /**
     * Returns whether the associated view can scroll given the current
     * vertical velocity.
     *
     * @return {@code true} if the associated view can scroll
     */
    public final boolean canScroll() {
        final ScrollState scroller = mScroller;
            final float velocityY = scroller.curEdge;
                final float velocityX = scroller.accelInv;
        // Only the sign of the vertical velocity matters, giving 1 for down and -1 for up. A zero
        // velocity gives 0/0, which is NaN and casts to 0, so the method returns false.
        final int direction = (int) (velocityY / Math.abs(velocityY));
        final float horizontalDirection = Math.abs( velocityX);

        if (direction != 0) {
            final ListView target = mListView;
            final int itemCount = target.getCount();
            // An empty list has nothing to scroll through.
            if (itemCount == 0) {
                return false;
            }

            final int childCount = target.getChildCount();
            final int firstPosition = target.getFirstVisiblePosition();
            if (direction > 0) {
                // Are we already showing the entire last item?
                if (firstPosition + childCount >= itemCount
                        && target.getChildAt(childCount - 1).getBottom()
                        <= target.getHeight()) {
                    return false;
                }
            } else if (firstPosition <= 0 && target.getChildAt(0).getTop() >= 0) {
                // Fully showing the first item.
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Converts velocities from pixels per second at the display density to pixels per millisecond.
     * At density 2, 1575 becomes 3150 px/s, stored as 3.15. The edge zone is 20% of the view on
     * each axis with no cap. mTarget and mListView refer to the same list.
     */
    public AutoScroller(ListView target) {
        mTarget = target;

        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        final float density = metrics.density;

        final float maxVelocityX = (int) (1575 * density + 0.5f);
        final float maxVelocityY = (int) (1575 * density + 0.5f);

        mMaximumVelocity[0] = maxVelocityX / 1000f;
        mMaximumVelocity[1] = maxVelocityY / 1000f;
        final float minVelocityX = (int) (315 * density + 0.5f);
        final float minVelocityY = (int) (315 * density + 0.5f);
        mMinimumVelocity[0] = minVelocityX / 1000f;
        mMinimumVelocity[1] = minVelocityY / 1000f;
        mEdgeType = 1;
        mMaximumEdges[0] = Float.MAX_VALUE;
        mMaximumEdges[1] = Float.MAX_VALUE;
        mRelativeVelocity[0] = 0.2f;
        mRelativeVelocity[1] = 0.2f;
        mRelativeEdges[0] = 0.001f;
        mRelativeEdges[1] = 0.001f;
        mDelay = TAP_TIMEOUT;
        mScroller.rampUpDuration = 500;
        mScroller.rampDownDuration = 500;

        mListView = target;
    }

    /**
     * Updates the scroll velocity from the touch position and starts
     * scrolling when the list can move in that direction.
     */
    public final boolean handleTouch(View v, MotionEvent event) {
        if (!mEnabled) {
            return false;
        }

        // Down resets the per-gesture flags and then falls through, so it also computes velocities
        // the same way a move does.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                mScheduled = false;
                // fall through
            case MotionEvent.ACTION_MOVE:
                final int width = v.getWidth();
                final int parentWidth = mTarget.getWidth();
                final float velocityX = computeTargetVelocity(
                        event.getX(), width, parentWidth, 0);

                final int height = v.getHeight();
                final int parentHeight = mTarget.getHeight();
                final float velocityY = computeTargetVelocity(
                        event.getY(), height, parentHeight, 1);
                mScroller.accelInv = velocityX;
                mScroller.curEdge = velocityY;
                // Scrolling starts only when it is not already running and canScroll finds room.
                // Otherwise, repeated moves just update the velocities in mScroller.
                if (!mAnimating && canScroll()) {
                    if (mRunnable == null) {
                        mRunnable = new androidx.activity.h_2(this, 3);
                    }

                    mAnimating = true;
                    mAnimationStarted = true;
                    // Only the first start of a touch waits for the activation delay.
                    if (!mScheduled && mDelay > 0) {
                        mTarget.postOnAnimationDelayed(mRunnable, mDelay);
                    } else {
                        mRunnable.run();
                    }

                    mScheduled = true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopAnimation();
                return false;
        }
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The result of handleTouch is ignored, and returning false leaves the event for the
        // list's own handling.
        handleTouch(v, event);
        return false;
    }
    /**
     * These are the edge types read by computeEdgeDistance, and the constructor selects
     * EDGE_TYPE_INSIDE.
     */
    static final int EDGE_TYPE_INSIDE = 1;
    static final int EDGE_TYPE_OUTSIDE = 2;
    static final int EDGE_TYPE_INSIDE_EXTEND = 0;

}
