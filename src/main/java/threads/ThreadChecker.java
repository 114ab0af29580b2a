/*
 * Lazily created process-wide singleton that answers whether the caller is on the main thread by
 * delegating to its own ThreadExecutor.
 */
package threads;

public final class ThreadChecker extends tasks.ThreadBase {

    public final ThreadExecutor threads;
    public static volatile ThreadChecker instance;

    public ThreadChecker() {
        super(null);
        this.threads = new ThreadExecutor();
    }

    public final boolean isMainThread() {
        return this.threads.isMainThread();
    }

    public static ThreadChecker getInstance() {
        // Double-checked locking. The volatile read skips the lock once an instance exists, and
        // the second check stops two racing threads from each building one.
        ThreadChecker current = instance;
        if (current != null) return current;
        synchronized (ThreadChecker.class) {
            if (instance == null) {
                instance = new ThreadChecker();
            }
            return instance;
        }
    }
}
