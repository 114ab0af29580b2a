/*
 * Holds a media asset's metadata and derives typed values from its string custom fields, plus
 * playback ranges from named cue points. Serialization goes through MediaAssetSerializer. Every
 * derived property is recomputed on each access. Missing fields fall back to UNKNOWN, -1 or an
 * empty string.
 */
package tv.accedo.xdk.app.media3exo.model

import tv.accedo.xdk.app.media3exo.api.MediaAssetSerializer

import kotlinx.serialization.Serializable

/**
 * Matches one whitespace character, so that all spaces are stripped from the descriptor list
 * before it is split.
 */
private val whitespaceRegex = """\s""".toRegex()

@Serializable(with = MediaAssetSerializer::class)
data class MediaAsset(
    val id: String,
    val title: String,
    val referenceId: String,
    val description: String,
    val longDescription: String,
    val durationInMs: Long,
    val customFields: Map<String, String>,
    val sources: List<Source>,
    val subtitles: List<Subtitle>,
    val variants: Map<String, Variant>,
    val cuePoints: List<CuePoint>,
) {
    val assetType: AssetType get() = customFields["asset_type"]?.let { AssetType.fromString(it) } ?: AssetType.UNKNOWN
    val isEpisode: Boolean get() = assetType == AssetType.EPISODE
    val isSports: Boolean get() = when (assetType) {
        AssetType.EVENTSTREAM,
        AssetType.EVENTVOD,
        AssetType.HIGHLIGHT,
            -> true
        else -> false
    }
    // Both indexes give -1 when the field is missing or not an integer; for example, "3a" gives
    // -1.
    val episodeNumber: Int get() = customFields["episode_index"]?.toIntOrNull() ?: -1
    val seasonNumber:  Int get() = customFields["season_index"]?.toIntOrNull() ?: -1
    val seasonRefId: String get() = customFields["season_reference_id"] ?: ""
    val showRefId: String get() = customFields["show_reference_id"] ?: ""

    // The rating from parental_rating comes first, followed by each descriptor in its listed
    // order.
    val parentalRatings: List<ParentalRating> get() {
        val ratings = mutableListOf<ParentalRating>()
        customFields["parental_rating"]?.let {
            ratings.add(ParentalRating(it))
        }
        customFields["parental_descriptors"]?.let { descriptors ->
            descriptors.trim().replace(whitespaceRegex, "").split(",").forEach {
                ratings.add(ParentalRating(it))
            }
        }
        return ratings.filter { it.ratingKey.isNotEmpty() }
    }

    fun getLocalizedTitle(locale: String): String {
        return variants[locale]?.name ?: title
    }

    // Returns null without an intro-start cue point. Without an intro-end cue point, the end is
    // start plus introEndTime: start 10000 and introEndTime 30000 give 10000..40000.
    fun getIntroRange(introEndTime: Long): LongRange? {
        val start = getCuePointPositionByName(KnownCuePoints.INTRO_START.cuePointName) ?: return null
        val end = getCuePointPositionByName(KnownCuePoints.INTRO_END.cuePointName) ?: (start + introEndTime)
        return LongRange(start, end)
    }

    // Without an outro-start cue point, uses the last endTime ms: duration 60000, endTime 5000
    // gives LongRange(55000, 60000).
    fun getOutroRange(endTime: Long): LongRange {
        val start = getCuePointPositionByName(KnownCuePoints.OUTRO_START.cuePointName) ?: return LongRange(
            durationInMs - endTime,
            durationInMs
        )
        return LongRange(start, start + endTime)
    }

    // Uses the first cue point with a matching name, or null if none matches.
    private fun getCuePointPositionByName(name: String): Long? {
        return cuePoints.find { it.name == name }?.timeMs
    }
}
