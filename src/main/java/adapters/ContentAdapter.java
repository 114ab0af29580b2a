/*
 * Binds ContentItems to poster-and-name cards: the name goes straight to a TextView, and Glide
 * loads the poster from the URL that AppManager.getPosterUrl gives. The horizontal flag only
 * changes the card width at inflation; taps hand the bound item itself to the listener.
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
import com.selvizo.android.models.exxenapis.ContentItem;

import java.util.List;

import managers.AppManager;

/**
 * Contents as posters with their names: in a row of a home group (horizontal) or down a list.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(ContentItem item);
    }

    private final Context context;
    private final List<ContentItem> items;
    /**
     * Fixed at construction because it is read only when a view is inflated; rows already created
     * keep their width.
     */
    private final boolean horizontal;
    private OnItemClickListener listener;

    public ContentAdapter(Context context, List<ContentItem> items, boolean horizontal) {
        this.context = context;
        this.items = items;
        this.horizontal = horizontal;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_content, parent, false);
        if (horizontal) {
            // Gives each card a fixed width from the _100sdp dimension so cards line up in a
            // sideways row; in a vertical list the layout's own width stays.
            view.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen._100sdp);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentItem item = items.get(position);
        holder.name.setText(item.getName());
        Glide.with(context).load(AppManager.getPosterUrl(item)).into(holder.poster);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // Passes the item captured at bind time; rebinding the holder replaces this
                // listener with one for the new item.
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.img_poster);
            name = view.findViewById(R.id.txt_name);
        }
    }
}
