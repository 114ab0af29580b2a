/*
 * Builds the sports home screen: a slider at the top, a live button, and a vertical list of
 * content groups. With AppManager.noConnection set, onCreateView inflates an offline layout and
 * onViewCreated returns early. In that case only rootView and appManager are set, which is why the
 * lifecycle methods null-check imageSlider. Otherwise the view model's emissions drive the screen:
 * populateGroups fills groups (the list passed to HomeAdapter), labels the live button and sorts
 * by list number. showSliders builds slides from content sliders or, failing those, from custom
 * sliders fetched one request each. Scrolling past sliderHeight pauses the story progress, and
 * pause, resume and destroy stop, restart and release the slider.
 */
package com.selvizo.android.fragments.home;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.selvizo.android.R;
import com.selvizo.android.autoimageslider.SliderLayout;
import com.selvizo.android.models.custom.CmsContentsModel;
import com.selvizo.android.models.custom.ContentsModel;
import com.selvizo.android.models.custom.SliderModel;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.enums.SingleItemVerticalListTypes;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.SliderDescription;
import com.selvizo.android.models.exxenapis.SliderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapters.HomeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import popups.ContentPopup;
import popups.PopupDialog;

import network.ApiClient;

import managers.AppManager;

import viewmodels.DetailViewModel;
import viewmodels.SportHomeViewModel;

public class SportHomeFragment extends Fragment {
    // Set when the configuration changes while this fragment exists
    public static boolean configChanged;

    public View rootView;
    public TextView liveButton;
    public ImageView searchButton;
    public NestedScrollView scrollView;
    public SliderLayout imageSlider;
    public View sliderBottom;
    // Scroll offset past which the slider's story progress is paused
    public float sliderHeight;

    public SportHomeViewModel viewModel;
    public AppManager appManager;

    /**
     * Read from config in onCreateView. It identifies the live group in populateGroups and is
     * passed as LIST_ID to the live list.
     */
    public int liveGroupId;
    public String groupTitle;
    public int groupItemCount = 0;

    public RecyclerView groupsRecycler;
    public HomeAdapter groupsAdapter;
    public List<ContentsModel> groups = new ArrayList<>();

    private void populateGroups(List<CmsContentsModel> response) {
        // A null or empty emission keeps the groups already shown.
        if (response == null || response.isEmpty()) {
            return;
        }

        groups.clear();
        // CmsContentsModel entries are stored as ContentsModel, the adapter's element type.
        groups.addAll(response);

        for (CmsContentsModel group : response) {
            // Because && binds tighter than ||, this matches the live group when it has static
            // contents, or when it has dynamic contents with a non-null items list.
            if (group.getListGroupItems() != null && group.getListGroupItems().getID().equals(liveGroupId) &&
                    (group.getStaticGroupContents() != null || group.getDynamicGroupContents() != null &&
                            group.getDynamicGroupContents().getItems() != null)) {
                // Dynamic items take priority over static contents. A group with 4 dynamic items
                // gives a count of 4 whatever its static list holds.
                groupItemCount = group.getDynamicGroupContents() != null && group.getDynamicGroupContents().getItems() != null ?
                        group.getDynamicGroupContents().getItems().size() : group.getStaticGroupContents().size();
                groupTitle = group.getListGroupItems().getTitle();

                if (groupItemCount > 0) {
                    // append adds to the label already set in onCreateView, so a count of 4 shows
                    // the label followed by " (4)". The button only becomes visible here, after
                    // groupTitle has been set.
                    liveButton.append(" (" + groupItemCount + ")");
                    liveButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // The sort is ascending by list number. Collections.sort is stable, so groups with equal
        // numbers keep their response order.
        Collections.sort(groups, (first, second) -> Integer.compare(first.getListNumber(), second.getListNumber()));

        groupsAdapter.notifyDataSetChanged();
    }

    private void showSliders(SliderModel slidersResponse) {
        if (slidersResponse == null ||
                (slidersResponse.getContentSliders() == null &&
                        slidersResponse.getCustomSliders() == null)) {
            // With no slider data, the slider is hidden and the bottom layout is shown in its
            // place.
            imageSlider.setVisibility(View.GONE);
            sliderBottom.setVisibility(View.VISIBLE);
            return;
        }

        // Old slides are removed so that each emission rebuilds the slider from scratch.
        imageSlider.clearSliders();

        // Content sliders take precedence. Custom sliders are used only when the content slider
        // list is null, and an empty content list yields no slides.
        if (slidersResponse.getContentSliders() != null) {
            List<BlockListItem> sliderList = slidersResponse.getContentSliders();

            for (int i = 0; i < sliderList.size(); i++) {
                addContentSlider(sliderList.get(i));
            }

            imageSlider.setSliderCount(sliderList.size());
        } else if (slidersResponse.getCustomSliders() != null) {
            List<SliderItem> sliderList = slidersResponse.getCustomSliders();

            for (int i = 0; i < sliderList.size(); i++) {
                addCustomSlider(sliderList.get(i));
            }

            // The count is set right away, before any of the asynchronous custom slides arrive. A
            // failed fetch adds no slide.
            imageSlider.setSliderCount(sliderList.size());
        }
    }

    /**
     * Passes LIST_ID, LIST_TYPE and LIST_TITLE to SingleItemVerticalListFragment, which reads
     * LIST_TYPE and LIST_TITLE from its arguments.
     */
    private void openLiveList(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_ID", liveGroupId);
        bundle.putInt("LIST_TYPE", SingleItemVerticalListTypes.Default.getInt());
        bundle.putString("LIST_TITLE", groupTitle);

        Navigation.findNavController(view).navigate(R.id.action_menu_item_sport_to_singleItemVerticalListFragment, bundle);
    }

    /**
     * Static because it uses only the clicked view. The search is always flagged as sport content.
     */
    public static void openSearch(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_sport_contents", true);

        Navigation.findNavController(view).navigate(R.id.action_menu_item_sport_to_searchFragment, bundle);
    }

    /**
     * Acts only while the first child of the nav host is a HomeFragment. With sliderHeight 400 px,
     * scrollY 401 pauses the story progress and scrollY 400 resumes it.
     */
    private void updateStoriesProgress() {
        int scrollY = scrollView.getScrollY();

        if (getActivity() != null) {
            Fragment navHostFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

            if (navHostFragment != null && !navHostFragment.getChildFragmentManager().getFragments().isEmpty() &&
                    navHostFragment.getChildFragmentManager().getFragments().get(0) instanceof HomeFragment) {
                if (scrollY > sliderHeight) {
                    imageSlider.getStoriesProgressView().pause();
                } else {
                    imageSlider.getStoriesProgressView().resume();
                }
            }
        }
    }

    private void setLoadingVisible(Boolean visible) {
        if (visible) {
            appManager.showLoading();
        } else {
            appManager.hideLoading();
        }
    }

    /**
     * getDimension returns pixels. Landscape uses _230sdp. Portrait uses _345sdp when the smallest
     * width is at least 600 dp, and _400sdp otherwise; a phone with a 411 dp smallest width gets
     * _400sdp.
     */
    public final void updateSliderHeight(Configuration configuration) {
        int orientation = configuration.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sliderHeight = getResources().getDimension(R.dimen._230sdp);
        } else {
            int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
            if (smallestScreenWidthDp >= 600) {
                sliderHeight = getResources().getDimension(R.dimen._345sdp);
            } else {
                sliderHeight = getResources().getDimension(R.dimen._400sdp);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only sets the flag. The slider height is not recomputed here.
        configChanged = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appManager = AppManager.getInstance();
        // Offline mode returns a message view and leaves the other views, the view model and the
        // adapter unset.
        if (AppManager.noConnection) {
            rootView = inflater.inflate(R.layout.layout_no_connection, container, false);

            TextView titleText = rootView.findViewById(R.id.txt_no_connection_title);
            TextView textText = rootView.findViewById(R.id.txt_no_connection_text);

            titleText.setText(appManager.getLocalizedText("No_Connection_Title"));
            textText.setText(appManager.getLocalizedText("No_Connection_Text"));

            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_sport_home, container, false);

        liveButton = rootView.findViewById(R.id.txt_live);
        searchButton = rootView.findViewById(R.id.btn_search);
        scrollView = rootView.findViewById(R.id.scrollHome);
        imageSlider = rootView.findViewById(R.id.imageSlider);
        sliderBottom = rootView.findViewById(R.id.lyt_slider_bottom);
        groupsRecycler = rootView.findViewById(R.id.rec_list_groups);

        liveGroupId = appManager.config.getLiveEventsId();

        viewModel = new ViewModelProvider(this).get(SportHomeViewModel.class);

        // Reset on every fresh view, so the flag only reports changes made since this view was
        // built.
        configChanged = false;
        imageSlider.setAutoScrolling(true);

        // profileType is refreshed from the loaded profile whenever a profile is present.
        if (appManager.profileItem != null)
            appManager.profileType = appManager.profileItem.getUserData().getProfile().getType().getValue();

        groupsAdapter = new HomeAdapter(getActivity(), groups);
        groupsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        groupsRecycler.setAdapter(groupsAdapter);

        liveButton.setText(appManager.getLocalizedText("Header_Live_Button"));
        liveButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf"));
        liveButton.setOnClickListener(this::openLiveList);

        searchButton.setOnClickListener(SportHomeFragment::openSearch);

        // The height is taken from the configuration current at creation. updateStoriesProgress
        // compares scroll offsets against it.
        updateSliderHeight(requireActivity().getResources().getConfiguration());
        // The cast selects NestedScrollView's listener type. Every scroll change re-checks the
        // story progress.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateStoriesProgress());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // imageSlider is null in offline mode, hence the check before release.
        if (imageSlider != null) {
            imageSlider.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (imageSlider != null) {
            // Auto scrolling and story progress stop while paused, and onResume restarts both.
            imageSlider.setAutoScrolling(false);

            if (imageSlider.getStoriesProgressView() != null) {
                imageSlider.getStoriesProgressView().pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (imageSlider != null) {
            imageSlider.setAutoScrolling(true);

            if (imageSlider.getStoriesProgressView() != null) {
                imageSlider.getStoriesProgressView().resume();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Offline mode registers no observers because the views they update were never bound.
        if (AppManager.noConnection) {
            return;
        }

        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoadingVisible);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again with the next view.
        viewModel.getContents().observe(getViewLifecycleOwner(), this::populateGroups);
        viewModel.getSliders().observe(getViewLifecycleOwner(), this::showSliders);
    }

    public final void addContentSlider(BlockListItem items) {
        ContentItem contentItem = items.getItem();

        ContentPopup sliderView = new ContentPopup(getContext());
        sliderView.block = items;

        String sliderButton = "";
        if (items.getButtonLabel() != null && items.getButtonLabel().length() > 0) {
            sliderButton = items.getButtonLabel();
        }

        // The button label is a localization key: "##" is stripped before lookup, and a missing
        // label looks up the empty string.
        sliderButton = appManager.getLocalizedText(sliderButton.replace("##", ""));

        String sliderTitle = "";
        String sliderPromote = "";
        String sliderShort = "";

        // Texts come from the content item's title and metadata when the block has one. Otherwise
        // they come from the block's two title rows, with no promote text.
        if (contentItem != null) {
            sliderTitle = appManager.getContentTitle(contentItem);
            sliderPromote = appManager.getMetadataValue(contentItem, "promotetext");
            sliderShort = appManager.getMetadataValue(contentItem, "shortdesc");
        } else {
            sliderTitle = items.getTitleFirstRow();
            sliderShort = items.getTitleSecondRow();
        }

        sliderView.setTexts(sliderTitle, sliderPromote, sliderShort, sliderButton);
        sliderView.actionListener = appManager.createSliderListener(getActivity(), items);

        imageSlider.addSlider(sliderView);
    }

    public final void addCustomSlider(SliderItem items) {
        new JsonParser();
        // The description is JSON whose bgLink, with "/Detail/item/" removed, is used as the
        // content id. "/Detail/item/123" becomes "123".
        String ContentId = new Gson().fromJson((JsonElement) JsonParser.parseString(items.getDescription()), SliderDescription.class).getBgLink().replace("/Detail/item/", "");

        // One request is made per custom slider. Slides are added as responses arrive, so their
        // order follows response order rather than list order.
        ApiClient.getInstance().getService().getContent(ContentId).enqueue(new Callback<ContentItem>() {
            // The slide is added only while the view exists, on a successful response with a
            // body. A failure drops this slide.
            @Override
            public void onResponse(Call<ContentItem> call, Response<ContentItem> response) {
            if (getView() != null && response.isSuccessful() && response.body() != null) {
                ContentItem contentItem = response.body();
                ContentPopup sliderView = new ContentPopup(getContext());
                // The original name from metadata is the second text, and no button label is
                // given.
                sliderView.setTexts(contentItem.getName(), appManager.getMetadataValue(contentItem, "original_name"), contentItem.getDescription(), null);

                sliderView.actionListener = new PopupDialog.Listener() {
                    // Created together with the listener and scoped to the activity, so the detail
                    // screens read the same instance.
                    public final DetailViewModel detailViewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);

                    @Override
                    public void onPlay(PopupDialog slider) {
                        // Taps are ignored while the app manager reports being busy.
                        if (appManager.isBusy) {
                            return;
                        }

                        // Series containers open their detail page with the loader shown. Every
                        // other type plays directly.
                        if (contentItem.getContentType().get(0).getId().intValue() == ContentTypes.SerieContainer.getInt()) {
                            appManager.showLoading();

                            appManager.openSerieDetail(getActivity(), detailViewModel, contentItem);

                            return;
                        }

                        appManager.playContent(getActivity(), contentItem);
                    }

                    @Override
                    public void onDetails(PopupDialog slider) {
                        if (appManager.isBusy) {
                            return;
                        }

                        // The loader is shown first. Series go to the series detail, movies to the
                        // movie detail, and any other type plays.
                        appManager.showLoading();

                        if (contentItem.getContentType().get(0).getId().intValue() == ContentTypes.SerieContainer.getInt()) {
                            appManager.openSerieDetail(getActivity(), detailViewModel, contentItem);

                            return;
                        }

                        if (contentItem.getContentType().get(0).getId().intValue() == ContentTypes.MovieContainer.getInt()) {
                            appManager.openMovieDetail(getActivity(), detailViewModel, contentItem);

                            return;
                        }

                        appManager.playContent(getActivity(), contentItem);
                    }
                };

                // The slide is added after the slider count was already set in showSliders.
                imageSlider.addSlider(sliderView);
            }
            }

            @Override
            public void onFailure(Call<ContentItem> call, Throwable t) {
                // The error is only printed, and the slide is not added.
                t.printStackTrace();
            }
        });
    }
}
