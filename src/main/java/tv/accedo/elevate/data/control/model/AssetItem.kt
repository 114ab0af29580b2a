/*
 * Serializable content asset whose type is mapped from a template string.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.Serializable

@Serializable
data class AssetItem(
    val type: Type,
    val id: String,
    val title: String,
    val imageUrl: String,
) {
    enum class Type {
        SHOW,
        EPISODE,
        SEASON,
        CATEGORY,
        MOVIE,
        COLLECTION,
        ;

        companion object {
            /**
             * Any unrecognized template maps to MOVIE, the same as "movie"; "series" maps to SHOW.
             */
            fun get(template: String): Type = when (template) {
                "collection" -> COLLECTION
                "episode" -> EPISODE
                "season" -> SEASON
                "series" -> SHOW
                "category" -> CATEGORY
                "movie" -> MOVIE
                else -> MOVIE
            }
        }
    }
}
