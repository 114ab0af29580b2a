/*
 * Shows each avatar URL as a circle-cropped image loaded by Glide, and on tap hands the listener
 * the URL as given together with the tapped position.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvizo.android.R;

import java.util.ArrayList;

/**
 * The avatars to choose from, as a grid of images.
 */
public class ProfileImageAdapter extends RecyclerView.Adapter<ProfileImageAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(String url, int position);
    }

    private final Activity activity;
    /**
     * Held by reference, so changes to the caller's list show after a notify call.
     */
    private final ArrayList<String> urls;
    private OnItemClickListener listener;

    public ProfileImageAdapter(Activity activity, ArrayList<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_profile_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = urls.get(position);
        Glide.with(activity).load(url.replace("http://", "https://")).circleCrop().into(holder.image);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // Passes the original URL captured at bind time, so whatever the caller stores
                // keeps its scheme.
                listener.onItemClick(url, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_profile_image);
        }
    }
}
