/*
 * Lists download setting options as (value, label) pairs and shows the label. A row is checked
 * when its value matches, ignoring case, the setting AppManager holds under video_quality for
 * TYPE_QUALITY or under location otherwise. The check therefore follows the stored setting, not a
 * position kept here. A tap hands the pair and its position to the listener, which saves the
 * choice and refreshes.
 */
package adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;

import java.util.List;

import managers.AppManager;

/**
 * The options of a download setting (value, label), the stored one checked: the download location
 * or the download quality.
 */
public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.ViewHolder> {
    public static final int TYPE_LOCATION = 0;
    public static final int TYPE_QUALITY = 1;

    public interface OnOptionClickListener {
        void onOptionClick(Pair<String, String> option, int position);
    }

    private final Context context;
    private final List<Pair<String, String>> options;
    /**
     * Any value other than TYPE_QUALITY, not only TYPE_LOCATION, reads the location setting.
     */
    private final int type;
    private OnOptionClickListener listener;

    public OptionListAdapter(Context context, List<Pair<String, String>> options, int type) {
        this.context = context;
        this.options = options;
        this.type = type;
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Pair<String, String> option = options.get(position);
        // Read again on each bind, so once the new value is saved, notifying the adapter moves the
        // check.
        String stored = AppManager.getInstance().getSetting(context, type == TYPE_QUALITY ? "video_quality" : "location");
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(option.second);
        // Because option.first calls equalsIgnoreCase, a null stored value leaves every row
        // unchecked; a value of HD matches a stored hd.
        view.setChecked(option.first.equalsIgnoreCase(stored));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionClick(option, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
