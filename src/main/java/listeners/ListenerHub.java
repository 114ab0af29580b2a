package listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the downloads' events to the screens that listen while they are started.
 */
public class ListenerHub {
    public interface Listener {
        void onEventReceived(ListenerEvent event);

        void onEventUpdated(ListenerEvent event);

        void onSessionRefresh();
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private final List<ListenerEvent> queue = new ArrayList<>();

    /**
     * The downloads still queued or running.
     */
    public List<ListenerEvent> getQueue() {
        return queue;
    }
}
