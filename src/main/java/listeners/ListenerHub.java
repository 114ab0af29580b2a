/*
 * As a DownloadManager.Listener it keeps the ids of active downloads in order and forwards each
 * callback to every registered Listener: a change to onEventReceived, a removal to onEventUpdated,
 * idleness to onSessionRefresh.
 */
package listeners;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the downloads' events to the screens that listen while they are started: a download
 * changed, a download removed, and the downloads idle.
 */
public class ListenerHub implements DownloadManager.Listener {
    public interface Listener {
        void onEventReceived(ListenerEvent event);

        void onEventUpdated(ListenerEvent event);

        void onSessionRefresh();
    }

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * A listener added twice is called twice per event; removeListener drops one copy.
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private final List<String> queue = new ArrayList<>();

    /**
     * The ids of the downloads still queued or running.
     */
    public List<String> getQueue() {
        // The live list that later events change, not a copy.
        return queue;
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        // Removing first and then re-adding moves a still active id to the end: with [a, b], a
        // change to a that is still downloading gives [b, a], and its completion gives [b].
        queue.remove(download.request.id);
        if (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING
                || download.state == Download.STATE_RESTARTING) {
            queue.add(download.request.id);
        }
        // Iterates a copy, so a listener may add or remove itself during the call; each listener
        // gets its own event object.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEventReceived(ListenerEvent.of(download));
        }
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        queue.remove(download.request.id);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEventUpdated(ListenerEvent.of(download));
        }
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSessionRefresh();
        }
    }
}
