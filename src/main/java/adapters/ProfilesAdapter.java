/*
 * Shows the account's profiles as avatar-and-name rows. The one whose id matches selectedProfileId
 * is marked with both the view's selected state and the accent background. The id is compared as
 * text, so the caller sets it as a string and refreshes; a tap hands the listener the bound
 * ProfileItem.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.ProfileItem;

import java.util.ArrayList;

/**
 * The account's profiles with avatar and name; the preselected one (by id) is marked.
 */
public class ProfilesAdapter extends RecyclerView.Adapter<ProfilesAdapter.ViewHolder> {
    public interface OnProfileClick {
        void onProfileClick(ProfileItem item);
    }

    private final Activity activity;
    private final ArrayList<ProfileItem> profiles;
    /**
     * Null until set, which leaves every row unmarked because String.valueOf never returns null.
     */
    private String selectedProfileId;
    private OnProfileClick listener;

    public ProfilesAdapter(Activity activity, ArrayList<ProfileItem> profiles) {
        this.activity = activity;
        this.profiles = profiles;
    }

    public void setSelectedProfileId(String selectedProfileId) {
        this.selectedProfileId = selectedProfileId;
    }

    public void setOnProfileClick(OnProfileClick listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProfileItem item = profiles.get(position);
        holder.name.setText(item.getName());
        // Loads only when a picture URL exists, with http rewritten to https first.
        if (item.getPicture() != null) {
            Glide.with(activity).load(item.getPicture().replace("http://", "https://")).circleCrop().into(holder.picture);
        }
        // String.valueOf turns the id into text, so an id of 7 matches a selectedProfileId of "7".
        boolean selected = String.valueOf(item.getId()).equals(selectedProfileId);
        holder.itemView.setSelected(selected);
        // Both the selected state and the colour are set on every bind, so a reused row drops an
        // old mark.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, selected ? R.color.colorAccent : R.color.main_back));
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onProfileClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.img_profile_picture);
            name = view.findViewById(R.id.txt_profile_name);
        }
    }
}
