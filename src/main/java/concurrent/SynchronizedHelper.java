/*
 * Offers the same compare-and-set and lazy-set operations as FieldUpdaterHelper without atomic
 * updaters. Each CAS method checks and writes its field while holding the future's monitor, and
 * the lazy setters write the volatile Waiter fields directly.
 */
package concurrent;

import atomic.AbstractHelper;

public final class SynchronizedHelper extends AbstractHelper {


	@Override
	public final boolean casListeners(AbstractFuture future, Listeners expect, Listeners update) {

		boolean success = false;

		// Holding the future's lock makes the compare and the write one step for every caller that
		// goes through this helper.
		synchronized (future) {

			if (future.listeners == expect) {

				future.listeners = update;
				success = true;
				return success;
			}
		}

		return success;
	}

	@Override
	public final boolean casValue(AbstractFuture future, Object expect, Object update) {

		boolean success = false;

		synchronized (future) {

			if (future.value == expect) {

				future.value = update;
				success = true;
				return success;
			}
		}

		return success;
	}

	@Override
	public final void lazySetNext(Waiter waiter, Waiter next) {

		waiter.next = next;
	}

	@Override
	public final void lazySetThread(Waiter waiter, Thread thread) {

		waiter.thread = thread;
	}

	@Override
	public final boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update) {

		boolean success = false;

		synchronized (future) {

			if (future.waiters == expect) {

				future.waiters = update;
				success = true;
				return success;
			}
		}

		return success;
	}

	public SynchronizedHelper() {

		super((Object) null);
	}
}
