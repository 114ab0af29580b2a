package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.playerassets.SubtitleModel;

import java.util.List;

/**
 * The offline player's subtitle choices (the first one turns subtitles off), the chosen one checked.
 */
public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.ViewHolder> {
    public interface OnItemSelectedListener {
        void onItemSelected(int position, SubtitleModel subtitle);
    }

    private final Context context;
    private final List<SubtitleModel> items;
    /**
     * The offline player passes true.
     */
    private final boolean offline;
    private int selectedPosition;
    private OnItemSelectedListener listener;

    public SubtitleAdapter(Context context, List<SubtitleModel> items, boolean offline) {
        this.context = context;
        this.items = items;
        this.offline = offline;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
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
        view.setText(items.get(position).getSubname());
        view.setChecked(position == selectedPosition);
        view.setOnClickListener(v -> {
            if (listener != null) {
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
