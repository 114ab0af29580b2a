package tv.accedo.elevate.data.local.core.model

/**
 * @property EPISODE TV Episode
 * @property SHOW TV Show
 * @property SPORTS Sports
 */
object AssetType {
    /**
     * Raw string values; anything compared with them must match exactly, case included.
     */
    const val CHANNEL = "channel"
    const val MOVIE = "movie"
    const val EPISODE = "episode"
    const val SHOW = "show"
    const val SPORTS = "sports"
}
