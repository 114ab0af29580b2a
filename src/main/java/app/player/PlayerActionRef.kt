/*
 * Runs one CustomPlayerFragment action, chosen by kind, when it is invoked as a plain function.
 */
package app.player

// Bound reference to one of the [CustomPlayerFragment] actions, selected by [kind].
internal class PlayerActionRef(
    private val receiver: CustomPlayerFragment,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0, 1 -> receiver.loadNextMedia()
            2 -> receiver.showTrackSelectionView()
            3 -> receiver.performSkipIntoAction()
            // Kind 4 dispatches WATCH_CREDITS, then mutes and leaves fullscreen; any kind outside
            // 0 to 4 falls through to the next-episode click.
            4 -> {
                receiver.viewModel.dispatchEvent(PlayerEvent.WATCH_CREDITS)
                receiver.viewModel.setMuted(true)
                receiver.viewModel.setFullscreen(false)
            }
            else -> receiver.onWatchNextEpisodeButtonClicked()
        }
    }
}
