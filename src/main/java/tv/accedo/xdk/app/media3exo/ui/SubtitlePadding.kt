package tv.accedo.xdk.app.media3exo.ui

/**
 * Adjusts the bottom padding of the subtitle view.
 */
internal fun PlayerUiManager.applySubtitlePadding(hasParentalRatings: Boolean) {
  // Only delegates; the flag is passed through unchanged.
  adjustSubtitleViewBottomPadding(hasParentalRatings)
}
