/*
 * Wraps one lazily created OneStyleDialogView in a FrameLayout and fills it through the
 * companion's configure, which sets the theme, selected indices, track lists and click listeners.
 * refreshDialogView attaches that view and removeDialogView detaches it. configure and attachment
 * can happen in either order, since both act on the same instance.
 */
package tv.accedo.elevate.feature.player.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import dialogcallbacks.CloseClickListener
import dialogcallbacks.TrackClickListener
import onestyle.OneStyleDialogView
import dialogtheme.DefaultTheme

class TrackSelectionDialog(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Created on first access and then reused, so configure, refresh and remove all act on one
     * view for the dialog's lifetime.
     */
    private val oneStyleDialogView: OneStyleDialogView by lazy { OneStyleDialogView(context) }

    fun removeDialogView() {
        removeView(oneStyleDialogView)
    }

    fun refreshDialogView() {
        // Removing first keeps addView from throwing when the view already has this parent;
        // removing a view that is not attached does nothing.
        removeDialogView()
        addView(oneStyleDialogView)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        fun configure(
            dialog: TrackSelectionDialog,
            selectedAudioLangAbbreviation: Int,
            selectedSubtitleLangAbbreviation: Int,
            audioTracks: List<TrackItem>,
            subtitleTrackItems: List<TrackItem>,
            onClickClose: CloseClickListener,
            onClickAudio: TrackClickListener,
            onClickSubtitle: TrackClickListener
        ) {
            val theme = DefaultTheme.instance

            dialog.oneStyleDialogView.apply {
                this.theme = theme
                this.audioTrackSelectedIndex = selectedAudioLangAbbreviation
                this.subtitleTrackSelectedIndex = selectedSubtitleLangAbbreviation

                this.audioTracks = audioTracks
                this.subtitleTracks = emptyList()
                this.audioTrackItems = emptyList()
                this.subtitleTrackItems = subtitleTrackItems

                this.onClickClose = onClickClose
                this.onClickAudio = onClickAudio
                this.onClickSubtitle = onClickSubtitle
                // Touches stop at the dialog instead of reaching the player under it
                setOnTouchListener { _, _ -> true }
            }
        }
    }
}
