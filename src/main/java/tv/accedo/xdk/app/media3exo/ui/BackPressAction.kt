/*
 * Callback that forwards each call to the fragment's activity back-press handling.
 */
package tv.accedo.xdk.app.media3exo.ui

internal class BackPressAction(
  private val fragment: ExoPlayerFragment
) : () -> Unit {
  override fun invoke() {
    fragment.requireActivity().onBackPressed()
  }
}
