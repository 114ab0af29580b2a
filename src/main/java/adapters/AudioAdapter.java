package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.playerassets.AudioModel;

import java.util.List;

/**
 * The offline player's audio choices, the chosen one checked.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {
    public interface OnItemSelectedListener {
        void onItemSelected(int position, AudioModel audio);
    }

    private final Context context;
    private final List<AudioModel> items;
    /**
     * The offline player passes true.
     */
    private final boolean offline;
    private int selectedPosition;
    private OnItemSelectedListener listener;

    public AudioAdapter(Context context, List<AudioModel> items, boolean offline) {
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
        view.setText(items.get(position).getAudioName());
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
