package tv.accedo.xdk.app.media3exo.ui

/**
 * Shows or hides the parental ratings of this UI manager, if it has a ratings manager.
 */
internal fun PlayerUiManager.applyParentalRatingsVisibility(showRatings: Boolean) {
  // Repeated show calls are ignored while its countdown runs.
  if (showRatings) parentalRatingsManager?.showParentalRatings()
  else parentalRatingsManager?.hideParentalRatings()
}
