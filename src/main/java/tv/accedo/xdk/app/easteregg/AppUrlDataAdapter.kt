/*
 * List adapter over an in-memory list of AppUrlData. Each row shows a name and URL, with a marker
 * on rows whose URL equals selectedUrl. setDataSource replaces both the entries and the selection,
 * while add appends one entry. Both notify observers so the attached list redraws. Item ids are
 * just positions.
 */
package tv.accedo.xdk.app.easteregg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import tv.accedo.xdk.app.R

class AppUrlDataAdapter(private val context: Context) : BaseAdapter() {
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val dataSource = ArrayList<AppUrlData>()
    /**
     * When empty, no row is marked unless an entry's URL is also empty.
     */
    private var selectedUrl = ""

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): AppUrlData {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call, and convertView is not used.
        val rowView = inflater.inflate(R.layout.easter_egg_item, parent, false)
        val checkedImageView = rowView.findViewById<FrameLayout>(R.id.selectedFrameView)
        val nameText = rowView.findViewById<TextView>(R.id.textName)
        val urlText = rowView.findViewById<TextView>(R.id.textUrl)

        val appUrlData = getItem(position)
        nameText.text = appUrlData.name
        urlText.text = appUrlData.url
        // The match is by URL string, so every entry sharing the selected URL shows the marker.
        checkedImageView.visibility = if (selectedUrl != appUrlData.url) View.GONE else View.VISIBLE

        return rowView
    }

    fun setDataSource(collection: Collection<AppUrlData>, selectedUrl: String) {
        // Entries are copied into the adapter's own list, so later changes to the caller's
        // collection do not change it.
        this.dataSource.clear()
        this.dataSource.addAll(collection)
        this.selectedUrl = selectedUrl
        notifyDataSetChanged()
    }

    fun add(data: AppUrlData) {
        // selectedUrl is left as it was, so the new row is marked if its URL matches.
        dataSource.add(data)

        notifyDataSetChanged()
    }
}
