/*
 * Extends AtomicReference with an endless retry loop and a value property over get and set.
 */
package kotlinx.coroutines.internal

import java.util.concurrent.atomic.AtomicReference

@Suppress("NOTHING_TO_INLINE")
public actual inline fun <T> AtomicReference<T>.loop(action: (AtomicReference<T>, T?) -> Unit) {
    // The loop never ends on its own; only a return from the inlined action leaves it.
    while (true) {
        action(this, value)
    }
}

@Suppress("NOTHING_TO_INLINE")
public actual inline var <T> AtomicReference<T>.value: T
    get() = get()
    set(value) = set(value)
