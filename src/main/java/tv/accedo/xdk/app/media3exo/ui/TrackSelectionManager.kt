/*
 * Drives a subtitle picker that lives inside a supplied ViewGroup and reports what happens to a
 * Listener. showTrackSelector rebuilds the heading, list adapter and close button, then makes the
 * view visible and focuses the list. onTrackSelectorShown fires during that setup, before the view
 * becomes visible. Picking a track reports its locale code and then hides the picker. The close
 * button and the back press also hide it, and every hide ends with onTrackSelectorHidden.
 */
package tv.accedo.xdk.app.media3exo.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.accedo.xdk.app.R
import tv.accedo.xdk.app.applyFocusTint
import tv.accedo.xdk.app.getLocalizedString
import tv.accedo.xdk.app.media3exo.model.PlayerConfig
import tv.accedo.xdk.app.media3exo.model.TrackItem

internal class TrackSelectionManager(
    private val trackSelectionView: ViewGroup,
    private val listener: Listener
) {

    interface Listener {
        fun onTrackSelected(localeCode: String)
        fun onTrackSelectorShown()
        fun onTrackSelectorHidden()
    }

    /**
     * Returns true only when the picker was open and has just been hidden, so the caller can treat
     * the back press as consumed.
     */
    fun handleBackPress(): Boolean {
        if (trackSelectionView.isVisible) {
            hideTrackSelector()
            return true
        }
        return false
    }

    fun showTrackSelector(
        subtitleTracks: List<TrackItem>,
        selectedSubtitleTrack: String,
        config: PlayerConfig
    ) {
        setUpSubtitlesListView(subtitleTracks, selectedSubtitleTrack, config)

        trackSelectionView.apply {
            visibility = View.VISIBLE
            // Focus is requested after the view is made VISIBLE, because a view under a GONE
            // parent cannot take focus.
            findViewById<RecyclerView>(R.id.player_tracks_list).requestFocus()
        }
    }


    private fun hideTrackSelector() {
        trackSelectionView.visibility = View.GONE
        trackSelectionView.clearFocus()
        listener.onTrackSelectorHidden()
    }

    private fun setUpSubtitlesListView(
        subtitleTracks: List<TrackItem>,
        selectedSubtitleTrack: String,
        playerConfig: PlayerConfig
    ) {
        trackSelectionView.findViewById<TextView>(R.id.player_tracks_list_heading).apply {
            text = context.getLocalizedString(R.string.player_subtitle_list_title, playerConfig.playerDictionary)
        }
        trackSelectionView.findViewById<RecyclerView>(R.id.player_tracks_list).apply {
            // A fresh layout manager and adapter are built on every show, so the highlighted track
            // always reflects the arguments of this call.
            layoutManager = LinearLayoutManager(context)
            adapter = TrackItemListAdapter(
                subtitleTracks, selectedSubtitleTrack,
                object : TrackItemListAdapter.OnTrackSelectedListener {
                    override fun onTrackSelected(trackItem: TrackItem) {
                        // The choice is reported before hiding, so onTrackSelected always reaches
                        // the listener ahead of onTrackSelectorHidden.
                        listener.onTrackSelected(trackItem.localeCode)
                        hideTrackSelector()
                    }
                }
            )
        }
        trackSelectionView.findViewById<ImageButton>(R.id.close_list_button).apply {
            setOnClickListener {
                hideTrackSelector()
            }
            applyFocusTint()
        }
        listener.onTrackSelectorShown()
    }
}
