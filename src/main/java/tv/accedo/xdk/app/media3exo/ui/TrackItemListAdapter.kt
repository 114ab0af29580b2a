/*
 * Renders subtitle tracks as focusable rows for a TV list and styles each row by comparing its
 * locale code with selectedLocaleCode. The bind step sets each row's label and its selected or
 * unfocused look. It also installs a click listener that passes the item to
 * OnTrackSelectedListener. Its focus listener switches the row to the focused look, and on focus
 * loss returns it to whichever look the bind gave it. The three private setters share one text
 * view and background, so the last one called decides the row's appearance.
 */
package tv.accedo.xdk.app.media3exo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import tv.accedo.xdk.app.R
import tv.accedo.xdk.app.media3exo.model.TrackItem

internal class TrackItemListAdapter(
    private val trackItems: List<TrackItem>,
    private val selectedLocaleCode: String,
    private val trackSelectedListener: OnTrackSelectedListener
) : RecyclerView.Adapter<TrackItemListAdapter.ViewHolder>() {

    interface OnTrackSelectedListener {
        fun onTrackSelected(trackItem: TrackItem)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val trackNameTextView: TextView = itemView.findViewById(R.id.track_name)
        val trackSelectedTick: ImageView = itemView.findViewById(R.id.track_selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_subtitle_track_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val trackItem = trackItems[position]
        holder.trackNameTextView.text = trackItem.localeDisplayLanguage
        // Selection is matched by locale code, not by position, so every item whose code equals
        // selectedLocaleCode shows the tick.
        if (trackItem.localeCode == selectedLocaleCode) {
            setSelectedState(holder)
        } else {
            // Each bind sets tick visibility through one of the two setters, so a recycled holder
            // never keeps the tick from a previously bound row.
            setUnfocusedState(holder)
        }

        holder.itemView.apply {
            setOnClickListener {
                trackSelectedListener.onTrackSelected(trackItem)
            }
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setFocusedState(holder)
                } else {
                    // Focus loss repeats the bind-time test rather than forcing the unfocused
                    // look, so the selected row keeps its tick and bold text after focus moves
                    // away.
                    if (trackItem.localeCode == selectedLocaleCode) {
                        setSelectedState(holder)
                    } else {
                        setUnfocusedState(holder)
                    }
                }
            }
        }
    }

    /**
     * Tick visibility is left untouched here, so a selected row still shows its tick while
     * focused.
     */
    private fun setFocusedState(viewHolder: ViewHolder) {
        viewHolder.trackNameTextView.apply {
            setTextColor(context.getColor(R.color.text_active))
            typeface = ResourcesCompat.getFont(context, R.font.poppins_bold)
        }
        viewHolder.itemView.setBackgroundResource(R.drawable.tv_subtitle_track_item_focused_bg)
    }

    private fun setSelectedState(viewHolder: ViewHolder) {
        viewHolder.trackNameTextView.apply {
            setTextColor(context.getColor(R.color.text_active))
            typeface = ResourcesCompat.getFont(context, R.font.poppins_bold)
        }
        viewHolder.itemView.setBackgroundResource(R.drawable.tv_subtitle_track_item_bg)
        viewHolder.trackSelectedTick.visibility = View.VISIBLE
    }

    private fun setUnfocusedState(viewHolder: ViewHolder) {
        viewHolder.trackNameTextView.apply {
            setTextColor(context.getColor(R.color.text_default))
            typeface = ResourcesCompat.getFont(context, R.font.poppins_medium)
        }
        viewHolder.itemView.setBackgroundResource(R.drawable.tv_subtitle_track_item_bg)
        viewHolder.trackSelectedTick.visibility = View.GONE
    }


    override fun getItemCount() = trackItems.size
}
