package concurrent;

public final class Waiter {

	public static final Waiter SENTINEL = new Waiter(0);
	public volatile Thread thread;
	public volatile Waiter next;

	// Used for the sentinel, which holds no thread
	public Waiter(int dummy) {

	}

	public Waiter() {

		// AbstractFuture.helper must be set before any non-sentinel Waiter is built.
		AbstractFuture.helper.lazySetThread(this, Thread.currentThread());
	}

}
