/*
 * A clickable frame that passes taps to a public listener which can be swapped at any time; while
 * the listener is null, taps are dropped.
 */
package popups;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One slide of the home screens' slider; its listener gets a tap on the slide (play) and on its
 * button (details).
 */
public class PopupDialog extends FrameLayout {
    public interface Listener {
        void onPlay(PopupDialog popup);

        void onDetails(PopupDialog popup);
    }

    public Listener actionListener;

    public PopupDialog(Context context) {
        super(context);
        // Subclasses receive this frame tap too, unless their own views consume the click.
        setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onPlay(this);
            }
        });
    }
}
