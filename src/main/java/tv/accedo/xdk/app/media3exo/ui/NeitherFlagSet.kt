package tv.accedo.xdk.app.media3exo.ui

/**
 * Returns `true` if both flags are `false`.
 */
internal fun isNeitherFlagSet(
  inControlShowFlag: Boolean,
  isFocusNextEpisode: Boolean
): Boolean = !inControlShowFlag && !isFocusNextEpisode
