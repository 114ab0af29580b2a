/*
 * Builds the home screen: a slider of featured items above a vertical list of content blocks, with
 * explore and search buttons and a queue of in-app message dialogs. onCreateView inflates either a
 * no-connection layout or the home layout, binds the views, builds the adapter over the shared
 * contents list and starts the message chain. onViewCreated then observes the activity-scoped
 * HomeViewModel, whose loading, first-contents, contents and slider streams clear, prepend,
 * append-and-sort and rebuild the UI. Slides come either from block items directly or, for custom
 * sliders, from one content request per item. Scrolling past the slider height pauses its progress
 * indicator, and the pause and resume lifecycle calls stop and restart auto-scrolling.
 */
package com.selvizo.android.fragments.home;

import dialogs.InAppMessageDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.selvizo.android.R;
import com.selvizo.android.autoimageslider.SliderLayout;
import com.selvizo.android.models.custom.ContentsModel;
import com.selvizo.android.models.custom.SliderModel;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.enums.SingleItemVerticalListTypes;
import com.selvizo.android.models.selvizoStatic.Message;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.SliderDescription;
import com.selvizo.android.models.exxenapis.SliderItem;
import com.selvizo.android.models.exxenconfig.AppConfig;

import adapters.HomeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import popups.ContentPopup;
import popups.PopupDialog;

import network.ApiClient;

import managers.DownloadManager;
import managers.AppManager;

import listeners.ListenerEvent;
import listeners.ListenerHub;

import viewmodels.DetailViewModel;
import viewmodels.HomeViewModel;

    public class HomeFragment extends Fragment implements ListenerHub.Listener {

        public View rootView;

        public AppManager appManager;

        public NestedScrollView scrollView;

        public SliderLayout sliderLayout;
        public RecyclerView listGroupsRecycler;

        public HomeViewModel homeViewModel;
        public FragmentManager fragmentManager;

        public HomeAdapter adapter;

        public View sliderBottomLayout;

        public ImageView exploreButton;
        public ImageView searchButton;

        public int shortDelay = 100;
        public int mediumDelay = 300;
        public int longDelay = 5000;
        public float sliderHeight;
        /**
         * Set by onConfigurationChanged and consumed by the next onCreateView, which hands it to
         * the view model and resets it; because it is static, it survives the fragment being
         * recreated.
         */
        public static boolean configChanged = false;

        /**
         * Shared with HomeAdapter by reference, so every change to this list must be followed by
         * notifyDataSetChanged for the screen to update.
         */
        public List<ContentsModel> contents = new ArrayList<>();

        public boolean listReady = false;

        public AppConfig config;
        /**
         * Navigates with the first app config whose page name is "explorer", compared
         * case-insensitively; if none matches, the click does nothing. The page title is localized
         * after its "##" markers are stripped.
         */
        private void openExplorer(View view){
            for (int i = 0; i < AppManager.appConfigs.size(); ++i) {
                AppConfig config = AppManager.appConfigs.get(i);
                if ("explorer".equalsIgnoreCase(config.getPageName())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("LIST_ID", config.getListGroupsId());
                    bundle.putInt("LIST_TYPE", SingleItemVerticalListTypes.Explore.getInt());
                    bundle.putString("LIST_TITLE", appManager.getLocalizedText(config.getPageTitle().replace("##", "")));

                    Navigation.findNavController(view).navigate(R.id.action_homeFragment_to_singleItemVerticalListFragment, bundle);
                    break;
                }
            }
        }
        /**
         * Static so it can be passed as a method reference; it navigates from whichever view was
         * clicked.
         */
        public static void openSearch(View view) {
            Navigation.findNavController(view).navigate(R.id.action_menu_item_homepage_to_searchFragment);
        }

        /**
         * Runs on every scroll change. It acts only while the first child of the nav host is a
         * HomeFragment, so a home instance kept behind another screen leaves the progress bar
         * alone. Once the scroll offset exceeds sliderHeight the story progress pauses, and it
         * resumes after scrolling back above that height.
         */
        private void updateStoriesProgress() {
            int scrollY = scrollView.getScrollY();
            if (getActivity() != null) {
                Fragment parent = (Fragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                if (parent != null && !parent.getChildFragmentManager().getFragments().isEmpty())
                {
                    Fragment current = (Fragment) parent.getChildFragmentManager().getFragments().get(0);
                    if (current instanceof HomeFragment) {
                        if (scrollY > sliderHeight){
                            sliderLayout.getStoriesProgressView().pause();
                        }else {
                            sliderLayout.getStoriesProgressView().resume();
                        }
                    }
                }
            }
        }

        /**
         * Driven by the view model's loading stream. Starting a load empties the shared list
         * first, so the prepend and append calls that follow rebuild the list from scratch instead
         * of adding to the previous one.
         */
        private void updateLoading(Boolean isLoading) {
            if (isLoading) {
                contents.clear();
                adapter.notifyDataSetChanged();
                appManager.showLoading();
            } else {
                appManager.hideLoading();
            }
        }

        /**
         * Inserts the first batch at the top without sorting; a null or empty batch changes
         * nothing. The next appendContents call re-sorts the whole list, this batch included.
         */
        private void prependContents(List<ContentsModel> blocks) {
            if (blocks != null && !blocks.isEmpty()) {
                contents.addAll(0, blocks);
                adapter.notifyDataSetChanged();
            }
        }
        public static int compareByListNumber(ContentsModel c1, ContentsModel c2) {
            return Integer.compare(c1.getListNumber(), c2.getListNumber());
        }
        /**
         * Adds a batch and re-sorts the full list by list number; Collections.sort is stable, so
         * equal numbers keep their insertion order. For example, a list numbered [3, 1] plus a
         * batch [2] becomes [1, 2, 3].
         */
        private void appendContents(List<ContentsModel> blocks) {
            if (blocks != null && !blocks.isEmpty()) {
                contents.addAll(blocks);
                Collections.sort(contents, HomeFragment::compareByListNumber);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Content sliders take precedence, and custom sliders are used only when the content list
         * is null. With no model, or with neither list present, the slider is hidden and the
         * bottom layout is shown instead; otherwise visibility is left unchanged.
         */
        private void showSliders(SliderModel sliderModel) {
            if (sliderModel == null || (sliderModel.getContentSliders() == null && sliderModel.getCustomSliders() == null)) {
                sliderLayout.setVisibility(View.GONE);
                sliderBottomLayout.setVisibility(View.VISIBLE);
                return;
            }

            // Starting from empty keeps repeated emissions from stacking slides.
            sliderLayout.clearSliders();

            if(sliderModel.getContentSliders() != null){
                List<BlockListItem> blocks = sliderModel.getContentSliders();
                for (BlockListItem block : blocks) {
                    addBlockSlider(block);
                }
                sliderLayout.setSliderCount(blocks.size());
            }else if(sliderModel.getCustomSliders() != null){
                List<SliderItem> customBlocks = sliderModel.getCustomSliders();
                for (SliderItem block : customBlocks) {
                    addCustomSlider(block);
                }
                // The count is set right away, while each custom slide is added later, when its
                // own content request completes.
                sliderLayout.setSliderCount(customBlocks.size());
            }
        }

        @Override
        public void onEventReceived(ListenerEvent event) {

        }

        @Override
        public void onEventUpdated(ListenerEvent event) {

        }

        /**
         * Runs only when appManager.refreshNeeded is set, and clears the flag afterwards so one
         * request triggers one refresh. The DownloadManager flags are raised before refreshSession
         * is called.
         */
        @Override
        public void onSessionRefresh() {
            if (appManager.refreshNeeded) {
                DownloadManager.refreshRequested = true;
                DownloadManager.setRefreshEnabled(true);
                appManager.refreshSession(getActivity(), getContext());
                appManager.refreshNeeded = false;
            }
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Only records the change; the view-model flag and the slider height are applied the
            // next time onCreateView runs.
            configChanged = true;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            appManager = AppManager.getInstance();
            appManager.navigationView.setVisibility(View.VISIBLE);

            if (AppManager.noConnection) {
                rootView = inflater.inflate(R.layout.layout_no_connection, container, false);
                TextView noConTitle = rootView.findViewById(R.id.txt_no_connection_title);
                TextView noConText = rootView.findViewById(R.id.txt_no_connection_text);
                noConTitle.setText(appManager.getLocalizedText("No_Connection_Title"));
                noConText.setText(appManager.getLocalizedText("No_Connection_Text"));
            } else {
                rootView = inflater.inflate(R.layout.fragment_home, container, false);
                exploreButton = rootView.findViewById(R.id.btn_explore);
                searchButton = rootView.findViewById(R.id.btn_search);
                scrollView = rootView.findViewById(R.id.scrollHome);
                sliderLayout = rootView.findViewById(R.id.imageSlider);
                sliderBottomLayout = rootView.findViewById(R.id.lyt_slider_bottom);
                listGroupsRecycler = rootView.findViewById(R.id.rec_list_groups);

                // Scoped to the activity, so the view model and its loaded data outlive this
                // fragment's view.
                homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

                homeViewModel.setConfigChanged(configChanged);
                // Resetting right after the handover makes the flag apply to this one creation
                // only.
                configChanged = false;
                listReady = true;

                sliderLayout.setAutoScrolling(true);

                /* Check messages to display */
                if (appManager.appMessages != null && !AppManager.inAppMessagesShown) {
                    checkInAppMessages();
                }
                if (appManager.profileItem != null) {
                    // Only profileItem itself is null-checked here; the chain through user data,
                    // profile and type must be complete.
                    appManager.profileType = appManager.profileItem.getUserData().getProfile().getType().getValue();
                }
                // The list is cleared before the adapter is built over it, so a recreated view
                // starts empty and the observers registered in onViewCreated refill it.
                contents.clear();
                adapter = new HomeAdapter(getActivity(), contents);

                listGroupsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                listGroupsRecycler.setAdapter(adapter);

                exploreButton.setOnClickListener(this::openExplorer);
                searchButton.setOnClickListener(HomeFragment::openSearch);

                // responsive slider height by orientation & screen width
                updateSliderHeight(requireActivity().getResources().getConfiguration());

                // The cast picks NestedScrollView's own listener type for the lambda.
                scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateStoriesProgress());
            }

            return rootView;
        }

    /**
     * Sets the scroll threshold that updateStoriesProgress uses. Landscape uses the _230sdp
     * dimension, portrait on screens whose smallest width is at least 600dp uses _345sdp, and
     * narrower portrait screens use _400sdp. For example, an upright phone with a smallest width
     * of 411dp gets _400sdp.
     */
    public final void updateSliderHeight(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sliderHeight = getResources().getDimension(R.dimen._230sdp);
        } else {
            if (config.smallestScreenWidthDp >= 600) {
                sliderHeight = getResources().getDimension(R.dimen._345sdp);
            } else {
                sliderHeight = getResources().getDimension(R.dimen._400sdp);
            }
        }
    }

    @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (sliderLayout != null) {
                sliderLayout.release();
            }
        }

        // Slider
        @Override
        public void onPause() {
            super.onPause();
            // Auto-scrolling and story progress stop while the fragment is out of the foreground;
            // onResume restarts both.
            if (sliderLayout != null) {
                sliderLayout.setAutoScrolling(false);
                if (sliderLayout.getStoriesProgressView() != null) {
                    sliderLayout.getStoriesProgressView().pause();
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (sliderLayout != null) {
                sliderLayout.setAutoScrolling(true);
                if (sliderLayout.getStoriesProgressView() != null) {
                    sliderLayout.getStoriesProgressView().resume();
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // The fragment is registered with the hub only between onStart and onStop, which
            // matches the removal in onStop, so onSessionRefresh reaches it only while it is
            // started.
            if (appManager.listenerHub != null) {
                appManager.listenerHub.addListener(this);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (appManager.listenerHub != null) {
                appManager.listenerHub.removeListener(this);
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            if (AppManager.noConnection) {
                return;
            }

            // The observers are tied to the view lifecycle, so they detach with the view and are
            // added again for the next one. The adapter built in onCreateView must exist before
            // any of them fire.
            homeViewModel.getLoading().observe(getViewLifecycleOwner(), isLoading -> updateLoading(isLoading));
            homeViewModel.getFirstContents().observe(getViewLifecycleOwner(), HomeFragment.this::prependContents);
            homeViewModel.getContents().observe(getViewLifecycleOwner(), HomeFragment.this::appendContents);
            homeViewModel.getSliders().observe(getViewLifecycleOwner(), HomeFragment.this::showSliders);
        }

        /**
         * Adds one slide straight from the block's embedded item, with no network call. The id is
         * built by string concatenation, so any non-null id becomes its text form, and a null or
         * empty id skips the block.
         */
        public final void addBlockSlider(BlockListItem block) {
            String itemId = "";
            if (block.getItemId() != null) {
                itemId = itemId + block.getItemId();
            } else {
                itemId = "";
            }
            if (itemId.length() == 0) {
                return;
            }
            ContentItem item = block.getItem();
            ContentPopup contentPopup = new ContentPopup(getContext());
            contentPopup.block = block;
            // A missing or empty label becomes an empty string, which still goes through the "##"
            // stripping and localization below.
            String buttonLabel = "";
            if (block.getButtonLabel() != null && block.getButtonLabel().length() > 0) {
                buttonLabel = block.getButtonLabel();
            }
            buttonLabel = appManager.getLocalizedText(buttonLabel.replace("##", ""));
            contentPopup.setTexts(appManager.getContentTitle(item),
                    appManager.getMetadataValue(item, "promotetext"),
                    appManager.getMetadataValue(item, "shortdesc"),
                    buttonLabel);
            // Taps are handled by a listener that the manager builds from the block.
            contentPopup.actionListener = appManager.createSliderListener(getActivity(), block);

            sliderLayout.addSlider(contentPopup);
        }

        /**
         * The slider's description is a JSON string parsed into SliderDescription. Its background
         * link, with "/Detail/item/" removed, is the id passed to getContent; for example,
         * "/Detail/item/123" becomes "123". Slides are added as responses arrive, so they appear
         * in completion order rather than list order.
         */
        public final void addCustomSlider(SliderItem sliderItem) {
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            JsonElement jo = jsonParser.parseString(sliderItem.getDescription());
            SliderDescription description = gson.fromJson(jo, SliderDescription.class);
            String url = description.getBgLink().replace("/Detail/item/", "");
            ApiClient.getInstance()
                    .getService()
                    .getContent(url)
                    .enqueue(new Callback<ContentItem>() {
            @Override
            public void onResponse(Call<ContentItem> call, Response<ContentItem> response) {
                // A slide is added only when the view still exists and the response passes this
                // check and carries a body. Otherwise, and on failure, no slide is added for this item.
                if (getView() != null && response.isSuccessful() && response.body() != null) {
                    final ContentItem item = response.body();
                    ContentPopup popup = new ContentPopup(getContext());
                    popup.setTexts(item.getName(),
                            appManager.getMetadataValue(item, "original_name"),
                            item.getDescription(),
                            null
                    );
                    popup.actionListener = new PopupDialog.Listener() {
                        // Obtained from the activity scope when the listener is built inside
                        // onResponse, and shared by both actions.
                        public final DetailViewModel detailViewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);
                        @Override
                        public void onPlay(PopupDialog popupdialog) {
                            // A busy manager ignores the tap. The first content type decides the
                            // action: series containers open their detail screen behind a loading
                            // indicator, and anything else starts playback.
                            if (appManager.isBusy) {
                                return;
                            }
                            if (item.getContentType().get(0).getId().intValue() == ContentTypes.SerieContainer.getInt()) {
                                appManager.showLoading();
                                appManager.openSerieDetail(getActivity(), detailViewModel, item);
                            } else {
                                appManager.playContent(getActivity(), item);
                            }
                        }
                        @Override
                        public void onDetails(PopupDialog popupdialog) {
                            if (appManager.isBusy) {
                                return;
                            }

                            // Loading is shown before any branch, playback included. Series and
                            // movie containers open their own detail screens, and other types play
                            // directly.
                            appManager.showLoading();
                            if (item.getContentType().get(0).getId().intValue() == ContentTypes.SerieContainer.getInt()) {
                                appManager.openSerieDetail(getActivity(), detailViewModel, item);
                            } else if (item.getContentType().get(0).getId().intValue() == ContentTypes.MovieContainer.getInt()) {
                                appManager.openMovieDetail(getActivity(), detailViewModel, item);
                            } else {
                                appManager.playContent(getActivity(), item);
                            }
                        }
                    };
                    sliderLayout.addSlider(popup);
                }
            }
            @Override
            public void onFailure(Call<ContentItem> call, Throwable t) {
                // A failed request is only logged, and that item gets no slide.
                t.printStackTrace();
            }
                    });
        }

        /* Message */
        public final void checkInAppMessages() {
            // Starts the chain at the first message when there are messages and none have been
            // shown in this process. The static flag keeps a second chain from starting when the
            // view is recreated.
            if (appManager.appMessages != null && !AppManager.inAppMessagesShown && appManager.appMessages.getMessages().size() > 0) {
                showInAppMessageAt(0);
            }
        }

        /**
         * Walks the message list one index at a time. Null messages, messages whose status is not
         * "active", messages for a later version and hidden messages are skipped by recursing to
         * the next index, and the walk ends past the last entry. A shown dialog pauses the walk
         * until its confirm or cancel callback continues it at index + 1.
         */
        public final void showInAppMessageAt(final int index) {
            // Set first, so even a walk that finds nothing to show counts as done.
            AppManager.inAppMessagesShown = true;

            if (appManager.appMessages.getMessages().get(index) == null) {
                if (index + 1 < appManager.appMessages.getMessages().size()) {
                    showInAppMessageAt(index + 1);
                }
                return;
            }
            if (!appManager.appMessages.getMessages().get(index).getStatus().equalsIgnoreCase("active")) {
                if (index + 1 < appManager.appMessages.getMessages().size()) {
                    showInAppMessageAt(index + 1);
                }
                return;
            }
            // skip messages meant for a later app version
            String currentAppVersion = "1.0.43";
            // A negative result means the current version string sorts before the message's
            // version, so the message is skipped.
            int compResult = currentAppVersion.compareToIgnoreCase(appManager.appMessages.getMessages().get(index).getAppVersion());
            if (compResult < 0) {
                if (index + 1 < appManager.appMessages.getMessages().size()) {
                    showInAppMessageAt(index + 1);
                }
                return;
            }
            if (appManager.isMessageHidden(getActivity(), appManager.appMessages.getMessages().get(index).getId())) {
                if (index + 1 < appManager.appMessages.getMessages().size()) {
                    showInAppMessageAt(index + 1);
                }
                return;
            }
            final InAppMessageDialog dialog = new InAppMessageDialog();
            dialog.show(appManager.mainActivity.getDialogFragmentManager(), "inAppMessageDialog");
            // Because the dialog is not cancelable, it closes only through its confirm or cancel
            // callback, which keeps the chain moving.
            dialog.setCancelable(false);
            dialog.message = appManager.appMessages.getMessages().get(index);
            dialog.listener = new InAppMessageDialog.Callback() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // The message is remembered as not-to-show when the user ticked the box or the
                    // message is marked show-once.
                    if (dialog.isDontShowChecked() || appManager.appMessages.getMessages().get(index).getShowOnce().equalsIgnoreCase("true")) {
                        saveNoShowMessage(appManager.appMessages.getMessages().get(index));
                    }
                    // A non-empty confirm URL opens in a browser through an ACTION_VIEW intent,
                    // and the next message is shown after that.
                    if (appManager.appMessages.getMessages().get(index).getConfirmUrl().length() > 0) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(appManager.appMessages.getMessages().get(index).getConfirmUrl()));
                        startActivity(browserIntent);
                    }
                    if (index + 1 < appManager.appMessages.getMessages().size()) {
                        showInAppMessageAt(index + 1);
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    if (dialog.isDontShowChecked() || appManager.appMessages.getMessages().get(index).getShowOnce().equalsIgnoreCase("true")) {
                        saveNoShowMessage(appManager.appMessages.getMessages().get(index));
                    }
                    if (index + 1 < appManager.appMessages.getMessages().size()) {
                        showInAppMessageAt(index + 1);
                    }
                }
            };
        }

        /**
         * Stores a true flag under "message_" plus the message id in the private "noShow_message"
         * preferences; apply writes it in the background. Saving the same id again just overwrites
         * the flag.
         */
        public final void saveNoShowMessage(final Message message) {
            SharedPreferences sp = getActivity().getSharedPreferences("noShow_message", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("message_" + message.getId(), true);
            editor.apply();
        }
    }
