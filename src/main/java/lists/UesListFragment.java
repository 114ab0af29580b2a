/*
 * Shows one user list as a three-column grid of contents, each opening its detail through
 * AppManager. newInstance stores the list as JSON in the fragment's arguments, and onCreateView
 * parses it back, so the list survives the fragment being recreated. onCreateView binds the
 * adapter to the items field straight away, so the grid starts empty. A single-thread executor
 * then loads the contents off the main thread, and the recycler's post hands them back to it to
 * swap into items and notify the adapter. A failed load is logged and leaves the grid empty.
 */
package lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvizo.android.R;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenconfig.UesList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import adapters.ContentAdapter;

import managers.AppManager;

import utils.ErrorLogger;

import viewmodels.ContentLoader;

/**
 * One of the user's lists (a UesList of the "mylist" page, as JSON): its contents in a grid, each
 * opening its page.
 */
public class UesListFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the list's JSON and onCreateView reads it back.
     */
    private static final String ARG_UES_LIST = "UES_LIST";

    /**
     * Given to the adapter at creation and changed only inside the posted block on the main
     * thread, right before notifyDataSetChanged.
     */
    private final List<ContentItem> items = new ArrayList<>();

    public static UesListFragment newInstance(String uesListJson) {
        UesListFragment fragment = new UesListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_UES_LIST, uesListJson);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast directly, so fragment_ues_list must have a RecyclerView as its
        // root view.
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_ues_list, container, false);
        ContentAdapter adapter = new ContentAdapter(getContext(), items, false);
        adapter.setOnItemClickListener(item -> AppManager.getInstance().openDetail(requireActivity(), item));
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.setAdapter(adapter);
        UesList uesList = new Gson().fromJson(requireArguments().getString(ARG_UES_LIST), UesList.class);
        // A fresh executor per view creation; each load runs on its own worker thread, away from
        // the main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            List<ContentItem> loaded = load(uesList.getParam().getName());
            // post moves the result onto the main thread, the only thread where the adapter and
            // its items may be changed.
            recycler.post(() -> {
                items.clear();
                items.addAll(loaded);
                adapter.notifyDataSetChanged();
            });
        });
        return recycler;
    }

    private static List<ContentItem> load(String listName) {
        try {
            return ContentLoader.contents(ContentLoader.userList(listName));
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e, "LoadUesList");
            return new ArrayList<>();
        }
    }
}
