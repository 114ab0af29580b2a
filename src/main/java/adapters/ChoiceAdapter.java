/*
 * Base for the player's choice lists: a subclass supplies getLabel, and this class inflates one
 * CheckedTextView per item and checks the one at selectedPosition. On tap it passes the tapped
 * position and its item to the listener. The selection is held only as an index and changes only
 * through setSelectedPosition, which does not redraw, so the caller updates it and notifies after
 * a choice.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;

import java.util.List;

/**
 * A list of the player's track choices by their label, the chosen one checked; a tap hands the
 * choice to the listener.
 */
public abstract class ChoiceAdapter<T> extends RecyclerView.Adapter<ChoiceAdapter.ViewHolder> {
    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private final Context context;
    private final List<T> items;
    /**
     * Defaults to 0, so the first item shows as checked until a position is set.
     */
    private int selectedPosition;
    private OnItemSelectedListener<T> listener;

    ChoiceAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract String getLabel(T item);

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(getLabel(items.get(position)));
        view.setChecked(position == selectedPosition);
        view.setOnClickListener(v -> {
            if (listener != null) {
                // Looked up on tap so that the item handed out matches the holder's current place
                // in the list, not the place it was bound at.
                int adapterPosition = holder.getAdapterPosition();
                listener.onItemSelected(adapterPosition, items.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
