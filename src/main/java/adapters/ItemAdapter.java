/*
 * Fills an ArrayAdapter grid cell with an Item's name and its poster; Glide loads the poster from
 * the URL that AppManager.getPosterUrl gives.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selvizo.android.R;
import com.selvizo.android.models.exxenapis.Item;

import java.util.List;

import managers.AppManager;

/**
 * A grid of contents (search results and popular contents): poster and name.
 */
public class ItemAdapter extends ArrayAdapter<Item> {
    private final Activity activity;
    private final int resource;

    public ItemAdapter(Activity activity, int resource, List<Item> items) {
        super(activity, resource, items);
        this.activity = activity;
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses the recycled cell when one is given, else inflates the layout resource passed in,
        // which must contain txt_name and img_poster.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(resource, parent, false);
        // getItem reads from the list handed to the superclass constructor.
        Item item = getItem(position);
        ((TextView) view.findViewById(R.id.txt_name)).setText(item.getName());
        Glide.with(activity).load(AppManager.getPosterUrl(item)).into((ImageView) view.findViewById(R.id.img_poster));
        return view;
    }
}
