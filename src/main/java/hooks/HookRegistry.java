/*
 * One Handler on the main looper queues each action; even on the main thread, post returns at once
 * and the action runs later, in posting order.
 */
package hooks;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs actions on the main thread after what posts them has returned, such as the startup work
 * after Application.onCreate.
 */
public final class HookRegistry {
    public static final HookRegistry INSTANCE = new HookRegistry();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private HookRegistry() {
    }

    public void postAction(Runnable action) {
        handler.post(action);
    }
}
