/*
 * Switches a player button's icon when a player event arrives: action 0 shows the play icon and
 * any other action shows the pause icon.
 */
package app.player;

import android.widget.ImageButton;
import android.widget.ImageView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.selvizo.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseEventListener implements EventListener {
    public final int action;
    public final ImageButton playPauseButton;

    /**
     * The action code is fixed at construction, so a given instance always sets the same icon,
     * whichever event it receives.
     */
    public PlayPauseEventListener(ImageButton playPauseButton, int action) {
        this.action = action;
        this.playPauseButton = playPauseButton;
    }

    @Override
    public final void processEvent(Event event) {
        int i = action;
        ImageView imageView = playPauseButton;
        switch (i) {
            case 0:
                int defaultFlag = CustomPlayerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(imageView, "$playPauseButton");
                imageView.setImageResource(R.drawable.ic_play);
                return;
            default:
                int defaultFlag2 = CustomPlayerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(imageView, "$playPauseButton");
                imageView.setImageResource(R.drawable.ic_pause);
                return;
        }
    }
}
