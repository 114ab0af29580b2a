package tv.accedo.xdk.app.media3exo.model

import Z.e_2

data class SubtitlePreferences(
    val isSubtitlesEnabled: Boolean = false,
    val preferredSubtitleLocale: String = "",
) {
    companion object {
        private const val IS_SUBTITLES_ENABLED = "isSubtitlesEnabled"
        private const val PREFERRED_SUBTITLE = "preferredSubtitle"
        /**
         * Each key is built once from its constant string, so changing that string produces a
         * different key.
         */
        val subtitlesEnabledKey: e_2 = e_2(IS_SUBTITLES_ENABLED)
        val preferredSubtitleKey: e_2 = e_2(PREFERRED_SUBTITLE)
    }
}
