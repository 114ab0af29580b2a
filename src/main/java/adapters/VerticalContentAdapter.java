/*
 * Binds a list of block items to vertical rows, each showing the item's poster, name and one
 * metadata line. The list type given at construction decides, for every row, which metadata key
 * fills that line. Row taps go to an optional listener as the row's current adapter position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvizo.android.R;
import com.selvizo.android.models.enums.SingleItemVerticalListTypes;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;

import java.util.List;

import managers.AppManager;

/**
 * The contents of a list one under another: poster, name, and the short description (explorer)
 * or the start time (other lists, such as the live events).
 */
public class VerticalContentAdapter extends RecyclerView.Adapter<VerticalContentAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<BlockListItem> contents;
    /**
     * Compared against the Explore type's int on every bind; any other value picks the start time
     * key.
     */
    private final int listType;
    /**
     * Null until setOnItemClickListener is called; taps before that do nothing.
     */
    private OnItemClickListener listener;

    public VerticalContentAdapter(Context context, List<BlockListItem> contents, int listType) {
        this.context = context;
        this.contents = contents;
        this.listType = listType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vertical_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentItem item = contents.get(position).getItem();
        AppManager appManager = AppManager.getInstance();
        holder.name.setText(item.getName());
        // For example, an Explore list reads the item's "shortdesc" metadata, while a live events
        // list reads "begining_time", spelled as the metadata key is.
        holder.info.setText(appManager.getMetadataValue(item,
                listType == SingleItemVerticalListTypes.Explore.getInt() ? "shortdesc" : "begining_time"));
        // Glide replaces whatever poster a recycled row was showing with this item's poster.
        Glide.with(context).load(AppManager.getPosterUrl(item)).into(holder.poster);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // Reads the position at tap time rather than capturing position, so rows moved
                // after binding still report their current index.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView name;
        final TextView info;

        ViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.img_poster);
            name = view.findViewById(R.id.txt_name);
            info = view.findViewById(R.id.txt_info);
        }
    }
}
