/*
 * Compares two lists pairwise with a caller-supplied matcher, returning false on a size mismatch
 * or at the first pair that fails.
 */
package tv.accedo.elevate.domain.extension

fun <T> List<T>.contentEquals(other: List<T>, matcher: (T, T) -> Boolean): Boolean {
    if (size != other.size) {
        return false
    }

    repeat(size) {
        if (!matcher(this[it], other[it])) {
            return false
        }
    }
    return true
}
