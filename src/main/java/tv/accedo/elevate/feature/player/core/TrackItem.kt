package tv.accedo.elevate.feature.player.core

/**
 * One choice in the track dialog: a quality or a subtitle language, with the text it shows.
 */
data class TrackItem(val language: String, val label: String)
