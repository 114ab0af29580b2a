/*
 * One subtitle track option: a locale code plus its display language.
 */
package tv.accedo.xdk.app.media3exo.model

data class TrackItem(
    val localeCode: String,
    val localeDisplayLanguage: String
) {
    companion object {
        const val SUBTITLES_OFF = "subtitlesOff"
    }
}
