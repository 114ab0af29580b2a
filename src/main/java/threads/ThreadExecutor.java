/*
 * Owns a fixed pool of four threads made by WorkerThreadFactory. It answers main-thread checks by
 * comparing the current thread with the main looper's thread.
 */
package threads;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadExecutor extends tasks.ThreadBase {

    public final Object lock = new Object();

    public final ExecutorService executor;

    public ThreadExecutor() {
        super(null);
        this.executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    public final boolean isMainThread() {
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }
}
