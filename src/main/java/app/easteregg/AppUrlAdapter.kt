/*
 * Supplies list rows built from the AppUrlData entries in items. getView inflates a new row on
 * every call, fills in the name and url, and shows the selection frame only on the row whose url
 * equals selectedUrl. Callers change items and selectedUrl directly, and the adapter sends no
 * change notification for either.
 */
package app.easteregg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import com.selvizo.android.R

class AppUrlAdapter(context: Context) : BaseAdapter() {

    @JvmField
    val items = ArrayList<AppUrlData>()
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    @JvmField
    var selectedUrl = ""

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The id is the position itself, so an entry's id changes whenever entries before it are added
     * or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.app_url_list_item, parent, false)
        val itemSelected = view.findViewById<FrameLayout>(R.id.selectedFrame)
        val appName = view.findViewById<TextView>(R.id.appName)
        val appUrl = view.findViewById<TextView>(R.id.appUrl)
        val item = items[position]
        appName.text = item.name
        appUrl.text = item.url
        // Example: if selectedUrl equals item.url the frame is VISIBLE; for any other url it is
        // GONE.
        itemSelected.visibility = if (selectedUrl != item.url) View.GONE else View.VISIBLE
        return view
    }
}
