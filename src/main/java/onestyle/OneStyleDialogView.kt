/*
 * Builds the whole dialog in code each time the view is attached, from the public lists, indexes,
 * theme and listeners, so these must be set before attaching; changing them afterwards redraws
 * nothing. Each column joins a fixed list with an extra list, and the index passed to a listener
 * counts through the fixed list first. A tap also updates the stored index, so a later reattach
 * marks the last choice.
 */
package onestyle

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import dialogcallbacks.CloseClickListener
import dialogcallbacks.TrackClickListener
import dialogtheme.DefaultTheme
import tv.accedo.elevate.feature.player.core.TrackItem
import tv.accedo.elevate.feature.player.core.TrackSelectionDialog

/**
 * The track dialog: a column of audio tracks (the player puts its qualities there) and a column
 * of subtitle tracks, the selected one of each marked (a choice moves the mark), and a close row,
 * which takes the dialog off its TrackSelectionDialog. Drawn when attached.
 */
class OneStyleDialogView(context: Context) : LinearLayout(context) {
    var theme: DefaultTheme = DefaultTheme.instance
    /**
     * Indexes audioTracks followed by audioTrackItems; a value outside that range, such as -1,
     * marks no row.
     */
    var audioTrackSelectedIndex = 0
    var subtitleTrackSelectedIndex = 0
    var audioTracks: List<TrackItem> = emptyList()
    var subtitleTracks: List<TrackItem> = emptyList()
    var audioTrackItems: List<TrackItem> = emptyList()
    var subtitleTrackItems: List<TrackItem> = emptyList()
    var onClickClose: CloseClickListener? = null
    var onClickAudio: TrackClickListener? = null
    var onClickSubtitle: TrackClickListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears the earlier children, so a detach and reattach rebuilds the dialog once instead
        // of stacking a second copy.
        removeAllViews()
        orientation = VERTICAL
        setBackgroundColor(theme.backgroundColor)
        val columns = LinearLayout(context)
        // Example: with two audioTracks and one audioTrackItems entry, the rows are indexed 0, 1
        // and 2, and tapping the last row stores and reports 2.
        columns.addView(column(audioTracks + audioTrackItems, audioTrackSelectedIndex) {
            audioTrackSelectedIndex = it
            onClickAudio?.onTrackClick(it)
        })
        columns.addView(column(subtitleTracks + subtitleTrackItems, subtitleTrackSelectedIndex) {
            subtitleTrackSelectedIndex = it
            onClickSubtitle?.onTrackClick(it)
        })
        addView(columns)
        // Added last, below the columns and outside both of them, so it never takes a selection
        // mark.
        addView(row("✕", false) {
            (parent as? TrackSelectionDialog)?.removeDialogView()
            // Runs whatever the parent is; the as? cast makes a parent of another type skip the
            // removal instead of throwing.
            onClickClose?.onClose()
        })
    }

    private fun column(tracks: List<TrackItem>, selected: Int, onClick: (Int) -> Unit): LinearLayout {
        val column = LinearLayout(context)
        column.orientation = VERTICAL
        tracks.forEachIndexed { index, track ->
            column.addView(row(track.label, index == selected) {
                // Recolors every row of this column so that only the tapped row is marked; the
                // other column keeps its mark.
                for (i in 0 until column.childCount) mark(column.getChildAt(i) as TextView, i == index)
                onClick(index)
            })
        }
        return column
    }

    private fun row(text: String, selected: Boolean, onClick: () -> Unit): TextView {
        val row = TextView(context)
        row.text = text
        row.gravity = Gravity.CENTER_VERTICAL
        // These padding values are raw pixels.
        row.setPadding(32, 16, 32, 16)
        mark(row, selected)
        row.setOnClickListener { onClick() }
        return row
    }

    private fun mark(row: TextView, selected: Boolean) {
        row.setTextColor(if (selected) theme.selectedColor else theme.textColor)
        // isSelected also drives selected-state drawables and the selected state that
        // accessibility reports, besides the text color.
        row.isSelected = selected
    }
}
