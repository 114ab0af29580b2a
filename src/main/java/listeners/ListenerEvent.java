/*
 * Keeps only the download's state int, one of Download's STATE constants; of is package-private,
 * so only ListenerHub's package creates events.
 */
package listeners;

import com.google.android.exoplayer2.offline.Download;

/**
 * One download's change, as ListenerHub hands it on.
 */
public class ListenerEvent {
    public int state;

    static ListenerEvent of(Download download) {
        ListenerEvent event = new ListenerEvent();
        event.state = download.state;
        return event;
    }
}
