/*
 * Performs compare-and-set and lazy writes on future and waiter fields through
 * AtomicReferenceFieldUpdater objects passed to the constructor. Each CAS method returns true once
 * its swap succeeds, and false as soon as the field holds something other than expect.
 */
package concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import atomic.AbstractHelper;

public final class FieldUpdaterHelper extends AbstractHelper {

	/**
	 * Raw updaters: the thread and next updaters are applied to Waiter objects, and the waiters,
	 * value and listeners updaters to AbstractFuture objects.
	 */
	public final AtomicReferenceFieldUpdater threadUpdater;
	public final AtomicReferenceFieldUpdater nextUpdater;
	public final AtomicReferenceFieldUpdater waitersUpdater;
	public final AtomicReferenceFieldUpdater valueUpdater;
	public final AtomicReferenceFieldUpdater listenersUpdater;

	@Override
	public final boolean casListeners(AbstractFuture future, Listeners expect, Listeners update) {

		boolean success = false;

		// The loop repeats only while the field still equals expect, so a false result means
		// another thread stored a different value first.
		do {

			if (this.listenersUpdater.compareAndSet(future, expect, update)) {

				success = true;
				return success;
			}

		} while (this.listenersUpdater.get(future) == expect);

		return success;
	}

	@Override
	public final boolean casValue(AbstractFuture future, Object expect, Object update) {

		boolean success = false;

		do {

			if (this.valueUpdater.compareAndSet(future, expect, update)) {

				success = true;
				return success;
			}

		} while (this.valueUpdater.get(future) == expect);

		return success;
	}

	@Override
	public final void lazySetNext(Waiter waiter, Waiter next) {

		// lazySet is an ordered store: other threads see the new link eventually, with no full
		// fence, which is cheaper than a volatile write.
		this.nextUpdater.lazySet(waiter, next);
	}

	@Override
	public final void lazySetThread(Waiter waiter, Thread thread) {

		this.threadUpdater.lazySet(waiter, thread);
	}

	@Override
	public final boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update) {

		boolean success = false;

		do {

			if (this.waitersUpdater.compareAndSet(future, expect, update)) {

				success = true;
				return success;
			}

		} while (this.waitersUpdater.get(future) == expect);

		return success;
	}

	public FieldUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {

		super((Object) null);
		this.threadUpdater = threadUpdater;
		this.nextUpdater = nextUpdater;
		this.waitersUpdater = waitersUpdater;
		this.listenersUpdater = listenersUpdater;
		this.valueUpdater = valueUpdater;
	}
}
