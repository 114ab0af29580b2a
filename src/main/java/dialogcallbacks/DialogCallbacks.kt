/*
 * Both are fun interfaces, so callers can pass a lambda for either.
 */
package dialogcallbacks

fun interface CloseClickListener {
    fun onClose()
}

fun interface TrackClickListener {
    fun onTrackClick(index: Int)
}
