/*
 * Collects the custom-field key names for asset type, episode and season indexes, show and season
 * reference ids, and parental rating data.
 */
package tv.accedo.xdk.app.media3exo.model;

import u3.i;

public final class MediaAssetKt {
    /**
     * Static and built once from \s+, which matches runs of one or more whitespace characters, so
     * it is shared rather than rebuilt for each use.
     */
    static final i whitespaceRegex = new i("\\s+");
    public static final String CF_ASSET_TYPE_KEY = "asset_type";
    public static final String CF_EPISODE_INDEX_KEY = "episode_index";
    public static final String CF_SEASON_INDEX_KEY = "season_index";
    public static final String CF_SHOW_REF_ID_KEY = "show_reference_id";
    public static final String CF_SEASON_REF_ID_KEY = "season_reference_id";
    public static final String CF_PARENTAL_RATING_DESCRIPTORS_KEY = "parental_descriptors";
    public static final String CF_PARENTAL_RATING_KEY = "parental_rating";
}
