/*
 * Binds subscription packages to cards showing the license name and the price with its currency;
 * the card at selectedPosition gets the accent background. When showCurrent is set and a current
 * subscription is known, the card whose license id equals the current license id is disabled, so a
 * tap on it does nothing. Other taps give the listener the package and its position, and the
 * caller sets the selection and refreshes.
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
import com.selvizo.android.models.exxencrmapis.PackageResult;
import com.selvizo.android.models.exxencrmapis.SubscriptionResult;

import java.util.List;

/**
 * The packages to choose from, as cards with name and price; the chosen one is marked. With
 * showCurrent, the user's current package can't be chosen again.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {
    public interface OnPackageClickListener {
        void onPackageClick(PackageResult item, int position);
    }

    private final Context context;
    private final List<PackageResult> packages;
    private final boolean showCurrent;
    /**
     * May be null, in which case no card is disabled.
     */
    private final SubscriptionResult current;
    /**
     * -1 leaves every card on the plain background until a package is chosen.
     */
    private int selectedPosition = -1;
    private OnPackageClickListener listener;

    public PackageAdapter(Context context, List<PackageResult> packages, boolean showCurrent, SubscriptionResult current) {
        this.context = context;
        this.packages = packages;
        this.showCurrent = showCurrent;
        this.current = current;
    }

    public void setOnPackageClickListener(OnPackageClickListener listener) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PackageResult item = packages.get(position);
        holder.name.setText(item.getLicense().getName());
        // Joined with a single space, so a price of 49.99 and a currency of USD show as 49.99 USD.
        holder.price.setText(item.getPriceTier().getPrice() + " " + item.getPriceTier().getCurrency());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.colorAccent : R.color.field_back));
        // Disabled only when all three hold: showCurrent is set, current is not null, and the
        // license ids are equal by equals.
        holder.itemView.setEnabled(!(showCurrent && current != null && current.getLicense().getId().equals(item.getLicense().getId())));
        // The listener is still set on a disabled card, but a disabled view does not deliver
        // clicks to it.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPackageClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_package_name);
            price = view.findViewById(R.id.txt_package_price);
        }
    }
}
