package player

import android.os.Handler
import android.os.Looper
import android.view.View
import app.device.VolumeController
import com.brightcove.player.mediacontroller.BrightcoveMediaController
import com.brightcove.player.view.BaseVideoView
import com.selvizo.android.R
import kotlinx.coroutines.CoroutineDispatcher
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.feature.player.brightcove.ParentalRatingsView

/**
 * The player's controls over the video: the ratings badge for the first seconds of each video,
 * the skip-intro button while the intro runs, and the actions the screen hands in (back, tracks,
 * cast).
 */
class PlayerMediaController(
    videoView: BaseVideoView,
    private val parentalRatingsView: ParentalRatingsView,
    private val config: ApplicationConfiguration.Player,
    private val dispatcher: CoroutineDispatcher,
    private val volumeController: VolumeController,
) : BrightcoveMediaController(videoView) {
    var onBackClick: () -> Unit = {}
    var showTrackSelectors: () -> Unit = {}
    var showCastPickers: () -> Unit = {}
    var overlayVisible: Boolean = true
    var overlayView: View? = null
    private val handler = Handler(Looper.getMainLooper())

    init {
        videoView.eventEmitter.on("didSetVideo") {
            parentalRatingsView.visibility = View.VISIBLE
            handler.postDelayed({ parentalRatingsView.visibility = View.GONE }, config.playerRatingVisibleThresholdMs)
        }
        videoView.eventEmitter.on("progress") { event -> updateSkipIntro(event.millis.toLong()) }
    }

    /**
     * Shown from the intro's start until shortly before its end, for an intro long enough to skip.
     */
    private fun updateSkipIntro(positionMs: Long) {
        val skipIntro = videoView.rootView.findViewById<View>(R.id.skip_intro_button) ?: return
        val start = videoView.currentVideo?.cuePointMs("intro_start")
        val end = videoView.currentVideo?.cuePointMs("intro_end")
        val show = start != null && end != null && end - start >= config.skipIntroMinDurationMs &&
            positionMs >= start && positionMs < end - config.skipIntroHideThresholdMs
        skipIntro.visibility = if (show) View.VISIBLE else View.GONE
    }
}
