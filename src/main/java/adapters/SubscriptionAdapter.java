/*
 * Shows each of the user's subscriptions as one row of the package layout, with the licence's name
 * and the subscription's expiry date. RecyclerView inflates rows through onCreateViewHolder, which
 * looks up both text views once per row, and onBindViewHolder fills them from the list entry at
 * that position.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.SubscriptionResult;

import java.util.List;

/**
 * The user's active subscriptions: the package's name and when it ends.
 */
public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {
    /**
     * The caller's list, held without copying; its size is the row count, so the caller must
     * notify the adapter after changing it.
     */
    private final List<SubscriptionResult> subscriptions;

    public SubscriptionAdapter(List<SubscriptionResult> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so this index is always inside the
        // list.
        SubscriptionResult item = subscriptions.get(position);
        holder.name.setText(item.getLicense().getName());
        holder.expireDate.setText(item.getSubscription().getExpireDate());
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView expireDate;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_package_name);
            expireDate = view.findViewById(R.id.txt_package_price);
        }
    }
}
