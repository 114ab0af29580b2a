/*
 * Shows one list of a detail screen and feeds that screen. onCreateView decodes the container and
 * the item from the JSON arguments and loads the rows on a background thread. Back on the main
 * thread it fills the adapter's list and appends each row to the playlist of the detail fragment.
 * Taps go to that same detail fragment, which is found through AppManager instead of the fragment
 * tree, so loads and taps reach no detail screen when none is registered.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvizo.android.R;
import com.selvizo.android.fragments.home.SerieItemDetailFragment;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.CustomFilter;
import com.selvizo.android.models.exxenapis.FilterItem;
import com.selvizo.android.models.exxenapis.FilteredVideosItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import adapters.ContentAdapter;

import managers.AppManager;

import network.ApiClient;

import utils.ErrorLogger;

/**
 * One page of a detail screen (the container, one of its seasons, and the user's unfinished list,
 * as JSON): a season's episodes in their order, else the item itself. They join the detail's
 * playlist; a tap makes one the detail's choice and opens it.
 */
public class PageItem extends Fragment {
    private static final String ARG_CONTAINER = "CONTAINER";
    private static final String ARG_ITEM = "ITEM";
    private static final String ARG_UNFINISHED = "UNFINISHED";

    /**
     * Changed only on the main thread, each change followed by a notify on the adapter.
     */
    public final List<ContentItem> items = new ArrayList<>();

    /**
     * Arguments go in a Bundle so that the platform can recreate the fragment with them; values
     * set through fields or a constructor would be lost on recreation.
     */
    public static PageItem create(String containerJson, String itemJson, String unfinishedJson) {
        PageItem page = new PageItem();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_CONTAINER, containerJson);
        arguments.putString(ARG_ITEM, itemJson);
        arguments.putString(ARG_UNFINISHED, unfinishedJson);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is cast to RecyclerView, so fragment_page_item must have one as its
        // root.
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_page_item, container, false);
        ContentAdapter adapter = new ContentAdapter(getContext(), items, false);
        adapter.setOnItemClickListener(this::onItemClick);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        Gson gson = new Gson();
        ContentItem containerItem = gson.fromJson(requireArguments().getString(ARG_CONTAINER), ContentItem.class);
        ContentItem item = gson.fromJson(requireArguments().getString(ARG_ITEM), ContentItem.class);
        // load makes a blocking request, so it runs on a new single-thread executor, and its
        // result comes back through recycler.post.
        Executors.newSingleThreadExecutor().execute(() -> {
            List<ContentItem> loaded = load(containerItem, item);
            // Posting to the recycler moves the work to the main thread, where items and the
            // adapter may be changed.
            recycler.post(() -> {
                // Replaces the rows instead of appending, so a recreated view does not show them
                // twice.
                items.clear();
                items.addAll(loaded);
                adapter.notifyDataSetChanged();
                // Read when the rows arrive, not when loading starts, so they go to whichever
                // detail fragment is registered at that moment; with none, they show only in this
                // list.
                SerieItemDetailFragment detail = AppManager.getInstance().homeFragment;
                if (detail != null) {
                    for (ContentItem content : loaded) {
                        detail.addToPlaylist(content);
                    }
                }
            });
        });
        return recycler;
    }

    /**
     * The item is marked as selected on the detail screen before that screen opens it.
     */
    private void onItemClick(ContentItem item) {
        SerieItemDetailFragment detail = AppManager.getInstance().homeFragment;
        if (detail != null) {
            detail.notifyItemSelected(item);
            detail.openContent(item);
        }
    }

    /**
     * A season's episodes (the container's contents of that "season", by "order"), else the item.
     */
    private static List<ContentItem> load(ContentItem containerItem, ContentItem item) {
        // Only an item whose first content type has id 13 loads a season. Example: an item of any
        // other type gives a one-element list holding that item, and no request is made.
        if (item.getContentType().get(0).getId() != 13) {
            return new ArrayList<>(Collections.singletonList(item));
        }
        AppManager appManager = AppManager.getInstance();
        FilterItem filter = new FilterItem();
        // Only the first entry of the item's category list is used.
        filter.setCategories(new ArrayList<>(Collections.singletonList(item.getCategory().get(0).getId())));
        filter.setContentTypes(new ArrayList<>(Collections.singletonList("1")));
        // Requests page 0 only, so a season longer than AppManager.pageSize shows just its first
        // pageSize episodes.
        filter.setPageIndex(0);
        filter.setPageSize(AppManager.pageSize);
        // Sorts ascending by the custom field "order", so the rows arrive in the order the server
        // gives that field.
        filter.setSortDirection("ASC");
        filter.setCustomSortField("order");
        filter.setSortType("Custom");
        // The app language is sent lower-cased; for example, "EN" becomes "en".
        filter.setLanguage(appManager.language.toLowerCase());
        CustomFilter parent = new CustomFilter();
        parent.setName("parentcontainer");
        // The two custom filters keep only contents whose parentcontainer equals the container's
        // asset id and whose season equals the item's own season metadata value.
        parent.setUrlEncodedValue(containerItem.getAssetId());
        CustomFilter season = new CustomFilter();
        season.setName("season");
        season.setUrlEncodedValue(appManager.getMetadataValue(item, "season"));
        filter.setCustomFilters(new ArrayList<>(Arrays.asList(parent, season)));
        try {
            // The token header is null, and Retrofit leaves out a null header. body() is null for
            // an unsuccessful HTTP status, and that case yields an empty list instead of an error.
            FilteredVideosItem episodes = ApiClient.getInstance().getService().getFilteredVideos(null, filter).execute().body();
            return episodes == null ? new ArrayList<>() : episodes.getItems();
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e, "CMS_GetEpisodes");
            return new ArrayList<>();
        }
    }
}
