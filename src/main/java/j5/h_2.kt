/*
 * Searches text from startIndex for the earliest position where any string in c occurs, with d
 * turning on case-insensitive comparison, and returns that position with the matched string's
 * length, or null. At each position the first entry of c in list order wins, so c = [ab, abc] on
 * abcd gives (0, 2).
 */
package j5

import kotlin.jvm.internal.Lambda

class h_2(val c: List<String>, val d: Boolean) :
    Lambda<Pair<Int, Int>?>(2), Function2<CharSequence, Int, Pair<Int, Int>?> {

    override fun invoke(text: CharSequence, startIndex: Int): Pair<Int, Int>? {
        // Index and matched string of the first entry of c found at or after startIndex
        val found: Pair<Int, String>? = run {
            // A single case-sensitive entry is searched directly with indexOf.
            if (!d && c.size == 1) {
                val string = c.single()
                val index = text.indexOf(string, startIndex)
                return@run if (index >= 0) Pair(index, string) else null
            }
            // A negative startIndex is clamped to 0, and the range includes text.length so an
            // empty entry can still match at the end.
            val indices = startIndex.coerceAtLeast(0)..text.length
            if (text is String) {
                for (index in indices) {
                    val matching = c.firstOrNull { it.regionMatches(0, text, index, it.length, d) }
                    if (matching != null) return@run Pair(index, matching)
                }
            } else {
                for (index in indices) {
                    val matching = c.firstOrNull { it.regionMatches(0, text, index, it.length, d) }
                    if (matching != null) return@run Pair(index, matching)
                }
            }
            null
        }
        return found?.let { Pair(it.first, it.second.length) }
    }
}
