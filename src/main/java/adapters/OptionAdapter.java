/*
 * Shows profile setting options as checkable rows, each text found through AppManager by the
 * option's localisation key, with the row at selectedPosition checked. A tap reports the bound
 * Option together with its current adapter position, and the caller updates the selection and
 * refreshes.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.selvizoStatic.Option;

import java.util.List;

import managers.AppManager;

/**
 * The options of a profile setting, each by its text; the chosen one is checked.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {
    public static final int DEFAULT_STYLE = 0;

    public interface OnItemClickListener {
        void onItemClick(Option option, int position);
    }

    private final Context context;
    private final List<Option> options;
    private final int style;
    /**
     * -1 means nothing is checked until the caller sets a position, since no row index equals -1.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public OptionAdapter(Context context, List<Option> options, int style) {
        this.context = context;
        this.options = options;
        this.style = style;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((CheckedTextView) LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Option option = options.get(position);
        holder.text.setText(AppManager.getInstance().getLocalizedText(option.getLocalrKey()));
        // Set on every bind, so a recycled row loses an old check as soon as it is rebound.
        holder.text.setChecked(position == selectedPosition);
        holder.text.setOnClickListener(view -> {
            if (listener != null) {
                // Passes the Option captured at bind time with the position read at tap time.
                listener.onItemClick(option, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(CheckedTextView view) {
            super(view);
            text = view;
        }
    }
}
