/*
 * Shows a filter's CustomValueItem choices by name as checkable rows, with the row at
 * selectedPosition checked. A tap reports only the tapped position. The caller maps it back to an
 * option, records it with setSelectedPosition and refreshes, and can read the choice back with
 * getSelectedPosition.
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
import com.selvizo.android.models.exxenapis.CustomValueItem;

import java.util.List;

/**
 * The options of a filter setting, the chosen one checked.
 */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<CustomValueItem> options;
    /**
     * -1 is the no-choice state: no row is checked, and getSelectedPosition returns -1 until a
     * position is set.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public OptionsAdapter(Context context, List<CustomValueItem> options) {
        this.context = context;
        this.options = options;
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckedTextView option = (CheckedTextView) holder.itemView;
        option.setText(options.get(position).getName());
        // Rewritten on every bind so that reused rows don't carry an old check.
        option.setChecked(position == selectedPosition);
        option.setOnClickListener(view -> {
            if (listener != null) {
                // Read at tap time so that the position matches where the row is now.
                listener.onItemClick(holder.getAdapterPosition());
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
