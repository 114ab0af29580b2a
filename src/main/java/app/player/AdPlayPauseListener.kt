/*
 * Reacts to ad events from the Brightcove player, with the action fixed at construction choosing
 * the case: 0 handles an ad starting, 1 an ad ending, and any other value only reports AdFinished
 * and drops focus. On start it updates the view model, swaps the media title for the ad controls,
 * closes any open next-episode popup, and labels the ad with its localized tag and its pod
 * position. It also leaves the ad's duration in fragment.retryCount, which PlayerEventListener
 * reads to show the time left in the ad.
 */
package app.player

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.localization.getString
import app.player.viewmodel.PlayerConfigState
import app.player.viewmodel.PlayerUIState
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.selvizo.android.R
import com.google.ads.interactivemedia.v3.api.AdEvent

class AdPlayPauseListener(
    private val fragment: CustomPlayerFragment,
    private val playPauseButton: ImageButton,
    private val action: Int
) : EventListener {
    override fun processEvent(event: Event?) {
        when (action) {
            0 -> {
                fragment.viewModel.onAdStarted()

                fragment.customAdControlsView.visibility = View.VISIBLE
                fragment.viewModel.listener?.onPlayerEvent(AdStarted)
                fragment.mediaTitleViewContainer.visibility = View.GONE
                // The cast requires the UI state to be Success when an ad starts.
                if ((fragment.viewModel.uiState.value as PlayerUIState.Success).isNextEpisodePopupVisible) {
                    fragment.viewModel.setNextEpisodePopupVisible(false)
                }
                fragment.customAdControlsView.findViewById<TextView>(R.id.adTag).text = getString(
                    fragment.requireContext(), R.string.ads,
                    (fragment.viewModel.errorState.value as PlayerConfigState.Success).config.language
                )
                val adEvent: AdEvent = event?.getProperty("adEvent") as AdEvent
                // Duration is truncated to whole seconds, so 15.7 becomes 15.
                fragment.retryCount = adEvent.ad.duration.toInt()
                val totali: Int = adEvent.ad.adPodInfo.totalAds
                val posi: Int = adEvent.ad.adPodInfo.adPosition
                // Fills the adCount format with position and total, so the second of three ads
                // gets 2 and 3.
                fragment.customAdControlsView.findViewById<TextView>(R.id.adCount).text =
                    String.format(fragment.getString(R.string.adCount), posi, totali)
                playPauseButton.setImageResource(R.drawable.ic_pause)
                playPauseButton.requestFocus()
            }
            1 -> {
                fragment.viewModel.onAdEnded()
                fragment.viewModel.listener?.onPlayerEvent(AdFinished)
                fragment.customAdControlsView.visibility = View.GONE
                playPauseButton.clearFocus()
            }
            else -> {
                fragment.viewModel.listener?.onPlayerEvent(AdFinished)
                playPauseButton.clearFocus()
            }
        }
    }
}
