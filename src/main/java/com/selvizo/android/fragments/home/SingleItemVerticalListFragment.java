/*
 * Shows a titled vertical list of content rows, optionally split into sections, with a horizontal
 * strip of category chips that follows the scroll position. The view model emits a flat list of
 * BlockListItem. Header entries, which have no content item and a first-row title containing "##",
 * become categories, and sectionOffsets records where each section starts in the content list.
 * Entries with a content item become rows. Tapping a chip scrolls the rows to that section. The
 * scroll listener then moves the selected chip one section at a time as section boundaries pass.
 * Tapping a row routes by its content type.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.enums.SingleItemVerticalListTypes;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;

import org.joda.time.DateTime;

import utils.RtlUtils;

import adapters.CategoryAdapter;
import adapters.VerticalContentAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.AppManager;

import viewmodels.DetailViewModel;
import viewmodels.SingleItemVerticalListViewModel;

public class SingleItemVerticalListFragment extends Fragment {

    public View rootView;
    public AppManager appManager;

    public SingleItemVerticalListViewModel viewModel;

    public ImageView backButton;
    public ImageView searchButton;

    public TextView titleText;
    public RelativeLayout categoriesLayout;
    public RecyclerView categoriesRecycler;
    public RecyclerView contentsRecycler;

    public CategoryAdapter categoriesAdapter;
    public VerticalContentAdapter contentsAdapter;

    public List<BlockListItem> categoryList = new ArrayList<>();
    public List<BlockListItem> contentList = new ArrayList<>();
    // For each section header: (category index, position of its first content)
    public List<Pair<Integer, Integer>> sectionOffsets = new ArrayList<>();
    // True while the contents list scrolls to a tapped category
    public boolean isSnapping = false;

    public Bundle arguments;

    /**
     * Returns the Bundle cached by initViews, so it is null until this fragment has inflated its
     * view.
     */
    public static Bundle getListArguments(SingleItemVerticalListFragment fragment) {
        return fragment.arguments;
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onSearchClicked(View view) {
        Bundle bundle = new Bundle();
        // The search is flagged as sport content unless LIST_TYPE equals the Explore value; a
        // missing LIST_TYPE key reads as 0 from the Bundle, and with no arguments the flag is
        // false.
        bundle.putBoolean("is_sport_contents", arguments != null && arguments.getInt("LIST_TYPE") != SingleItemVerticalListTypes.Explore.getInt());
        Navigation.findNavController(view).navigate(R.id.action_exploreFragment_to_searchFragment, bundle);
    }

    private void setLoadingVisible(Boolean visible) {
        if (visible) {
            appManager.showLoading();
        } else {
            appManager.hideLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is created again.
        // initViews therefore runs once per fragment instance, and the lists and adapters stay in
        // place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_single_item_vertical_list, container, false);

            initViews();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are handed to the view model only when it has none yet. A recreated view keeps
        // the view model's existing data instead of resetting it.
        if (viewModel.getArgumentsData().getValue() == null && arguments != null) {
            viewModel.getArgumentsData().setValue(arguments);
        }

        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoadingVisible);

        viewModel.getItems().observe(getViewLifecycleOwner(), new Observer<List<BlockListItem>>() {
            @Override
            public void onChanged(List<BlockListItem> items) {
                // All three lists are rebuilt together on each emission so that category indices,
                // content positions and section offsets keep matching.
                categoryList.clear();
                contentList.clear();
                sectionOffsets.clear();

                for (BlockListItem item : items) {
                    // Example: items [H1, a, b, H2, c] give categoryList [H1, H2], contentList [a,
                    // b, c] and sectionOffsets [(0,0), (1,2)]. Entries with no item and no "##" in
                    // the title are dropped.
                    if (item.getItem() == null && item.getTitleFirstRow().contains("##")) {
                        // The pair is recorded before the header is added. Its first value is the
                        // new category's index, and its second is the index the next content row
                        // will get.
                        sectionOffsets.add(new Pair<>(categoryList.size(), contentList.size()));
                        categoryList.add(item);
                    } else if (item.getItem() != null) {
                        contentList.add(item);
                    }
                }

                // New layout managers are built for each emission. The scroll listener below
                // captures both to read visible positions.
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

                if (categoryList != null && !categoryList.isEmpty()) {
                    categoriesAdapter = new CategoryAdapter(getContext(), categoryList);
                    categoriesRecycler.setLayoutManager(horizontalLayoutManager);
                    categoriesRecycler.setAdapter(categoriesAdapter);
                    // The first category starts selected, which matches a list scrolled to the
                    // top.
                    categoriesAdapter.setSelectedPosition(0);
                    categoriesAdapter.setOnItemClickListener(position -> {
                        // Set before the programmatic scroll so that onScrolled ignores its
                        // events. Otherwise it would step the selection through each section it
                        // passes.
                        isSnapping = true;

                        categoriesAdapter.setSelectedPosition(position);
                        // Category index and sectionOffsets index are the same. In the example
                        // above, tapping chip 1 scrolls to row 2.
                        contentsRecycler.smoothScrollToPosition(sectionOffsets.get(position).second);
                        categoriesAdapter.notifyDataSetChanged();
                    });
                } else {
                    categoriesLayout.setVisibility(View.GONE);
                }

                // This reads LIST_TYPE from arguments without a null check, so the fragment needs
                // arguments before items arrive.
                contentsAdapter = new VerticalContentAdapter(getContext(), contentList, arguments.getInt("LIST_TYPE"));
                contentsRecycler.setLayoutManager(verticalLayoutManager);
                contentsRecycler.setAdapter(contentsAdapter);
                contentsAdapter.setOnItemClickListener(position -> {
                    // The detail view model is taken from the activity scope so that the detail
                    // screens opened below share the same instance.
                    DetailViewModel viewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);

                    ContentItem currentItem = contentList.get(position).getItem();
                    // Only the first content type entry decides the route. Types not listed here
                    // do nothing on tap.
                    if (currentItem.getContentType().get(0).getId().intValue() == ContentTypes.SerieContainer.getInt()) {
                        appManager.openSerieDetail(getActivity(), viewModel, currentItem);
                    } else if (currentItem.getContentType().get(0).getId().intValue() == ContentTypes.MovieContainer.getInt()) {
                        appManager.openMovieDetail(getActivity(), viewModel, currentItem);
                    } else if (currentItem.getContentType().get(0).getId().intValue() == ContentTypes.SportContainer.getInt()) {
                        viewModel.setContent(currentItem, null);

                        NavController sportNavController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                        sportNavController.navigate(R.id.sportItemDetailFragment, null, appManager.navOptions);
                    } else if (currentItem.getContentType().get(0).getId().intValue() == ContentTypes.SportVideo.getInt()) {
                        appManager.playContent(getActivity(), currentItem);
                    } else if (currentItem.getContentType().get(0).getId().intValue() == ContentTypes.LiveEvent.getInt()) {
                        // A live event plays at once if it is live now. Otherwise it opens the
                        // event detail when the start is in the past or the end is in the future.
                        // Only a future start combined with a past end hides the loader without
                        // navigating.
                        String startDate = appManager.getMetadataValue(currentItem, "begining_time");
                        String endDate = appManager.getMetadataValue(currentItem, "ending_time");

                        if (appManager.isLiveNow(startDate, endDate)) {
                            appManager.playContent(getActivity(), currentItem);
                        } else {
                            appManager.showLoading();

                            DateTime startTimeRange = appManager.parseDate(startDate);
                            DateTime endTimeRange = appManager.parseDate(endDate);

                            if (startTimeRange.isBeforeNow() || endTimeRange.isAfterNow()) {
                                appManager.openLiveEventDetail(getActivity(), viewModel, currentItem);
                            } else {
                                appManager.hideLoading();
                            }
                        }
                    }
                });

                // Keeps the selected category in step with the scrolled contents
                contentsRecycler.clearOnScrollListeners();
                contentsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        // State 0 is RecyclerView's idle state, so a finished snap scroll hands
                        // control back to onScrolled.
                        if (newState == 0) {
                            isSnapping = false;
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // There is nothing to sync during a chip-triggered scroll or when no
                        // category adapter exists.
                        if (isSnapping || categoriesAdapter == null) {
                            return;
                        }

                        LinearLayoutManager layoutManager = verticalLayoutManager;

                        // When scrolling down, the selection advances once the last visible row
                        // reaches the next section's first row. With offsets [(0,0),(1,2),(2,5)]
                        // and chip 0 selected, a last visible row of 2 selects chip 1. Each
                        // callback moves at most one section.
                        if (dy > 0) {
                            int position = layoutManager.findLastVisibleItemPosition();
                            if (categoriesAdapter.getSelectedPosition() + 1 >= sectionOffsets.size()
                                    || position < sectionOffsets.get(categoriesAdapter.getSelectedPosition() + 1).second) {
                                return;
                            }

                            categoriesAdapter.setSelectedPosition(categoriesAdapter.getSelectedPosition() + 1);
                            categoriesAdapter.notifyDataSetChanged();

                            // If the newly selected chip is at or before the last visible chip, it
                            // is already on screen and the strip does not scroll.
                            int horizontalLastPosition = horizontalLayoutManager.findLastVisibleItemPosition();
                            if (categoriesAdapter.getSelectedPosition() <= horizontalLastPosition) {
                                return;
                            }
                        } else {
                            // For dy of 0 or less, the selection steps back when the first visible
                            // row lies before the current section's start. With chip 1 selected
                            // (start 2), a first visible row of 1 selects chip 0, and a row of 2
                            // keeps chip 1.
                            int position = layoutManager.findFirstVisibleItemPosition();
                            if (categoriesAdapter.getSelectedPosition() <= 0 || position > sectionOffsets.get(categoriesAdapter.getSelectedPosition()).second - 1) {
                                return;
                            }

                            categoriesAdapter.setSelectedPosition(categoriesAdapter.getSelectedPosition() - 1);
                            categoriesAdapter.notifyDataSetChanged();

                            int horizontalFirstPosition = horizontalLayoutManager.findFirstVisibleItemPosition();
                            if (categoriesAdapter.getSelectedPosition() >= horizontalFirstPosition) {
                                return;
                            }
                        }

                        // Reached only when the selected chip is off screen, so the strip scrolls
                        // to bring it into view.
                        categoriesRecycler.smoothScrollToPosition(categoriesAdapter.getSelectedPosition());
                    }
                });
            }
        });
    }

    /**
     * Runs from onCreateView before onViewCreated, which relies on viewModel and arguments being
     * set here.
     */
    public final void initViews() {
        appManager = AppManager.getInstance();

        backButton = rootView.findViewById(R.id.imgv_back);
        searchButton = rootView.findViewById(R.id.btn_search);
        titleText = rootView.findViewById(R.id.txt_title);
        categoriesLayout = rootView.findViewById(R.id.lyt_categories);
        categoriesRecycler = rootView.findViewById(R.id.recycler_categories);
        contentsRecycler = rootView.findViewById(R.id.recycler_contents);

        arguments = getArguments();
        if (arguments != null) {
            // An empty title is shown when LIST_TITLE is absent.
            titleText.setText(arguments.getString("LIST_TITLE", ""));
        }

        // Scoped to this fragment, so the view model and its data outlive view recreation.
        viewModel = new ViewModelProvider(this).get(SingleItemVerticalListViewModel.class);

        backButton.setOnClickListener(this::onBackClicked);
        searchButton.setOnClickListener(this::onSearchClicked);

        applyRtlRotation();
    }

    public final void applyRtlRotation() {
        // Turns the back arrow around for right-to-left languages, judged from the app language.
        if (RtlUtils.isRtl(appManager.language)) {
            backButton.setRotation(180f);
        }
    }
}
