/*
 * Wraps the provider in DoubleCheck.lazy, so every get after the first returns that same instance.
 */
package providers

import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * A logging tree, made from its provider on the first [get] only.
 */
class TreeProvider<T> private constructor(private val lazy: dagger.Lazy<T>) {
    fun get(): T = lazy.get()

    companion object {
        fun <T> of(provider: Provider<T>): TreeProvider<T> = TreeProvider(DoubleCheck.lazy(provider))
    }
}
