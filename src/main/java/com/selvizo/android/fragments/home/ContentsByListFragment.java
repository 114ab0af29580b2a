/*
 * Displays the items of one content list and loads further pages as the user scrolls to the end.
 * It reads the list id and title from its arguments and passes the id to an activity-scoped
 * ContentListViewModel. It then observes that view model's contents and loading state.
 * onContentsLoaded either replaces the items with a static group or appends a page of a dynamic
 * group, and it turns tags on the list into filter and sort flags that are passed on to the filter
 * settings screen. A tapped item opens a detail screen or starts playback, depending on its first
 * content type.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.custom.CmsContentsModel;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.ContentType;
import com.selvizo.android.models.exxenapis.Tag;

import org.joda.time.DateTime;

import utils.RtlUtils;

import adapters.ContentAdapter;

import java.util.ArrayList;
import java.util.List;

import managers.AppManager;

import viewmodels.ContentListViewModel;
import viewmodels.DetailViewModel;

public class ContentsByListFragment extends Fragment {

    public View rootView;

    public AppManager appManager;
    public ContentListViewModel contentsViewModel;

    public RecyclerView contentList;
    public ContentAdapter contentAdapter;
    public List<ContentItem> contentItems = new ArrayList<>();
    public ImageView backButton;
    public ImageView filterButton;
    public TextView listNameText;

    /**
     * Read from the fragment arguments; the id is passed to the view model when the view is
     * created.
     */
    public String dynamicListId;
    public String listGroupTitle;
    /**
     * These flags are only ever set to true, by tags on a loaded list, and are passed to the
     * filter settings screen.
     */
    public boolean hasFilter = false;
    public boolean hasSort = false;
    public String categoryId;
    /**
     * currentPage is the zero-based page index taken from the latest dynamic response, and
     * totalPages is derived from its total count.
     */
    public int totalPages = 0;
    public int currentPage = 0;
    /**
     * Mirrors the view model's loading state and blocks another page request while one is running.
     */
    public boolean loading = false;
    public boolean lastPage = false;
    /**
     * Armed when the user starts dragging and disarmed after each page request, so every further
     * page needs a fresh drag.
     */
    public boolean canLoadMore = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance and reused when the fragment returns from
        // the back stack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_contents_by_list, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list id is set before the observers are attached, so the observers receive contents
        // for this list.
        contentsViewModel.getListId().setValue(dynamicListId);
        contentsViewModel.getContents().observe(getViewLifecycleOwner(), this::onContentsLoaded);
        contentsViewModel.getLoading().observe(getViewLifecycleOwner(), this::onLoadingChanged);
    }

    public final void initViews() {
        appManager = AppManager.getInstance();

        contentList = rootView.findViewById(R.id.rec_content_lists);
        backButton = rootView.findViewById(R.id.imgv_back);
        filterButton = rootView.findViewById(R.id.imgv_filter);
        listNameText = rootView.findViewById(R.id.txt_list_name);

        // Activity-scoped, so this view model is shared with any other fragment in the same
        // activity that requests it.
        contentsViewModel = new ViewModelProvider(requireActivity()).get(ContentListViewModel.class);

        applyRtlLayout();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            dynamicListId = bundle.getString("dynamic_list_id", null);
            listGroupTitle = bundle.getString("list_group_title", "");
        }

        contentAdapter = new ContentAdapter(getContext(), contentItems, false);
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        contentList.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(this::onContentClicked);

        listNameText.setText(listGroupTitle);

        backButton.setOnClickListener(this::onBackClicked);
        filterButton.setOnClickListener(this::openFilterSettings);

        // Hidden until a loaded list carries a HasFilter or HasSort tag.
        filterButton.setVisibility(View.GONE);

        // loads the next page once the user scrolls to the end of the list
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    canLoadMore = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) contentList.getLayoutManager();
                if (linearLayoutManager == null) return;

                int visibleItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.getChildCount();
                // The end counts as reached when the child view count plus the first visible
                // position reaches the adapter's item count. Example: 8 children starting at
                // position 12 with 20 items gives 20 >= 20, so the next page is requested.
                boolean isEndReached = firstVisibleItemPosition + linearLayoutManager.findFirstVisibleItemPosition() >= visibleItemCount;
                boolean isValidPage = !loading && !lastPage;

                if (isValidPage && canLoadMore && isEndReached) {
                    contentsViewModel.loadPage(currentPage + 1);
                    canLoadMore = false;
                }
            }
        });
    }

    public final void applyRtlLayout() {
        if (RtlUtils.isRtl(appManager.language)) {
            backButton.setRotation(180);
        }
    }

    private void onContentClicked(ContentItem content) {
        DetailViewModel viewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);
        // The first entry of the content type list decides the action: series and movie containers
        // open their detail screens, and sport containers store the item in the activity-scoped
        // DetailViewModel and navigate to the sport detail screen.
        if (((ContentType) content.getContentType().get(0)).getId() == ContentTypes.SerieContainer.getInt()) {
            appManager.openSerieDetail(getActivity(), viewModel, content);
        } else if (((ContentType) content.getContentType().get(0)).getId() == ContentTypes.MovieContainer.getInt()) {
            appManager.openMovieDetail(getActivity(), viewModel, content);
        } else if (((ContentType) content.getContentType().get(0)).getId() == ContentTypes.SportContainer.getInt()) {
            viewModel.setContent(content, null);
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.sportItemDetailFragment, null, appManager.navOptions);
        } else if (((ContentType) content.getContentType().get(0)).getId() != ContentTypes.SportVideo.getInt() &&
                ((ContentType) content.getContentType().get(0)).getId() == ContentTypes.LiveEvent.getInt()) {
            // A live event that is live now starts playing; otherwise its begin and end metadata
            // decide between opening the event detail screen and simply hiding the loading
            // overlay.
            String startDate = appManager.getMetadataValue(content, "begining_time");
            String endDate = appManager.getMetadataValue(content, "ending_time");
            if (appManager.isLiveNow(startDate, endDate)) {
                appManager.playContent(getActivity(), content);
            } else {
                DateTime startTimeRange = appManager.parseDate(startDate);
                DateTime endTimeRange = appManager.parseDate(endDate);

                if (startTimeRange.isBeforeNow() || endTimeRange.isAfterNow()) {
                    appManager.openLiveEventDetail(getActivity(), viewModel, content);
                } else {
                    appManager.hideLoading();
                }
            }
        } else {
            appManager.playContent(getActivity(), content);
        }
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void openFilterSettings(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_filter", hasFilter);
        bundle.putBoolean("has_sort", hasSort);
        bundle.putString("category_id", categoryId);

        Navigation.findNavController(view)
                .navigate(R.id.action_contentsByListFragment_to_contentFilterSettingsFragment, bundle);
    }

    private void onContentsLoaded(CmsContentsModel contentsModel) {
        if (contentsModel == null || contentsModel.getListGroupItems() == null) {
            return;
        }

        // Tag names are compared without regard to case; either tag reveals the filter button.
        for (Tag tag : contentsModel.getListGroupItems().getTags()) {
            if ("HasFilter".equalsIgnoreCase(tag.getName()) || "HasSort".equalsIgnoreCase(tag.getName())) {
                filterButton.setVisibility(View.VISIBLE);

                if ("HasFilter".equalsIgnoreCase(tag.getName())) hasFilter = true;
                else if ("HasSort".equalsIgnoreCase(tag.getName())) hasSort = true;
            }
        }

        // The payload is used as the category id that the filter screens receive.
        categoryId = contentsModel.getPayload();

        if (contentsModel.getStaticGroupContents() != null) {
            // A static group replaces all items, and its entries with no item are skipped.
            contentItems.clear();
            List<ContentItem> items = new ArrayList<>();
            for (BlockListItem item : contentsModel.getStaticGroupContents()) {
                if (item.getItem() != null)
                    items.add(item.getItem());
            }
            contentItems.addAll(items);
        } else if (contentsModel.getDynamicGroupContents() != null) {
            int totalCount = contentsModel.getDynamicGroupContents().getTotalCount();
            currentPage = contentsModel.getDynamicGroupContents().getPageIndex();

            // Page 0 starts the list over; every later page is appended to the items already
            // shown.
            if (currentPage == 0) {
                contentItems.clear();
            }

            // pages hold 20 items each
            totalPages = totalCount % 20 == 0 ? totalCount / 20 : (totalCount / 20) + 1;
            // Example: 45 items give 2 full pages plus a remainder, so 3 pages in total; page
            // index 2 is then the last page and scrolling stops requesting more.
            lastPage = currentPage + 1 >= totalPages;

            contentItems.addAll(contentsModel.getDynamicGroupContents().getItems());
        }

        contentAdapter.notifyDataSetChanged();
    }

    private void onLoadingChanged(Boolean isLoading) {
        // Besides driving the overlay, this flag keeps the scroll listener from requesting a page
        // while one is still loading.
        if (isLoading) {
            loading = true;
            appManager.showLoading();
        } else {
            loading = false;
            appManager.hideLoading();
        }
    }
}
