/*
 * Builds one row per home group: each bind reads the group's title and contents and fills a fresh
 * horizontal ContentAdapter. That adapter goes on the row's inner RecyclerView with a horizontal
 * LinearLayoutManager. A UES group carries its own name and item list, while a CMS group takes its
 * items from dynamic contents or from static blocks. Only dynamic CMS groups show the see-all
 * link, which navigates to the list screen with the list id and title; a content tap goes to
 * AppManager.openDetail.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.custom.CmsContentsModel;
import com.selvizo.android.models.custom.ContentsModel;
import com.selvizo.android.models.custom.UesContentsModel;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;

import java.util.ArrayList;
import java.util.List;

import managers.AppManager;

/**
 * The groups of a home page, one row each: its title and its contents side by side. A dynamic
 * group's title opens the whole list a page at a time; a content opens its page.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private final FragmentActivity activity;
    private final List<ContentsModel> groups;

    public HomeAdapter(FragmentActivity activity, List<ContentsModel> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppManager appManager = AppManager.getInstance();
        ContentsModel group = groups.get(position);
        List<ContentItem> items = new ArrayList<>();
        // Hidden first on every bind because holders are reused; a row recycled from a dynamic
        // group would otherwise keep showing it.
        holder.seeAll.setVisibility(View.GONE);
        if (group instanceof UesContentsModel) {
            holder.title.setText(((UesContentsModel) group).getUesListName());
            items.addAll(((UesContentsModel) group).getContentItemList());
        } else {
            // Any group that is not a UesContentsModel is cast to CmsContentsModel, so another
            // ContentsModel subtype would throw a ClassCastException here.
            CmsContentsModel cmsGroup = (CmsContentsModel) group;
            String title = cmsGroup.getListGroupItems().getTitle();
            holder.title.setText(title);
            if (cmsGroup.getDynamicGroupContents() != null) {
                items.addAll(cmsGroup.getDynamicGroupContents().getItems());
                holder.seeAll.setVisibility(View.VISIBLE);
                holder.seeAll.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    // The id is sent as a string under dynamic_list_id, with the shown title under
                    // list_group_title, for the list screen to read.
                    bundle.putString("dynamic_list_id", String.valueOf(cmsGroup.getListGroupItems().getID()));
                    bundle.putString("list_group_title", title);
                    Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.contentsByListFragment, bundle, appManager.navOptions);
                });
            } else if (cmsGroup.getStaticGroupContents() != null) {
                for (BlockListItem block : cmsGroup.getStaticGroupContents()) {
                    if (block.getItem() != null) {
                        items.add(block.getItem());
                    }
                }
            }
        }
        // A new adapter is made on every bind, so the inner list always reflects this group even
        // when the holder last showed another.
        ContentAdapter adapter = new ContentAdapter(activity, items, true);
        adapter.setOnItemClickListener(item -> appManager.openDetail(activity, item));
        holder.items.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        holder.items.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView seeAll;
        final RecyclerView items;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_group_title);
            seeAll = view.findViewById(R.id.txt_see_all);
            items = view.findViewById(R.id.recycler_group_items);
        }
    }
}
