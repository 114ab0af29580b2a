/*
 * Reads the timestamp of an Asset when it is a Movie or Episode, and yields 0 for every other
 * subtype.
 */
package tv.accedo.elevate.domain.extension

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie

fun Asset.getTimestamp(): Long {
    return when (this) {
        is Movie -> timestamp
        is Episode -> timestamp
        else -> 0
    }
}
