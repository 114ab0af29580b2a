/*
 * Lists parental control level names as checkable rows, where a row's index is the level itself.
 * The row whose position equals level is checked, and a tap passes the tapped position to the
 * listener as the new level. The caller stores it with setLevel and refreshes, since setLevel
 * alone does not redraw.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;

import java.util.ArrayList;

/**
 * The parental control levels, from off to all audiences; the level in force is checked.
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {
    public interface OnLevelSelected {
        void onLevelSelected(int level);
    }

    private final Context context;
    private final ArrayList<String> levels;
    /**
     * Starts at 0, so the first row is checked until setLevel runs; the order of the levels list
     * defines what each number means.
     */
    private int level;
    private OnLevelSelected listener;

    public LevelAdapter(Context context, ArrayList<String> levels) {
        this.context = context;
        this.levels = levels;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setOnLevelSelected(OnLevelSelected listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((CheckedTextView) LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(levels.get(position));
        holder.text.setChecked(position == level);
        holder.text.setOnClickListener(view -> {
            if (listener != null) {
                // The level reported is the row position read from the holder at tap time.
                listener.onLevelSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(CheckedTextView view) {
            super(view);
            text = view;
        }
    }
}
