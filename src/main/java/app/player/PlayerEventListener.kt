/*
 * Routes Brightcove player events to the fragment by a type code fixed at construction, so one
 * instance is registered for each kind of event; most codes call a fragment callback, while some
 * update the view model directly. It also acts as an ExoPlayer bandwidth listener, keeping the
 * latest bitrate estimate in the fragment's extraParams. Seeks at or before the binge-watching
 * point reset the binge state before the event is forwarded. The ad-progress code turns the
 * playhead into a countdown against the ad duration that AdPlayPauseListener stored in retryCount.
 */
package app.player

import android.content.DialogInterface
import android.widget.TextView
import app.player.viewmodel.PlayerConfigState
import app.player.viewmodel.PlaybackState
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.selvizo.android.R
import com.google.android.exoplayer2.upstream.BandwidthMeter
import kotlinx.coroutines.flow.getAndUpdate

class PlayerEventListener(private val fragment: CustomPlayerFragment, private val type: Int) : EventListener,
    BandwidthMeter.EventListener {
    /**
     * Each sample overwrites the previous one, so only the newest estimate is kept, stored as a
     * string.
     */
    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        fragment.extraParams["bitrate"] = bitrateEstimate.toString()
    }

    override fun processEvent(event: Event) {
        when (type) {
            9 -> {
                fragment.onStreamReady(event)
            }
            10 -> {
                fragment.onPlayRequested(event)
            }
            1 -> {
                fragment.viewModel.listener?.onPlayerEvent(AdFinished)
            }
            3 -> {
                fragment.eventListener?.handleEvent(event)
            }
            4 -> {
                fragment.eventListener?.handleEvent(event)
            }
            5 -> {
                fragment.showVideo(false)
                // Sets the load state to LoadingVideoState whatever it held before; the returned
                // old value is ignored.
                fragment.viewModel.mutableLoadState.getAndUpdate {
                    PlayerConfigState.LoadingVideoState
                }
            }
            12 -> {
                fragment.onPlaybackError(event)
            }
            11 -> {
                // The dialog button restarts and releases the player and then closes the activity,
                // while playback is stopped at once, before the user answers.
                fragment.showError(
                    R.string.ERROR_TOO_MANY_USERS_TITLE,
                    R.string.ERROR_TOO_MANY_USERS_MESSAGE,
                    DialogInterface.OnClickListener { _, _ ->
                        fragment.apply {
                            restartPlayback()
                            releasePlayer()
                            requireActivity().finish()
                        }
                    })
                fragment.stopPlayback()
            }
            15 -> {
                fragment.onPlaybackCompleted(event)
            }
            6 -> {
                val playheadPosition = event.properties["playheadPositionLong"] as Long
                val playerState: PlaybackState = fragment.viewModel.playbackFlags.value
                val bingeWatchingRange = playerState.bingeWatchingRange

                // A seek counts as within the point when the playhead is at or before the range
                // start; with a start of 1200000, a seek to 900000 resets the binge state and a
                // seek to 1300000 does not. Without a range there is no reset.
                val seekIsWithinBingeWatchingPoint = (bingeWatchingRange != null)
                        && (playheadPosition <= bingeWatchingRange.first)

                if (seekIsWithinBingeWatchingPoint) {
                    fragment.viewModel.listener?.onPlayerEvent(BingeWatchingReset)

                    fragment.viewModel.setBingeWatchingActive(false)

                    fragment.viewModel.setNextEpisodePopupVisible(false)
                }
                fragment.eventListener?.handleEvent(event)

                // A missing or non-Long position falls back to 0 for both ends of the seek.
                val seekStart: Long = event.properties["fromSeekPositionLong"] as? Long ?: 0L
                val seekEnd: Long = event.properties["seekPositionLong"] as? Long ?: 0L
                fragment.sendPlayerStateEvent(
                    7, mapOf(
                        "seekStart" to seekStart,
                        "seekEnd" to seekEnd
                    )
                )
            }
            16 -> {
                fragment.onVideoStopped()
            }
            13 -> {
                fragment.onVideoResumed()
            }
            14 -> {
                fragment.onVideoPaused()
            }
            7 -> {
                fragment.viewModel.onAdEnded()
                fragment.viewModel.listener?.onPlayerEvent(AdBreakFinished)
                fragment.viewModel.setAdPlaying(false)
            }
            8 -> {
                // Nothing is done with this event beyond resolving the view model
                fragment.viewModel
            }
            0 -> {
                val playheadPositionMs: Int = (event.getProperty("playheadPositionLong") as Long).toInt()
                // retryCount holds the ad length in seconds, so a 30 s ad at playhead 12500 ms
                // gives 30 - 12 = 18, shown as 0 minutes and 18 seconds.
                val timeLeft: Int = (fragment.retryCount - (playheadPositionMs/1000))
                val mins: Int = timeLeft / 60
                val secs: Int = timeLeft % 60
                fragment.customAdControlsView.findViewById<TextView>(R.id.adTimer).text = String.format(fragment.getString(R.string.adTime), mins, secs)
            }
            else -> {
                // Any code not matched above, such as 2, is treated as the video ending.
                fragment.onVideoEnded()
            }
        }
    }
}
