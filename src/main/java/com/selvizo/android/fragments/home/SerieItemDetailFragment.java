package com.selvizo.android.fragments.home;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvizo.android.OfflinePlayerActivity;
import com.selvizo.android.R;
import com.selvizo.android.VodPlayerActivity;
import com.selvizo.android.models.custom.ContainerDetailModel;
import com.selvizo.android.models.custom.LastWatchedItem;
import com.selvizo.android.models.custom.SubContainerItem;
import com.selvizo.android.models.dnp.DownloadedContent;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.enums.FilterModes;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.CustomFilter;
import com.selvizo.android.models.exxenapis.FilterItem;
import com.selvizo.android.models.exxenapis.FilteredVideosItem;
import com.selvizo.android.models.exxenapis.Metadatum;
import com.selvizo.android.models.exxenues.AddListBody;
import com.selvizo.android.models.exxenues.GetListResponseModel;
import com.selvizo.android.models.exxenues.GetSummaryResponse;
import com.selvizo.android.models.exxenues.UesDefaultResponse;
import com.selvizo.android.utility.DynamicViewPager;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import dates.DateHelper;

import pages.PageItem;

import utils.ErrorLogger;
import utils.RtlUtils;

import adapters.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import managers.ContentListManager;
import managers.DownloadManager;
import managers.ExoPlayerManager;
import managers.PlaybackSession;
import managers.PlaybackState;
import managers.AppManager;

import viewmodels.ContainerViewModel;
import viewmodels.DetailViewModel;

import network.ApiClient;

import dialogs.PinCheckDialog;
import filters.FilterFactory;
import listeners.ConfirmDialogListener;
import listeners.PlayerListener;
import api.ListApiProvider;

public class SerieItemDetailFragment extends Fragment {
    public ConstraintLayout detailLayout, detailsLayout, spinnerLayout;
    public NestedScrollView scrollView;
    public FrameLayout topFrame;
    public Button watchNowButton;
    public LinearLayout resumeLineWrapper, iconsLayout, smartSignsLayout;
    public View resumeLineView, lineBreakView;
    public TextView titleView, genresView, summaryView, directorLabel, directorNamesView, castLabel, castNamesView;
    public TextView judgeLabel, judgeNamesView, guestLabel, guestNamesView, presenterLabel, presenterNamesView, seasonNameView;
    public ImageView thumbnailView, backIcon, shadowView, addToListIcon, shareIcon, likeIcon, dislikeIcon;
    public CardView addToListCard, shareCard, likeCard, dislikeCard;
    public Drawable backgroundDrawable;
    public StyledPlayerView playerView;
    public View rootView;
    public TabLayout tabLayout;
    /**
     * Id of the content the watch-now button fetches. renderDetails seeds it from the "startwatch"
     * metadata, then bindLastWatched (last-watched id or next-episode id) and bindResumeInfo
     * overwrite it, so whichever of these runs last decides what plays.
     */
    public String resumeContentId;
    /**
     * Raw "IsPlayable" metadata cached by renderDetails; it stays unset when the container's
     * display end has already passed, because that branch skips the lookup.
     */
    public String isPlayableValue;
    public AppManager appState;
    public DynamicViewPager contentsViewPager;
    public ContentItem containerItem;
    public ExoPlayerManager playerHelper;
    /**
     * Replaced, not appended to, by bindSubcontainer and by the loadSubcontainer response, so it
     * holds only the latest list of subcontainer items.
     */
    public List<ContentItem> subItems = new ArrayList<>();
    /**
     * Items from the latest non-empty sub-item emission; onSubitemsLoaded also hands them to
     * appState.contentList and takes the season label from the first entry.
     */
    public List<ContentItem> filteredItems;
    /**
     * Grows through addToPlaylist and is handed to PlaybackSession as the same list object when
     * playback starts; nothing in this class clears it.
     */
    public List<ContentItem> playlist = new ArrayList<>();
    public ContentPagerAdapter pagerAdapter;
    public DetailViewModel detailViewModel;
    public ContainerViewModel containerViewModel;
    /**
     * Serialized to JSON into every pager page next to the container, so each page gets its own
     * snapshot taken at build time.
     */
    public GetListResponseModel unfinishedList;
    /**
     * Watchlist, like and dislike flags mirror the user's server-side lists: applyUserLists sets
     * them to true, and the toggle methods flip them only after a confirming response, which also
     * decides whether the next tap adds or removes.
     */
    public boolean inWatchlist;
    public boolean isLiked;
    public boolean isDisliked;
    /**
     * Besides the expanded layout, this flag makes the scroll view swallow touches
     * (onDetailsTouch), sets the trailer volume, and is passed to startPlayback on every lifecycle
     * restart.
     */
    public boolean detailsExpanded = false;
    /**
     * Guard that lets renderDetails draw once per view; onContainerLoaded sets it after the first
     * render, and onDestroyView resets it so a recreated view renders again.
     */
    public boolean isLoaded = false;

    /**
     * Binds every view from rootView, so rootView must already be inflated; appState is assigned
     * first because applyRotation and the listeners below read it. It runs on each onCreateView,
     * even when a kept rootView is reused.
     */
    public final void initViews() {
        appState = AppManager.getInstance();
        playerHelper = ExoPlayerManager.getInstance();
        // The player manager is a singleton; init receives the current context each time the view
        // is built, after onDestroyView released and dropped it.
        playerHelper.init(getContext());
        detailLayout = rootView.findViewById(R.id.lyt_serie_item_detail);
        detailsLayout = rootView.findViewById(R.id.lyt_constraint_details);
        scrollView = rootView.findViewById(R.id.nestedscrollview);
        topFrame = rootView.findViewById(R.id.top_frame);
        playerView = rootView.findViewById(R.id.container_background_playerview);
        thumbnailView = rootView.findViewById(R.id.imgv_movie_detail_thumbnail);
        backIcon = rootView.findViewById(R.id.imgv_back);
        shadowView = rootView.findViewById(R.id.shadow_effect);
        smartSignsLayout = rootView.findViewById(R.id.lyt_smart_signs);
        // rootView can outlive a view cycle, so smart-sign images added for an earlier container
        // are removed here before renderDetails adds new ones.
        smartSignsLayout.removeAllViews();
        watchNowButton = rootView.findViewById(R.id.btn_watch_now);
        resumeLineView = rootView.findViewById(R.id.line_resume);
        resumeLineWrapper = rootView.findViewById(R.id.lyt_resume_line_wrapper);
        titleView = rootView.findViewById(R.id.txt_detail_movie_name);
        genresView = rootView.findViewById(R.id.txt_genres);
        summaryView = rootView.findViewById(R.id.txt_summary);
        directorLabel = rootView.findViewById(R.id.txt_director);
        directorNamesView = rootView.findViewById(R.id.txt_director_name);
        castLabel = rootView.findViewById(R.id.txt_cast);
        castNamesView = rootView.findViewById(R.id.txt_cast_names);
        presenterLabel = rootView.findViewById(R.id.txt_presenter);
        presenterNamesView = rootView.findViewById(R.id.txt_presenter_names);
        guestLabel = rootView.findViewById(R.id.txt_guests);
        guestNamesView = rootView.findViewById(R.id.txt_guest_names);
        judgeLabel = rootView.findViewById(R.id.txt_judge);
        judgeNamesView = rootView.findViewById(R.id.txt_judge_names);
        spinnerLayout = rootView.findViewById(R.id.spinner_layout);
        seasonNameView = rootView.findViewById(R.id.txt_season_name);
        lineBreakView = rootView.findViewById(R.id.line_break);
        iconsLayout = rootView.findViewById(R.id.icons_layout);
        addToListCard = rootView.findViewById(R.id.cardview_add_to_list);
        shareCard = rootView.findViewById(R.id.cardview_share);
        dislikeCard = rootView.findViewById(R.id.cardview_dislike);
        likeCard = rootView.findViewById(R.id.cardview_like);
        addToListIcon = rootView.findViewById(R.id.imgv_add_my_list);
        shareIcon = rootView.findViewById(R.id.imgv_share);
        likeIcon = rootView.findViewById(R.id.imgv_like);
        dislikeIcon = rootView.findViewById(R.id.imgv_dislike);
        tabLayout = rootView.findViewById(R.id.tablayout_contents);
        contentsViewPager = rootView.findViewById(R.id.contents_viewpager);

        // Each typeface is read from the app's assets on every call; getActivity() is used
        // directly, so this needs the fragment to be attached, as it is during onCreateView.
        Typeface pragmatica = Typeface.createFromAsset(getActivity().getAssets(), "PragmaticaMedium.otf");
        Typeface helvetica = Typeface.createFromAsset(getActivity().getAssets(), "helveticaneue.ttf");
        Typeface freeSansBold = Typeface.createFromAsset(getActivity().getAssets(), "FreeSansBold.ttf");
        titleView.setTypeface(pragmatica);
        summaryView.setTypeface(helvetica);
        genresView.setTypeface(pragmatica);
        directorLabel.setTypeface(pragmatica);
        directorNamesView.setTypeface(helvetica);
        castLabel.setTypeface(pragmatica);
        castNamesView.setTypeface(helvetica);
        judgeLabel.setTypeface(pragmatica);
        judgeNamesView.setTypeface(helvetica);
        guestLabel.setTypeface(pragmatica);
        guestNamesView.setTypeface(helvetica);
        presenterLabel.setTypeface(pragmatica);
        presenterNamesView.setTypeface(helvetica);
        watchNowButton.setTypeface(pragmatica);
        seasonNameView.setTypeface(freeSansBold);

        applyRotation();

        topFrame.setOnClickListener(v -> onDetailsToggleClick(v));

        // For a right-to-left app language the whole content pager is turned 180 degrees, matching
        // the back-icon rotation that applyRotation applies.
        if (RtlUtils.isRtl(appState.language)) {
            contentsViewPager.setRotation(180);
        }
        // Returning true from a touch listener consumes the event, so while the details are
        // expanded the scroll view receives no touches and cannot scroll.
        scrollView.setOnTouchListener((v, event) -> onDetailsTouch(v, event));

        spinnerLayout.setOnClickListener(v -> onPlayerTap(v));
        addToListCard.setOnClickListener(v -> onAddToListClick(v));
        shareCard.setOnClickListener(v -> onShareClick(v));
        likeCard.setOnClickListener(v -> onLikeClick(v));
        dislikeCard.setOnClickListener(v -> onDislikeClick(v));

        // The listener is registered on the shared player manager; both callbacks return the
        // header from the trailer to the static background image.
        playerHelper.addListener(new PlayerListener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // Overscroll is turned back on here because onTrailerStateChanged turns it off
                // when the trailer becomes visible; the background is fetched again to refill the
                // thumbnail.
                playerView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                loadBackgroundImage();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // When the player reports state 4, an expanded header is collapsed first so the
                // layout does not stay stretched around a hidden player, then the thumbnail
                // replaces the player view.
                if (state == 4) {
                    if (detailsExpanded) setDetailsExpanded(false);
                    playerView.setVisibility(View.GONE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    loadBackgroundImage();
                }
            }
        });

        watchNowButton.setOnClickListener(v -> onWatchNowClick(v));
    }

    /**
     * Mirrors the back arrow for right-to-left languages; it reads appState.language, so it must
     * run after appState is assigned.
     */
    public final void applyRotation() {
        if (RtlUtils.isRtl(appState.language)) {
            backIcon.setRotation(180);
        }
    }

    /**
     * Clears the shared playback state and the in-flight flag that onWatchNowClick set, then
     * routes the fetched item through openContent to choose offline or online playback.
     */
    public final void onItemSelected(ContentItem a) {
        PlaybackState.getInstance().clear();
        appState.requestInProgress = false;
        appState.hideLoading();
        openContent(a);
    }

    /**
     * The item goes into PlaybackState before the PIN check because both isPinRequired and
     * startVodPlayer read it back from there instead of taking it as a parameter.
     */
    public final void playContentWithPin(ContentItem item) {
        PlaybackState.getInstance().setCurrentItem(item);
        appState.hideLoading();

        if (appState.isPinRequired(getActivity(), PlaybackState.getInstance().getCurrentItem())) {
            FragmentTransaction fragmentTransaction = appState.fragmentManager.beginTransaction();
            // Any dialog already registered under the "pin_check_dialog" tag is removed in the
            // same transaction, so at most one PIN dialog with that tag is shown.
            Fragment previousPinDialog = appState.fragmentManager.findFragmentByTag("pin_check_dialog");

            if (previousPinDialog != null) {
                fragmentTransaction.remove(previousPinDialog);
            }

            // show() commits this transaction; putting it on the back stack lets a back press
            // close the dialog without starting playback.
            fragmentTransaction.addToBackStack(null);
            PinCheckDialog pinDialog = new PinCheckDialog();
            pinDialog.show(fragmentTransaction, "pin_check_dialog");

            // A wrong PIN keeps the dialog open with an error; a matching PIN closes it and starts
            // the online player through verifyPinForPlay.
            pinDialog.onPinCheckCompleted = enteredPin -> verifyPinForPlay(pinDialog, enteredPin);
        } else {
            startVodPlayer();
        }
    }

    /**
     * Offline path. The checks run in a fixed order: login token, product availability, package
     * status, lookup of the downloaded copy, optional PIN, and then startOfflinePlayback. The
     * first check that fails stops the chain, silently when there is no token and with a dialog
     * otherwise.
     */
    public final void playContent(ContentItem a) {
        if (appState.token == null) return;

        PlaybackState.getInstance().setCurrentItem(a);

        // The retry button calls playContent again with the same item, so every check runs again
        // from the start; the close button only dismisses the dialog.
        if (!appState.isProductAvailable(a)) {
            appState.showConfirmDialog(
                    getActivity(),
                    appState.getLocalizedText("player.product-error.title"),
                    appState.getLocalizedText("player.product-error.message"),
                    appState.getLocalizedText("player.product-error.retry"),
                    appState.getLocalizedText("player.product-error.close"),
                    new ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(AlertDialog dialog, View view) {
                            dialog.dismiss();
                            playContent(a);
                        }

                        @Override
                        public void onNegativeClick(AlertDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
            return;
        }

        // A package status of -1 shows the unauthorized-package alert and stops here.
        if (appState.getPackageStatus() == -1) {
            appState.showAlertDialog(
                    getActivity(),
                    appState.getLocalizedText("Error_Info_Unauthorized_Package_Title"),
                    appState.getLocalizedText("Error_Info_Unauthorized_Package_Message"),
                    appState.getLocalizedText("Error_Info_Unauthorized_Package_Button"),
                    appState.dialogStyle);
            return;
        }

        // The asset id must be a decimal integer string or parseInt throws NumberFormatException;
        // a missing download yields null, which startOfflinePlayback reports with the play-problem
        // alert.
        DownloadedContent offlineContent = DownloadManager.getDownloadedContent(Integer.parseInt(a.getAssetId()));
        appState.hideLoading();

        if (appState.isPinRequired(getActivity(), a)) {
            FragmentTransaction fragmentTransaction = appState.fragmentManager.beginTransaction();
            Fragment previousPinDialog = appState.fragmentManager.findFragmentByTag("pin_check_dialog");

            if (previousPinDialog != null) {
                fragmentTransaction.remove(previousPinDialog);
            }

            fragmentTransaction.addToBackStack(null);
            PinCheckDialog pinDialog = new PinCheckDialog();
            pinDialog.show(fragmentTransaction, "pin_check_dialog");

            // The downloaded copy looked up above is captured by the callback, so a correct PIN
            // plays the record that existed when the dialog opened.
            pinDialog.onPinCheckCompleted = enteredPin -> verifyPinForDownload(pinDialog, offlineContent, enteredPin);
        } else {
            startOfflinePlayback(offlineContent);
        }
    }

    /**
     * Compares the entered PIN with the account PIN, ignoring case; this reads the whole
     * loginResponse chain, so each link from result down to child protection must be present.
     */
    private void verifyPinForDownload(PinCheckDialog pinDialog, DownloadedContent offlineContent, String enteredPin) {
        String currentPin = appState.loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection().getPin();

        if (!enteredPin.equalsIgnoreCase(currentPin)) {
            pinDialog.showError();
        } else {
            pinDialog.clearError();
            pinDialog.dismiss();
            startOfflinePlayback(offlineContent);
        }
    }

    /**
     * PlaybackState and PlaybackSession are filled before the null check, so they hold this
     * container, playlist and ticket even when the alert is shown and no activity starts.
     */
    public final void startOfflinePlayback(DownloadedContent offlineContent) {
        PlaybackState state = PlaybackState.getInstance();
        state.setContainer(containerItem);

        PlaybackSession playback = PlaybackSession.getInstance();
        playback.playlist = playlist;
        playback.ticket = state.getCurrentItem();
        playback.container = containerItem;

        appState.hideLoading();

        if (offlineContent == null || getActivity() == null || getContext() == null) {
            appState.showAlertDialog(
                    getActivity(),
                    appState.getLocalizedText("Error_Info_PlayProblem_Title"),
                    appState.getLocalizedText("Error_Info_PlayProblem_Message"),
                    appState.getLocalizedText("Error_Info_PlayProblem_Button"),
                    appState.dialogStyle);
            return;
        }

        // The offline player gets the download record itself plus its URL, its ticket and the
        // container id as separate extras.
        Intent intent = new Intent(getActivity(), OfflinePlayerActivity.class);
        intent.putExtra("DOWNLOADED_CONTENT", offlineContent);
        intent.putExtra("CONTAINER_ID", containerItem.getId());
        intent.putExtra("CONTENT_URL", offlineContent.getUrl());
        intent.putExtra("TICKET", offlineContent.getTicket());
        startActivity(intent);
    }

    /**
     * Observer for the activity-scoped container. It records the container and unfinished list and
     * registers the container with appState. A playable container with neither seasons nor
     * subcontainers becomes one untabbed page built from itself; a container that is not playable,
     * or a visitor who is not logged in, gets the episode area hidden; seasons and subcontainers
     * are left to the other observers.
     */
    private void onContainerLoaded(ContainerDetailModel model) {
        containerItem = model.getContainerItem();
        unfinishedList = model.getUnfinisheds();
        appState.setCurrentContainer(getContext(), containerItem);
        String isVideoPlayable = appState.getMetadataValue(containerItem, "IsPlayable");

        // The container view model is seeded only while it has no state yet, so a later emission
        // here does not overwrite state that the view model already holds.
        if (containerViewModel.getContainerState().getValue() == null) {
            containerViewModel.getContainerState().setValue(model);
        }

        if (("true".equalsIgnoreCase(isVideoPlayable)) && appState.loginResponse != null) {
            String hasSeason = appState.getMetadataValue(containerItem, "hasseason");
            String hasSubcontainer = appState.getMetadataValue(containerItem, "hassubcontainer");

            if (!"true".equalsIgnoreCase(hasSeason) && !"true".equalsIgnoreCase(hasSubcontainer)) {
                pagerAdapter.clear();
                Gson gson = new Gson();
                // The container is serialized twice, as both the page's container and its item, so
                // the single page treats the container as its own playable item.
                String containerJson = gson.toJson(containerItem);
                String itemJson = gson.toJson(containerItem);
                String unfinishedJson = gson.toJson(unfinishedList);

                PageItem page = PageItem.create(containerJson, itemJson, unfinishedJson);
                pagerAdapter.addPage(page, appState.getMetadataValue(containerItem, "displaytitle"));

                contentsViewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(contentsViewPager);
                // setupWithViewPager still runs, so the pager and tabs stay linked, but the tab
                // strip is hidden because there is only one page.
                tabLayout.setVisibility(View.GONE);

                spinnerLayout.setVisibility(View.GONE);
            }
        } else {
            spinnerLayout.setVisibility(View.GONE);
            lineBreakView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            contentsViewPager.setVisibility(View.GONE);
        }

        // Objects.equals compares the boxed ids by value; the container's first content type
        // decides whether the like, dislike, share and list icons stay, and it must have at least
        // one content type.
        if (!Objects.equals(containerItem.getContentType().get(0).getId(), ContentTypes.SerieContainer.getInt())) {
            iconsLayout.setVisibility(View.GONE);
        }

        // renderDetails runs before isLoaded is set, so its isLoaded guard lets this first call
        // draw and blocks later ones for the same view.
        renderDetails();
        isLoaded = true;
    }

    /**
     * The list icons do nothing unless the user has both a token and a login response; the loader
     * shown here is hidden by the request callbacks.
     */
    private void onAddToListClick(View v) {
        if (appState.token != null && appState.loginResponse != null) {
            appState.showLoading();
            updateWatchlist();
        }
    }

    private void onShareClick(View v) {
        appState.shareContent(getContext(), containerItem);
    }

    private void onLikeClick(View v) {
        if (appState.token != null && appState.loginResponse != null) {
            appState.showLoading();
            toggleLike();
        }
    }

    private void onDislikeClick(View v) {
        if (appState.token != null && appState.loginResponse != null) {
            appState.showLoading();
            toggleDislike();
        }
    }

    /**
     * requestInProgress drops repeated taps while a content fetch is pending; it is cleared by
     * onItemSelected on success and by each error path below.
     */
    private void onWatchNowClick(View v) {
        if (appState.requestInProgress) return;

        appState.showLoading();

        if (appState.token != null && appState.loginResponse != null) {
            appState.requestInProgress = true;
            // Fetches the full content item for resumeContentId, whose value depends on which of
            // renderDetails, bindLastWatched and bindResumeInfo set it last.
            ApiClient.getInstance().getService().getContent(resumeContentId)
                    .enqueue(new Callback<ContentItem>() {
                        @Override
                        public void onResponse(Call<ContentItem> call, Response<ContentItem> response) {
                            if (response.isSuccessful()) {
                                ContentItem result = response.body();
                                if (result != null) {
                                    onItemSelected(result);
                                } else {
                                    appState.requestInProgress = false;
                                    appState.hideLoading();
                                    appState.showAlertDialog(
                                            getActivity(),
                                            appState.getLocalizedText("Error_Info_PlayProblem_Title"),
                                            appState.getLocalizedText("Error_Info_PlayProblem_Message"),
                                            appState.getLocalizedText("Error_Info_PlayProblem_Button"),
                                            appState.dialogStyle);
                                }
                            } else {
                                appState.requestInProgress = false;
                                appState.hideLoading();
                                appState.showAlertDialog(
                                        getActivity(),
                                        appState.getLocalizedText("Error_Info_PlayProblem_Title"),
                                        appState.getLocalizedText("Error_Info_PlayProblem_Message"),
                                        appState.getLocalizedText("Error_Info_PlayProblem_Button"),
                                        appState.dialogStyle);
                            }
                        }

                        @Override
                        public void onFailure(Call<ContentItem> call, Throwable throwable) {
                            // A network failure only logs and resets the loader and the flag;
                            // unlike an unsuccessful HTTP response, it shows no dialog.
                            appState.hideLoading();
                            appState.requestInProgress = false;
                            ErrorLogger.log(throwable, "GetItemById");
                        }
                    });
        }
    }

    /**
     * Draws the static part of the page. A detached fragment returns at once, a missing container
     * closes the screen through onBackPressed, and an already drawn view returns unchanged; the
     * remaining body sets the watch button, smart signs, title, description, genres and credit
     * sections.
     */
    public final void renderDetails() {
        if (getActivity() == null || getContext() == null) {
            return;
        }

        if (containerItem == null) {
            getActivity().onBackPressed();
            return;
        }

        if (isLoaded) return;

        // Visitors who are not logged in see neither the list icons nor the watch button.
        if (appState.loginResponse == null) {
            iconsLayout.setVisibility(View.GONE);
            watchNowButton.setVisibility(View.GONE);
        }

        playerView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.VISIBLE);
        loadBackgroundImage();

        // When DateHelper reports the display end as passed, the button shows the "removed" text
        // and is disabled but stays visible.
        DateHelper contentEndDate = DateHelper.parse(containerItem.getDisplayEnd());
        DateHelper currentDate = new DateHelper();
        boolean isExpired = currentDate.isExpired(contentEndDate);

        if (!isExpired) {
            isPlayableValue = appState.getMetadataValue(containerItem, "IsPlayable");

            // A container whose IsPlayable text is empty or "false" loses its episode area; its
            // button stays only when the display start is still ahead and an AirDate exists, and
            // the date then replaces the ##air_date## placeholder in the coming-soon text.
            if (isPlayableValue.isEmpty() || isPlayableValue.equalsIgnoreCase("false")) {
                spinnerLayout.setVisibility(View.GONE);
                lineBreakView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                contentsViewPager.setVisibility(View.GONE);

                DateHelper contentStartDate = DateHelper.parse(containerItem.getDisplayStart());
                DateHelper now = new DateHelper();
                boolean hasStarted = now.hasStarted(contentStartDate);

                if (!hasStarted) {
                    String airDate = appState.getMetadataValue(containerItem, "AirDate");

                    if (airDate != null && !airDate.isEmpty()) {
                        String comingSoonText = appState.getLocalizedText("Container_Detail_Coming_Soon");
                        watchNowButton.setText(comingSoonText.replace("##air_date##", airDate));
                        watchNowButton.setEnabled(false);
                    } else {
                        watchNowButton.setVisibility(View.GONE);
                    }
                } else {
                    watchNowButton.setVisibility(View.GONE);
                }
            } else {
                // A startwatch id that is null, empty or "0" hides the button; any other value
                // becomes the item that watch-now fetches.
                resumeContentId = appState.getMetadataValue(containerItem, "startwatch");
                if (resumeContentId != null && !resumeContentId.isEmpty() && !resumeContentId.equalsIgnoreCase("0")) {
                    watchNowButton.setText(appState.getLocalizedText("Container_Detail_Watch_Now"));
                    watchNowButton.setEnabled(true);
                } else {
                    watchNowButton.setVisibility(View.GONE);
                }
            }
        } else {
            String removedText = appState.getLocalizedText("Container_Detail_Removed");
            watchNowButton.setText(removedText);
            watchNowButton.setEnabled(false);
        }

        // Signs are cleared before the loop so each "smart_signs" metadata entry, matched ignoring
        // case, adds exactly one image per render.
        smartSignsLayout.removeAllViews();

        for (int i = 0; i < containerItem.getMetadata().size(); i++) {
            if (containerItem.getMetadata().get(i).getNameSpace() != null &&
                    containerItem.getMetadata().get(i).getNameSpace().equalsIgnoreCase("smart_signs")) {
                loadSmartSign(containerItem.getMetadata().get(i));
            }
        }

        String title = appState.getContentTitle(containerItem);
        titleView.setText(title);

        String description = containerItem.getDescription();
        String formattedDescription = description + "\n";
        // The description is parsed as HTML, so any markup it contains is rendered rather than
        // shown as text.
        summaryView.setText(Html.fromHtml(formattedDescription));

        String genresText = appState.getGenres(containerItem);
        genresView.setText(genresText);

        directorLabel.setText(appState.getLocalizedText("Content_Details_Metadata_Director"));
        castLabel.setText(appState.getLocalizedText("Content_Details_Metadata_Cast"));
        presenterLabel.setText(appState.getLocalizedText("Content_Details_Metadata_Presenter"));
        guestLabel.setText(appState.getLocalizedText("Content_Details_Metadata_Guest"));
        judgeLabel.setText(appState.getLocalizedText("Content_Details_Metadata_Judge"));

        // Each credit section follows the same rule: empty names collapse the names view to zero
        // height and hide its label; otherwise the label is shown and the names are rendered as
        // HTML.
        String directors = appState.getPeopleNames(containerItem, "directors");
        if (directors.isEmpty()) {
            directorNamesView.setHeight(0);
            directorLabel.setVisibility(View.GONE);
        } else {
            directorLabel.setVisibility(View.VISIBLE);
            directorNamesView.setText(Html.fromHtml(directors));
        }

        String cast = appState.getPeopleNames(containerItem, "cast");
        if (cast.isEmpty()) {
            castNamesView.setHeight(0);
            castLabel.setVisibility(View.GONE);
        } else {
            castLabel.setVisibility(View.VISIBLE);
            castNamesView.setText(Html.fromHtml(cast));
        }

        String presenters = appState.getPeopleNames(containerItem, "presenter");
        if (presenters.isEmpty()) {
            presenterNamesView.setHeight(0);
            presenterLabel.setVisibility(View.GONE);
        } else {
            presenterLabel.setVisibility(View.VISIBLE);
            presenterNamesView.setText(Html.fromHtml(presenters));
        }

        String guests = appState.getPeopleNames(containerItem, "guest");
        if (guests.isEmpty()) {
            guestNamesView.setHeight(0);
            guestLabel.setVisibility(View.GONE);
        } else {
            guestLabel.setVisibility(View.VISIBLE);
            guestNamesView.setText(Html.fromHtml(guests));
        }

        String judges = appState.getPeopleNames(containerItem, "judge");
        if (judges.isEmpty()) {
            judgeNamesView.setHeight(0);
            judgeLabel.setVisibility(View.GONE);
        } else {
            judgeLabel.setVisibility(View.VISIBLE);
            judgeNamesView.setText(Html.fromHtml(judges));
        }
    }

    /**
     * The sign image name is the metadatum's URL-encoded value with ".png" appended, under the
     * parental_control folder of the fixed asset base; a value "abc" ends the URL in
     * config/image/parental_control/abc.png.
     */
    public final void loadSmartSign(Metadatum smartSignMetadata) {
        String cdnBase = "https://assets.example/";
        String smartSignPath = "config/image/parental_control/";
        String fileName = smartSignMetadata.getUrlEncodedValue().concat(".png");
        String smartSignUrl = cdnBase.concat(smartSignPath.concat(fileName));
        addSmartSignView(smartSignUrl);
    }

    /**
     * Builds a resized background URL and loads it into the thumbnail; the loaded drawable is also
     * kept in backgroundDrawable for getBackgroundDrawable.
     */
    public final void loadBackgroundImage() {
        int width = getResources().getInteger(R.integer.background_resize_width_detail_val);
        String backgroundUrl = "";

        if (containerItem.getImages() != null) {
            for (int i = 0; i < containerItem.getImages().size(); i++) {
                // When several images are marked "background", matched ignoring case, the loop
                // keeps the last one; with none the path stays empty and only the base and resize
                // prefix are requested.
                if (containerItem.getImages().get(i).getImageType().equalsIgnoreCase("background")) {
                    backgroundUrl = containerItem.getImages().get(i).getImageUrl();
                }
            }
        }

        // With a resource width of 1080 and an image path "p/a.jpg", the URL is imageBaseUrl
        // followed by "resize-width/1080/p/a.jpg".
        String imageUrl = AppManager.imageBaseUrl + "resize-width/" + width + "/" + backgroundUrl;
        RequestBuilder requestBuilder = Glide.with(getContext()).load(imageUrl);
        requestBuilder = (RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

        // A custom target is used so the result both fills the thumbnail and is stored;
        // onLoadCleared leaves the previous drawable in place.
        requestBuilder.into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                thumbnailView.setImageDrawable(resource);
                backgroundDrawable = resource;
            }
        });
    }

    /**
     * The sign view is inflated with attachToRoot false so it gets the container's layout params,
     * and is then added by hand; Glide fills the image asynchronously with fit-center scaling.
     */
    public final void addSmartSignView(String imageUrl) {
        View smartSignView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_smartsign_image, smartSignsLayout, false);
        ImageView imageView = smartSignView.findViewById(R.id.img_ss);

        RequestBuilder requestBuilder = Glide.with(getActivity()).load(imageUrl);
        requestBuilder = (RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder = (RequestBuilder) requestBuilder.fitCenter();
        requestBuilder.into(imageView);

        // Any exception from addView is caught and ignored, so one sign that fails does not stop
        // the rest of renderDetails.
        try {
            if (smartSignsLayout != null) {
                smartSignsLayout.addView(smartSignView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Observer for subcontainer data with three cases: null hides the tabs and pager, a lone
     * season item becomes one untabbed page, and a subcontainer list becomes one tabbed page per
     * item.
     */
    private void bindSubcontainer(SubContainerItem subContainerItem) {
        if (subContainerItem == null) {
            tabLayout.setVisibility(View.GONE);
            contentsViewPager.setVisibility(View.GONE);
            return;
        }

        if (subContainerItem.getSubcontainers() == null) {
            if (subContainerItem.getSeasonItem() == null) {
                tabLayout.setVisibility(View.GONE);
                contentsViewPager.setVisibility(View.GONE);
            } else {
                pagerAdapter.clear();
                Gson gson = new Gson();
                String containerJson = gson.toJson(containerItem);
                String subcontainerJson = gson.toJson(subContainerItem.getSeasonItem());
                String unfinishedJson = gson.toJson(unfinishedList);

                PageItem page = PageItem.create(containerJson, subcontainerJson, unfinishedJson);
                String displayTitle = appState.getMetadataValue(subContainerItem.getSeasonItem(), "displaytitle");
                pagerAdapter.addPage(page, displayTitle);

                contentsViewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(contentsViewPager);

                tabLayout.setVisibility(View.GONE);
            }
        } else {
            // A null or empty item list leaves the pager exactly as it was, since the adapter is
            // cleared only when there are items to add.
            subItems = subContainerItem.getSubcontainers().getItems();

            if (subItems != null && !subItems.isEmpty()) {
                pagerAdapter.clear();
                for (ContentItem subItem : subItems) {
                    // Container and unfinished list are serialized again for every page, so each
                    // page owns an independent JSON snapshot.
                    Gson gson = new Gson();
                    String containerJson = gson.toJson(containerItem);
                    String subItemJson = gson.toJson(subItem);
                    String unfinishedJson = gson.toJson(unfinishedList);

                    PageItem page = PageItem.create(containerJson, subItemJson, unfinishedJson);
                    String displayTitle = appState.getMetadataValue(subItem, "displaytitle");
                    pagerAdapter.addPage(page, displayTitle);
                }

                int visibility = pagerAdapter.getCount() > 0 ? View.VISIBLE : View.GONE;
                if (pagerAdapter.getCount() > 0) {
                    contentsViewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(contentsViewPager);
                }
                tabLayout.setVisibility(visibility);
            }
        }
    }

    /**
     * Same PIN comparison as verifyPinForDownload, ignoring case, but on success it starts the
     * streaming player through startVodPlayer.
     */
    private void verifyPinForPlay(PinCheckDialog pinDialog, String enteredPin) {
        String currentPin = appState.loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection().getPin();

        if (!enteredPin.equalsIgnoreCase(currentPin)) {
            pinDialog.showError();
        } else {
            pinDialog.clearError();
            pinDialog.dismiss();
            startVodPlayer();
        }
    }

    /**
     * Marks the playback as a movie unless the current item's first content type is Episode,
     * stores the container and copies the playlist, ticket and container into PlaybackSession
     * before starting the player.
     */
    public final void startVodPlayer() {
        PlaybackState playback = PlaybackState.getInstance();
        boolean isMovie = !Objects.equals(playback.getCurrentItem().getContentType().get(0).getId(), ContentTypes.Episode.getInt());
        playback.setMovie(isMovie);
        playback.setContainer(containerItem);

        PlaybackSession session = PlaybackSession.getInstance();
        session.playlist = playlist;
        session.ticket = playback.getCurrentItem();
        session.container = containerItem;

        appState.hideLoading();

        // The intent carries no extras; the PlaybackState and PlaybackSession data set above is
        // the only context prepared here for the player.
        if (playback.getCurrentItem() == null || getActivity() == null || getContext() == null) {
            appState.showAlertDialog(
                    getActivity(),
                    appState.getLocalizedText("Error_Info_PlayProblem_Title"),
                    appState.getLocalizedText("Error_Info_PlayProblem_Message"),
                    appState.getLocalizedText("Error_Info_PlayProblem_Button"),
                    appState.dialogStyle);
        } else {
            Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Maps the names of the user's lists for this content onto the UI: "watchlist", "liked" and
     * "disliked" set their flag and filled icon, and "unfinished" reveals the resume bar; names
     * are matched ignoring case and unknown names are ignored.
     */
    private void applyUserLists(GetSummaryResponse summaryResponse) {
        if (summaryResponse == null || summaryResponse.getResult() == null) return;

        List<String> lists = summaryResponse.getResult().getLists();

        // Flags are only ever set to true here, so a list missing from the summary leaves whatever
        // state a toggle already set.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).equalsIgnoreCase("watchlist")) {
                inWatchlist = true;
                addToListIcon.setImageResource(R.drawable.ic_iconaddedtolist);
            } else if (lists.get(i).equalsIgnoreCase("liked")) {
                isLiked = true;
                likeIcon.setImageResource(R.drawable.ic_iconlikefull);
            } else if (lists.get(i).equalsIgnoreCase("disliked")) {
                isDisliked = true;
                dislikeIcon.setImageResource(R.drawable.ic_icondislikefull);
            } else if (lists.get(i).equalsIgnoreCase("unfinished")) {
                resumeLineWrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Observer for the last watched episode: it shows the button and resume bar, targets that
     * episode, then uses watched progress to choose between resuming it and moving on to its next
     * episode.
     */
    private void bindLastWatched(LastWatchedItem lastWatchedItem) {
        if (lastWatchedItem == null || lastWatchedItem.getContentItem() == null ||
                lastWatchedItem.getResult() == null) {
            return;
        }

        GetSummaryResponse.Result summaryResult = lastWatchedItem.getResult();
        ContentItem lastWatchedContent = lastWatchedItem.getContentItem();

        String nextEpisodeId = null;
        watchNowButton.setVisibility(View.VISIBLE);
        resumeLineWrapper.setVisibility(View.VISIBLE);
        resumeContentId = String.valueOf(lastWatchedContent.getId());

        if (summaryResult.getPosition() != null && summaryResult.getContentDuration() != null) {
            // Progress is position times 100 divided by duration in double arithmetic: 1200 of
            // 2400 gives 50; a zero duration with a positive position gives Infinity, which counts
            // as finished.
            float watchedPercent = (float) ((summaryResult.getPosition() * 100.0) / summaryResult.getContentDuration());

            // At 97 percent or more the episode counts as finished: the resume bar is hidden and
            // the "nextepisode" metadata is read; 2350 of 2400 gives about 97.9 and qualifies.
            if (watchedPercent >= 97.0f) {
                nextEpisodeId = appState.getMetadataValue(lastWatchedContent, "nextepisode");
                resumeLineWrapper.setVisibility(View.GONE);
            } else {
                // The bar gets zero width and a layout weight equal to the watched fraction, for
                // example 0.5 at 50 percent, so its share of the wrapper follows the progress.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, watchedPercent / 100f);
                resumeLineView.bringToFront();
                resumeLineView.setLayoutParams(lineParams);
            }
        } else {
            // Without a position or duration the bar gets weight 0 and shows no progress, although
            // the wrapper stays visible.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0f);
            resumeLineView.bringToFront();
            resumeLineView.setLayoutParams(lineParams);
        }

        // The button label is only rewritten when there is no usable next-episode id. Null, empty
        // and "0" all count as none. Otherwise resumeContentId takes the next-episode id.
        if (nextEpisodeId == null || nextEpisodeId.isEmpty() || nextEpisodeId.equalsIgnoreCase("0")) {
            // Up to two leading zeros are stripped from season and episode before filling the
            // template: season "03" and episode "007" become "3" and "7", while "12" is unchanged.
            String season = appState.getMetadataValue(lastWatchedContent, "season");
            String episodeNumber = appState.getMetadataValue(lastWatchedContent, "episode_no_in_season");

            if (!season.isEmpty() && !episodeNumber.isEmpty()) {
                String resumeText = appState.getLocalizedText("Container_Detail_Resume_Episode");

                if (season.charAt(0) == '0' && season.charAt(1) == '0') {
                    season = season.substring(2);
                } else if (season.charAt(0) == '0') {
                    season = season.substring(1);
                }

                if (episodeNumber.charAt(0) == '0' && episodeNumber.charAt(1) == '0') {
                    episodeNumber = episodeNumber.substring(2);
                } else if (episodeNumber.charAt(0) == '0') {
                    episodeNumber = episodeNumber.substring(1);
                }

                resumeText = resumeText.replace("##season##", season).replace("##episode_number##", episodeNumber);
                watchNowButton.setText(resumeText);
            } else {
                // Without season and episode numbers the label falls back to the episode's title.
                watchNowButton.setText(appState.getContentTitle(lastWatchedContent));
            }
        } else {
            // The button text is left as set earlier, but watch-now now fetches the next episode
            // instead of the finished one.
            resumeContentId = nextEpisodeId;
        }
    }

    /**
     * Observer for resume data: it relabels the button with the season and episode, using the same
     * zero stripping as bindLastWatched, and always retargets watch-now to this item, even when no
     * label could be built.
     */
    private void bindResumeInfo(ContentItem resumeContent) {
        if (resumeContent == null) return;

        String season = appState.getMetadataValue(resumeContent, "season");
        String episodeNumber = appState.getMetadataValue(resumeContent, "episode_no_in_season");

        if (!season.isEmpty() && !episodeNumber.isEmpty()) {
            String resumeText = appState.getLocalizedText("Container_Detail_Resume_Episode");

            if (season.charAt(0) == '0' && season.charAt(1) == '0') {
                season = season.substring(2);
            } else if (season.charAt(0) == '0') {
                season = season.substring(1);
            }

            if (episodeNumber.charAt(0) == '0' && episodeNumber.charAt(1) == '0') {
                episodeNumber = episodeNumber.substring(2);
            } else if (episodeNumber.charAt(0) == '0') {
                episodeNumber = episodeNumber.substring(1);
            }

            resumeText = resumeText.replace("##season##", season).replace("##episode_number##", episodeNumber);
            watchNowButton.setText(resumeText);
        }

        resumeContentId = String.valueOf(resumeContent.getId());
    }

    /**
     * Tapping the season area empties the shared content list held by appState, if there is one.
     */
    private void onPlayerTap(View v) {
        ContentListManager contentList = appState.contentList;
        if (contentList != null) {
            contentList.clear();
        }
    }

    /**
     * Toggles the container in the "watchlist" list. Removal builds its body from the token, list
     * name and asset id, while adding uses createAddListBody with the container as both arguments.
     * The icon and flag change only when the response confirms, and the loader is hidden in every
     * callback.
     */
    public final void updateWatchlist() {
        Call<UesDefaultResponse> request;
        Callback<UesDefaultResponse> callback;
        if (inWatchlist) {
            AddListBody body = new AddListBody();
            body.setToken(appState.token);
            body.setName("watchlist");
            body.setContentId(containerItem.getAssetId());
            request = ListApiProvider.getInstance().getService().removeFromList(body, appState.token);
            callback = new Callback<UesDefaultResponse>() {
                @Override
                public void onFailure(Call<UesDefaultResponse> call, Throwable throwable) {
                    appState.hideLoading();
                    Log.e("remove_from_list", String.valueOf(throwable.getMessage()));
                    throwable.printStackTrace();
                }

                @Override
                public void onResponse(Call<UesDefaultResponse> call, Response<UesDefaultResponse> response) {
                    appState.hideLoading();
                    UesDefaultResponse result = response.body();
                    if (result != null
                            && (result.getResult().equalsIgnoreCase("OK") || result.getResult().equalsIgnoreCase("NOT_FOUND"))) {
                        addToListIcon.setImageResource(R.drawable.ic_iconaddtolist);
                        inWatchlist = false;
                    }
                }
            };
        } else {
            AddListBody body = appState.createAddListBody("watchlist", containerItem, containerItem);
            request = ListApiProvider.getInstance().getService().addToList(body, appState.token);
            callback = new Callback<UesDefaultResponse>() {
                @Override
                public void onFailure(Call<UesDefaultResponse> call, Throwable throwable) {
                    appState.hideLoading();
                    Log.e("add_to_list", String.valueOf(throwable.getMessage()));
                    throwable.printStackTrace();
                }

                @Override
                public void onResponse(Call<UesDefaultResponse> call, Response<UesDefaultResponse> response) {
                    appState.hideLoading();
                    UesDefaultResponse result = response.body();
                    if (result != null && result.getResult() != null && (result.getResult().equalsIgnoreCase("CREATED")
                            || result.getResult().equalsIgnoreCase("OK") || result.getResult().equalsIgnoreCase("FOUND"))) {
                        addToListIcon.setImageResource(R.drawable.ic_iconaddedtolist);
                        inWatchlist = true;
                    }
                }
            };
        }
        request.enqueue(callback);
    }

    public final void toggleDislike() {
        Call<UesDefaultResponse> request;
        Callback<UesDefaultResponse> callback;
        // Same add and remove flow as updateWatchlist, for the "disliked" list; here removal
        // accepts only OK.
        if (isDisliked) {
            AddListBody body = new AddListBody();
            body.setToken(appState.token);
            body.setName("disliked");
            body.setContentId(containerItem.getAssetId());
            request = ListApiProvider.getInstance().getService().removeFromList(body, appState.token);
            callback = new Callback<UesDefaultResponse>() {
                @Override
                public void onFailure(Call<UesDefaultResponse> call, Throwable throwable) {
                    appState.hideLoading();
                    Log.e("remove_from_list", String.valueOf(throwable.getMessage()));
                    throwable.printStackTrace();
                }

                @Override
                public void onResponse(Call<UesDefaultResponse> call, Response<UesDefaultResponse> response) {
                    appState.hideLoading();
                    UesDefaultResponse result = response.body();
                    if (result != null && result.getResult().equalsIgnoreCase("OK")) {
                        dislikeIcon.setImageResource(R.drawable.ic_icon_false_dislike);
                        isDisliked = false;
                    }
                }
            };
        } else {
            AddListBody body = appState.createAddListBody("disliked", containerItem, containerItem);
            request = ListApiProvider.getInstance().getService().addToList(body, appState.token);
            callback = new Callback<UesDefaultResponse>() {
                @Override
                public void onFailure(Call<UesDefaultResponse> call, Throwable throwable) {
                    appState.hideLoading();
                    Log.e("add_to_list", String.valueOf(throwable.getMessage()));
                    throwable.printStackTrace();
                }

                @Override
                public void onResponse(Call<UesDefaultResponse> call, Response<UesDefaultResponse> response) {
                    appState.hideLoading();
                    UesDefaultResponse result = response.body();
                    if (result != null && (result.getResult().equalsIgnoreCase("CREATED")
                            || result.getResult().equalsIgnoreCase("FOUND") || result.getResult().equalsIgnoreCase("OK"))) {
                        dislikeIcon.setImageResource(R.drawable.ic_icondislikefull);
                        likeIcon.setImageResource(R.drawable.ic_icon_false_like);
                        // A confirmed dislike also resets the like icon and flag locally, so the
                        // two states never both show as set.
                        isDisliked = true;
                        isLiked = false;
                    }
                }
            };
        }
        request.enqueue(callback);
    }

    public final void toggleLike() {
        Call<UesDefaultResponse> request;
        Callback<UesDefaultResponse> callback;
        // Mirror of toggleDislike for the "liked" list; removal accepts OK or NOT_FOUND, and a
        // confirmed like clears the local dislike state.
        if (isLiked) {
            AddListBody body = new AddListBody();
            body.setToken(appState.token);
            body.setName("liked");
            body.setContentId(containerItem.getAssetId());
            request = ListApiProvider.getInstance().getService().removeFromList(body, appState.token);
            callback = new Callback<UesDefaultResponse>() {
                @Override
                public void onFailure(Call<UesDefaultResponse> call, Throwable throwable) {
                    appState.hideLoading();
                    Log.e("remove_from_list", String.valueOf(throwable.getMessage()));
                    throwable.printStackTrace();
                }

                @Override
                public void onResponse(Call<UesDefaultResponse> call, Response<UesDefaultResponse> response) {
                    appState.hideLoading();
                    UesDefaultResponse result = response.body();
                    if (result != null
                            && (result.getResult().equalsIgnoreCase("OK") || result.getResult().equalsIgnoreCase("NOT_FOUND"))) {
                        likeIcon.setImageResource(R.drawable.ic_icon_false_like);
                        isLiked = false;
                    }
                }
            };
        } else {
            AddListBody body = appState.createAddListBody("liked", containerItem, containerItem);
            request = ListApiProvider.getInstance().getService().addToList(body, appState.token);
            callback = new Callback<UesDefaultResponse>() {
                @Override
                public void onFailure(Call<UesDefaultResponse> call, Throwable throwable) {
                    appState.hideLoading();
                    Log.e("add_to_list", String.valueOf(throwable.getMessage()));
                    throwable.printStackTrace();
                }

                @Override
                public void onResponse(Call<UesDefaultResponse> call, Response<UesDefaultResponse> response) {
                    appState.hideLoading();
                    UesDefaultResponse result = response.body();
                    if (result != null && (result.getResult().equalsIgnoreCase("CREATED")
                            || result.getResult().equalsIgnoreCase("FOUND") || result.getResult().equalsIgnoreCase("OK"))) {
                        likeIcon.setImageResource(R.drawable.ic_iconlikefull);
                        dislikeIcon.setImageResource(R.drawable.ic_icon_false_dislike);
                        isLiked = true;
                        isDisliked = false;
                    }
                }
            };
        }
        request.enqueue(callback);
    }

    /**
     * Expanding hides the title and shadow and animates the top frame down, unmuting the trailer;
     * collapsing animates it back and mutes it. The flag is stored once the animation starts, not
     * when it ends.
     */
    public final void setDetailsExpanded(boolean expanded) {
        int visibilityState = expanded ? View.GONE : View.VISIBLE;
        titleView.setVisibility(visibilityState);
        shadowView.setVisibility(visibilityState);

        ConstraintSet constraintSet = new ConstraintSet();
        ValueAnimator heightAnimator;

        if (expanded) {
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // The frame margin runs from 0 to half the space below the frame: for a 2000 px screen
            // and a 600 px frame it ends at 700, and the details margin, twice that value, ends at
            // 1400.
            heightAnimator = ValueAnimator.ofInt(0, (screenHeight - topFrame.getHeight()) / 2);
        } else {
            // Collapsing runs from the frame's current top back to 0, so it also starts correctly
            // from a partly expanded state.
            heightAnimator = ValueAnimator.ofInt(topFrame.getTop(), 0);
        }

        // 800 ms; every animation frame rebuilds and applies the constraints through
        // applyDetailsAnimation.
        heightAnimator.setDuration(800);
        heightAnimator.addUpdateListener(animation -> applyDetailsAnimation(constraintSet, animation));
        heightAnimator.start();

        // The volume is set only when the player exists and exposes a volume control, so there is
        // no trailer to adjust otherwise.
        if (playerHelper.isInitialized() && playerHelper.getVolumeControl() != null) {
            float volume = expanded ? 1.0f : 0.0f;
            playerHelper.getVolumeControl().setVolume(volume);
        }

        detailsExpanded = expanded;
    }

    private void applyDetailsAnimation(ConstraintSet constraintSet, ValueAnimator animation) {
        // The current constraints are cloned on every frame so other layout changes are kept and
        // only the two top margins change.
        constraintSet.clone(detailLayout);
        constraintSet.setMargin(R.id.top_frame, ConstraintSet.TOP, (Integer) animation.getAnimatedValue());
        constraintSet.setMargin(R.id.lyt_constraint_details, ConstraintSet.TOP, ((Integer) animation.getAnimatedValue()).intValue() * 2);
        constraintSet.applyTo(detailLayout);
    }

    private boolean onDetailsTouch(View v, MotionEvent event) {
        return detailsExpanded;
    }

    private void onDetailsToggleClick(View v) {
        setDetailsExpanded(!detailsExpanded);
    }

    /**
     * Observer for trailer loading: true shows the loader; false hides it and plays the
     * "detaillvideo" URL in the header unless that URL is null, empty or the text "null".
     */
    private void onTrailerStateChanged(Boolean isLoading) {
        if (isLoading) {
            appState.showLoading();
        } else {
            appState.hideLoading();

            String trailerUrl = appState.getMetadataValue(containerItem, "detaillvideo");
            if (trailerUrl != null && !trailerUrl.isEmpty() && !"null".equalsIgnoreCase(trailerUrl)) {
                playerView.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.GONE);
                // Overscroll is disabled while the trailer is visible; the error and state-4
                // handlers in initViews turn it back on.
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                playerHelper.attachPlayerView(playerView);
                playerHelper.setUrl(trailerUrl);
                playerHelper.setAutoPlay(true);

                // Playback is started only when the player is not ready yet, so a repeated false
                // emission does not restart a trailer that is already prepared.
                if (!playerHelper.isPlayerReady()) {
                    playerHelper.startPlayback(getContext(), detailsExpanded);
                }
            }
        }
    }

    /**
     * Observer for sub-items: with no items, or no shared content list, the episode area is
     * hidden; otherwise the items go into appState.contentList and the season label shows the
     * first item's display title.
     */
    private void onSubitemsLoaded(FilteredVideosItem filteredVideos) {
        if (filteredVideos == null || filteredVideos.getItems() == null || filteredVideos.getItems().isEmpty() || appState.contentList == null) {
            spinnerLayout.setVisibility(View.GONE);
            lineBreakView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            contentsViewPager.setVisibility(View.GONE);
            return;
        }

        filteredItems = filteredVideos.getItems();
        spinnerLayout.setVisibility(View.VISIBLE);
        lineBreakView.setVisibility(View.VISIBLE);

        ContentListManager contentList = appState.contentList;
        if (contentList != null) {
            contentList.setItems(filteredItems);
        }

        seasonNameView.setText(appState.getMetadataValue(filteredItems.get(0), "displaytitle"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept in rootView and reused when the view is recreated, so views
        // and listeners are bound again on the same objects.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_serie_item_detail, container, false);
        }

        initViews();

        // Clears any fetch flag left by an earlier screen, registers this fragment as
        // appState.homeFragment and builds a new pager adapter on the child fragment manager. The
        // adapter is ready before onViewCreated attaches the observers that use it.
        appState.requestInProgress = false;
        appState.homeFragment = this;
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), 0);

        backIcon.setOnClickListener(v -> onBackClick(v));

        return rootView;
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The player is released and dropped with the view; resetting isLoaded lets the next view
        // render again when the container is delivered to the new observer.
        super.onDestroyView();
        playerHelper.release();
        playerHelper = null;
        isLoaded = false;
        appState.homeFragment = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API levels up to M the trailer pauses in onPause and restarts in onResume; above M
        // the same work moves to onStop and onStart, so exactly one pair of callbacks drives the
        // player on any device.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && playerHelper.isInitialized()) {
            if (playerView != null) {
                playerView.onPause();
            }
            playerHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && playerHelper.isInitialized()) {
            playerHelper.startPlayback(getContext(), detailsExpanded);
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On newer releases a started but not resumed fragment can still be on screen, as in
        // multi-window, so the trailer keeps playing until onStop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && playerHelper.isInitialized()) {
            playerHelper.startPlayback(getContext(), detailsExpanded);
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The loader is hidden on every stop, whatever the API level, so it is not left showing
        // after this screen leaves.
        appState.hideLoading();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && playerHelper.isInitialized()) {
            if (playerView != null) {
                playerView.onPause();
            }
            playerHelper.pause();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail model is scoped to the activity and shared with any fragment of that
        // activity, while the container model belongs to this fragment. Observers are tied to the
        // view lifecycle, so LiveData detaches them in onDestroyView and delivers the latest value
        // again to the next view.
        detailViewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);
        containerViewModel = new ViewModelProvider(this).get(ContainerViewModel.class);

        detailViewModel.getContainer().observe(getViewLifecycleOwner(), this::onContainerLoaded);
        containerViewModel.getPlaybackState().observe(getViewLifecycleOwner(), this::onTrailerStateChanged);
        containerViewModel.getSubitems().observe(getViewLifecycleOwner(), this::onSubitemsLoaded);
        containerViewModel.getSubcontainer().observe(getViewLifecycleOwner(), this::bindSubcontainer);
        containerViewModel.getLastWatched().observe(getViewLifecycleOwner(), this::bindLastWatched);
        containerViewModel.getResumeInfo().observe(getViewLifecycleOwner(), this::bindResumeInfo);
        containerViewModel.getSummary().observe(getViewLifecycleOwner(), this::applyUserLists);
    }

    /**
     * Stores the container and unfinished list without drawing anything; rendering happens when
     * the container observer fires.
     */
    public void setContent(ContentItem mContainerItem, GetListResponseModel mUnfinisheds) {
        containerItem = mContainerItem;
        unfinishedList = mUnfinisheds;
    }

    public void addToPlaylist(ContentItem item) {
        // Items are appended with duplicates allowed; the list is handed to PlaybackSession when
        // playback starts.
        playlist.add(item);
    }

    public void notifyItemSelected(ContentItem item) {
        // Before onViewCreated the container view model does not exist yet, and the selection is
        // dropped.
        if (containerViewModel != null) {
            containerViewModel.selectItem(containerItem, item);
        }
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * Builds the item's playback URL: when the resolver finds no source for it, or the source type
     * is not 3, the item goes to the streaming path with playContentWithPin; source type 3 goes to
     * the offline path with playContent.
     */
    public final void openContent(ContentItem item) {
        String playbackUrl = appState.getPlaybackUrl(getActivity(), item, true);

        if (appState.urlResolver.findSource(Uri.parse(playbackUrl)) == null) {
            playContentWithPin(item);
        } else {
            int sourceType = appState.urlResolver.getSourceType(Uri.parse(playbackUrl));
            if (sourceType == 3) {
                playContent(item);
            } else {
                playContentWithPin(item);
            }
        }
    }

    /**
     * Any active shared content list is released first, before the null-container check, so it is
     * released even when nothing is loaded.
     */
    public void loadSubcontainer(ContentItem content) {
        if (appState.contentList != null && appState.contentList.isActive) {
            appState.contentList.release();
        }

        if (containerItem == null) return;

        String hasSubcontainer = appState.getMetadataValue(content, "hassubcontainer");

        // Items with subcontainers are fetched from the filter service: the content's first
        // category, content type "13", the first page of AppManager.pageSize items, custom
        // ascending sort on "order", the app language, and country rules that allow when listed
        // and exclude when restricted, both keyed by the lower-case country code.
        if (hasSubcontainer.equalsIgnoreCase("true")) {
            FilterItem filterItem = new FilterItem();
            filterItem.setCategories(new ArrayList<>(Collections.singletonList(content.getCategory().get(0).getId())));
            filterItem.setContentTypes(new ArrayList<>(Collections.singletonList("13")));
            filterItem.setPageIndex(0);
            filterItem.setPageSize(AppManager.pageSize);
            filterItem.setSortDirection("ASC");
            filterItem.setCustomSortField("order");
            filterItem.setSortType("Custom");
            filterItem.setLanguage(appState.language.toLowerCase());

            ArrayList<CustomFilter> customFilters = new ArrayList<>();
            CustomFilter allowedFilter = FilterFactory.create("allowed_countries");
            allowedFilter.setShortname(appState.countryCode.toLowerCase());
            allowedFilter.setFilterMode(FilterModes.AND_WHEN_EXISTS.toString());
            customFilters.add(allowedFilter);

            CustomFilter restrictedFilter = new CustomFilter();
            restrictedFilter.setName("restricted_countries");
            restrictedFilter.setShortname(appState.countryCode.toLowerCase());
            restrictedFilter.setFilterMode(FilterModes.NOT.toString());
            customFilters.add(restrictedFilter);

            filterItem.setCustomFilters(customFilters);

            ApiClient.getInstance().getService().getFilteredVideos(null, filterItem)
                    .enqueue(new Callback<FilteredVideosItem>() {
                        @Override
                        public void onFailure(Call<FilteredVideosItem> call, Throwable throwable) {
                            ErrorLogger.log(throwable, "CMS_GetSubcontainer");
                        }

                        @Override
                        public void onResponse(Call<FilteredVideosItem> call, Response<FilteredVideosItem> response) {
                            // Responses that arrive after the fragment is detached, with no body
                            // or with no items, are ignored and leave the pager unchanged.
                            if (getActivity() == null || getContext() == null) return;

                            FilteredVideosItem filteredVideos = response.body();
                            if (filteredVideos == null) return;

                            subItems = filteredVideos.getItems();

                            if (subItems == null || subItems.isEmpty()) return;

                            // The pager is rebuilt with one page per returned item, and the tabs
                            // show only when at least one page was added.
                            pagerAdapter.clear();
                            for (ContentItem subItem : subItems) {
                                Gson gson = new Gson();
                                String containerJson = gson.toJson(containerItem);
                                String itemJson = gson.toJson(subItem);
                                String unfinishedJson = gson.toJson(unfinishedList);

                                PageItem page = PageItem.create(containerJson, itemJson, unfinishedJson);
                                pagerAdapter.addPage(page, appState.getMetadataValue(subItem, "displaytitle"));
                            }

                            int visibility = pagerAdapter.getCount() > 0 ? View.VISIBLE : View.GONE;
                            if (pagerAdapter.getCount() > 0) {
                                contentsViewPager.setAdapter(pagerAdapter);
                                tabLayout.setupWithViewPager(contentsViewPager);
                            }
                            tabLayout.setVisibility(visibility);
                        }
                    });
        } else {
            // Content without subcontainers becomes a single page built from itself, with the tab
            // strip hidden.
            pagerAdapter.clear();
            Gson gson = new Gson();
            String containerJson = gson.toJson(containerItem);
            String itemJson = gson.toJson(content);
            String unfinishedJson = gson.toJson(unfinishedList);

            PageItem page = PageItem.create(containerJson, itemJson, unfinishedJson);
            pagerAdapter.addPage(page, appState.getMetadataValue(content, "displaytitle"));

            contentsViewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(contentsViewPager);

            tabLayout.setVisibility(View.GONE);
        }
    }
}
