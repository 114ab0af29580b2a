/*
 * Image view that dims itself while touched and fires a click only when the finger lifts inside
 * its bounds.
 */
package com.selvizo.android.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.Nullable;

public class PosterImageView extends AppCompatImageView {

    public static final float PRESSED_ALPHA = 0.6f;
    public static final float OPAQUE_ALPHA = 1.0f;


    public PosterImageView(Context context) {
        super(context, null);
    }

    public PosterImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is consumed by the true return, so parent views never receive them,
        // and only DOWN and UP change anything.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setPressed(false);
            float x = event.getX();
            float y = event.getY();
            // Bounds are strict: on a 200-pixel-wide view, a release at x = 0 or x = 200 counts as
            // outside and does not click.
            boolean isInsideView = x > 0 && x < getWidth() && y > 0 && y < getHeight();
            if (isInsideView) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Reads isPressed() after super so the alpha follows the state the view actually holds:
        // 0.6 while pressed and 1.0 otherwise.
        setAlpha(isPressed() ? PRESSED_ALPHA : OPAQUE_ALPHA);
        invalidate();
    }
}
