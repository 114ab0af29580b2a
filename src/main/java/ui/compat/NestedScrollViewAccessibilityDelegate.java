/*
 * Accessibility delegate that presents a NestedScrollView as a ScrollView. Events carry the
 * current scroll offsets, with the scroll range as the maximum vertical offset. Node info gets the
 * class name and, when the view is enabled and scrollable, action entries for each direction it
 * can still move. performAccessibilityAction first lets the base class try the action and then
 * scrolls forward or backward by one visible page. Every method casts the host, so it must be a
 * NestedScrollView.
 */
package ui.compat;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.view.b_2;
import androidx.core.widget.NestedScrollView;

import i0.d_2;
import i0.i_2;

/**
 * Reports a NestedScrollView as a ScrollView to accessibility services and
 * handles its scroll actions.
 */
public final class NestedScrollViewAccessibilityDelegate extends b_2 {

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        final NestedScrollView mNestedScrollView = (NestedScrollView) host;
        event.setClassName(ScrollView.class.getName());
        // The view counts as scrollable only when its content is taller than the viewport, which
        // means getScrollRange is positive.
        final boolean scrollable = mNestedScrollView.getScrollRange() > 0;
        event.setScrollable(scrollable);
        event.setScrollX(mNestedScrollView.getScrollX());
        event.setScrollY(mNestedScrollView.getScrollY());
        event.setMaxScrollX(mNestedScrollView.getScrollX());
        event.setMaxScrollY(mNestedScrollView.getScrollRange());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, i_2 info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        final NestedScrollView mNestedScrollView = (NestedScrollView) host;
        info.h(ScrollView.class.getName());
        if (mNestedScrollView.isEnabled()) {
            final int scrollRange = mNestedScrollView.getScrollRange();
            if (scrollRange > 0) {
                info.l(true);
                // The first pair is added only when the view is scrolled below the top, and the
                // second pair only when it is above the bottom. Example: scrollY 0 with range 300
                // adds only the second pair.
                if (mNestedScrollView.getScrollY() > 0) {
                    info.b(d_2.g);
                    info.b(d_2.k);
                }
                if (mNestedScrollView.getScrollY() < scrollRange) {
                    info.b(d_2.f);
                    info.b(d_2.l);
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle arguments) {
        if (super.performAccessibilityAction(host, action, arguments)) {
            return true;
        }
        final NestedScrollView mNestedScrollView = (NestedScrollView) host;
        if (!mNestedScrollView.isEnabled()) {
            return false;
        }
        // The page size is the height of the visible on-screen part when the view is untransformed
        // and partly visible, and otherwise the full view height.
        int targetScrollY = mNestedScrollView.getHeight();
        final Rect rect = new Rect();
        targetScrollY = mNestedScrollView.getMatrix().isIdentity()
                && mNestedScrollView.getGlobalVisibleRect(rect) ? rect.height() : targetScrollY;
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
            case android.R.id.accessibilityActionScrollDown: {
                // Example: an 800 px page with 20 px padding at top and bottom gives 760. From
                // scrollY 100 with range 500, the target is min(860, 500) = 500, a delta of 400.
                targetScrollY = targetScrollY - mNestedScrollView.getPaddingBottom()
                        - mNestedScrollView.getPaddingTop();
                targetScrollY = Math.min(mNestedScrollView.getScrollY() + targetScrollY,
                        mNestedScrollView.getScrollRange());
                if (targetScrollY != mNestedScrollView.getScrollY()) {
                    // q receives the change from the current offsets rather than the target
                    // itself, and the x change brings scrollX to 0.
                    mNestedScrollView.q(0 - mNestedScrollView.getScrollX(),
                            targetScrollY - mNestedScrollView.getScrollY(), true);
                    return true;
                }
                return false;
            }
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
            case android.R.id.accessibilityActionScrollUp: {
                targetScrollY = targetScrollY - mNestedScrollView.getPaddingBottom()
                        - mNestedScrollView.getPaddingTop();
                // The backward target stops at 0. Example: from scrollY 300 with a 760 page, the
                // target is 0, a delta of -300.
                targetScrollY = Math.max(mNestedScrollView.getScrollY() - targetScrollY, 0);
                // Returns false when the view is already at the limit, so the caller knows nothing
                // moved.
                if (targetScrollY != mNestedScrollView.getScrollY()) {
                    mNestedScrollView.q(0 - mNestedScrollView.getScrollX(),
                            targetScrollY - mNestedScrollView.getScrollY(), true);
                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

}
