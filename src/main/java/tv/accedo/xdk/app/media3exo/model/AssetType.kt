/*
 * Maps asset type strings from data to enum values, with UNKNOWN as the fallback.
 */
package tv.accedo.xdk.app.media3exo.model

enum class AssetType(val type: String) {
    MOVIE("MOVIE"),
    SINGLE("SINGLE"),
    SHOW("SHOW"),
    SEASON("SEASON"),
    CHANNEL("CHANNEL"),
    EPISODE("EPISODE"),
    HIGHLIGHT("HIGHLIGHT"),
    EVENTVOD("EVENTVOD"),
    EVENTSTREAM("EVENTSTREAM"),
    EVENTCONTAINER("EVENTCONTAINER"),
    EVENTPROGRAM("EVENTPROGRAM"),
    LEAGUE("LEAGUE"),
    TRAILER("TRAILER"),
    UNKNOWN("UNKNOWN");
    companion object{
        /**
         * Exact, case-sensitive match over entries; for example, "movie" yields UNKNOWN rather
         * than MOVIE.
         */
        fun fromString(strVal: String): AssetType {
            return AssetType.entries.firstOrNull {it.type == strVal} ?: AssetType.UNKNOWN
        }
    }

}
