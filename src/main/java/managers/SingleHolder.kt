/*
 * Kotlin's default lazy is synchronized, so create runs only once even when the first get calls
 * come from several threads at once.
 */
package managers

/**
 * Holds the one value that [create] makes, made on the first [get].
 */
class SingleHolder<T>(private val create: () -> T) {
    private val value by lazy(create)

    fun get(): T = value
}
