/*
 * When called with a countdown value, it puts that number into the localized next-episode text in
 * place of {{value}} and writes the result to the popup button, if a popup exists, and to the
 * inline next-episode button.
 */
package app.player

import android.widget.Button
import app.localization.getString
import app.player.viewmodel.PlayerConfigState
import com.selvizo.android.R

class BingeWatchingTickHandler(
    private val fragment: CustomPlayerFragment,
) : Function1<Long, Unit> {
    override fun invoke(value: Long) {
        val nextText: String =
            getString(fragment.requireContext(), R.string.nextEpisode,
                (fragment.viewModel.errorState.value as PlayerConfigState.Success)
                    .config.language
            ).replace("{{value}}", value.toString())
        fragment.nextEpisodePopup?.apply { watchNextEpisodeButton.text = nextText }
        fragment.nextEpisodePopUpView.findViewById<Button>(R.id.nextEpisodeButton).text = nextText
    }
}
