/*
 * Shows category tabs in a RecyclerView, each a TextView whose text AppManager looks up from the
 * block's first title row. The tab at selectedPosition is drawn in the accent colour and the rest
 * in the border colour. A tap reports the adapter position to the listener. Nothing here changes
 * the selection or notifies, so the listener must call setSelectedPosition and refresh the adapter
 * itself.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.exxenapis.BlockListItem;

import java.util.List;

import managers.AppManager;

/**
 * The category tabs of a list: each header's text (a text key between "##"), the selected one in
 * the accent colour.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<BlockListItem> categories;
    /**
     * Starts at 0, so the first tab is highlighted until the caller picks another; setting it does
     * not redraw, so a notify call must follow.
     */
    private int selectedPosition;
    private OnItemClickListener listener;

    public CategoryAdapter(Context context, List<BlockListItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView name = (TextView) holder.itemView;
        // Removes every "##" before localisation, so a title of "##drama##" becomes the key
        // "drama".
        name.setText(AppManager.getInstance().getLocalizedText(categories.get(position).getTitleFirstRow().replace("##", "")));
        name.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.colorAccent : R.color.field_border));
        name.setOnClickListener(view -> {
            if (listener != null) {
                // Reads the position at tap time rather than capturing position, because the
                // holder may have moved since it was bound.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
