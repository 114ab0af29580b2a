/*
 * Shows the detail screen of a sports item. The screen has a header with a thumbnail or preview
 * video, the title, league and kickoff date, a countdown until kickoff, a live badge with a watch
 * button, a paged episode list and grouped content rows. The activity-scoped detail model supplies
 * the container item, after which updateDetails fills the views; the fragment-scoped sport model
 * pushes the loading flag, episode pages and content groups. The item's metadata decides which of
 * these appear: kickoff and finish time, the linked live event id and the preview video url.
 * Playing an episode runs through checkPinAndPlay, an optional pin dialog and openVodPlayer, which
 * fills the shared playback singletons before starting the player activity. Tapping the header
 * animates the detail panel away and switches the preview volume; the countdown timer and player
 * are released in onDestroyView.
 */
package com.selvizo.android.fragments.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvizo.android.R;
import com.selvizo.android.VodPlayerActivity;
import com.selvizo.android.models.custom.ContainerDetailModel;
import com.selvizo.android.models.custom.ContentsModel;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.FilteredVideosItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import adapters.ContentAdapter;
import adapters.HomeAdapter;

import dialogs.PinCheckDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import listeners.PlayerListener;

import managers.AppManager;
import managers.ExoPlayerManager;
import managers.PlaybackSession;
import managers.PlaybackState;

import network.ApiClient;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viewmodels.DetailViewModel;
import viewmodels.SportViewModel;

public class SportItemDetailFragment extends Fragment {

    /**
     * Inflated layout root; bindViews looks up every view from it, so it must be set before
     * bindViews runs.
     */
    public View rootView;

    public NestedScrollView scrollView;
    public ConstraintLayout detailContainer;
    public ConstraintLayout detailsLayout;
    public FrameLayout topFrame;
    public LinearLayout titlesLayout;
    public ImageView thumbnailView;
    public ConstraintLayout countdownLayout;
    public StyledPlayerView playerView;
    public ImageView backButton;
    public ImageView shadowView;

    public TextView liveBadge;
    public TextView contentName;
    public TextView league;
    public TextView startDate;
    public TextView summary;
    public LinearLayout watchButtonLayout;
    public LinearLayout resumeLineWrapper;
    public LinearLayout summaryLayout;
    public RecyclerView groupList;
    public Button watchNowButton;
    public View resumeLine;
    public RecyclerView episodesList;

    public TextView countdownTitle;
    public TextView countdownDay;
    public TextView countdownDayTitle;
    public TextView countdownHour;
    public TextView countdownHourTitle;
    public TextView countdownMin;
    public TextView countdownMinTitle;
    public TextView countdownSec;
    public TextView countdownSecTitle;

    public LinearLayout countdownDayLayout;
    public LinearLayout countdownHourLayout;
    public LinearLayout countdownMinLayout;
    public LinearLayout countdownSecLayout;
    public LinearLayout countdownTimeLayout;

    public ContentItem contentItem;

    /**
     * Backs episodesAdapter. onEpisodesLoaded clears it on page 0 and appends later pages, and
     * openVodPlayer hands this same list to PlaybackSession as the playlist.
     */
    public List<ContentItem> items = new ArrayList<>();

    public ContentAdapter episodesAdapter;
    public HomeAdapter groupAdapter;
    /**
     * At most one timer runs: startCountdown cancels the previous one, and onDestroyView cancels
     * the current one.
     */
    public CountDownTimer countdownTimer;

    public ExoPlayerManager playerHelper;
    public AppManager appManager;

    public DetailViewModel detailViewModel;
    public SportViewModel sportViewModel;

    /**
     * True while the header is expanded and the details panel is hidden. It is also passed to
     * startPlayback and returned by the scroll view's touch listener.
     */
    public boolean detailsHidden = false;
    /**
     * True from startCountdown until the timer finishes. Player callbacks read it to decide
     * whether to hide or restore the countdown over the header.
     */
    public boolean countdownActive = false;
    /**
     * Read from the item's liveevent metadata in updateDetails. A null, empty or "0" value means
     * there is no live stream; the watch button then stays hidden and onWatchClick does nothing.
     */
    public String liveEventId;

    /**
     * Paging state written by onEpisodesLoaded and read by loadMoreOnScroll when deciding whether
     * to request the next page.
     */
    public int pageCount = 0;
    public int pageIndex = 0;
    /**
     * Set while the sport model reports loading; loadMoreOnScroll requests no page while it is
     * true.
     */
    public boolean paused = false;
    public boolean lastPage = false;

    public boolean pending = false;

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void onToggleClick(View view) {
        animateDetailsPanel(!detailsHidden);
    }

    /**
     * Returning true consumes the touch, so the scroll view cannot scroll while the details panel
     * is hidden; while it is shown, touches pass through.
     */
    private boolean onTouchDetails(View view, MotionEvent event) {
        return detailsHidden;
    }

    /**
     * Ignores taps while another playback request is in flight or when no user is signed in.
     * Otherwise it shows the loading indicator, which checkPinAndPlay hides again.
     */
    private void onEpisodeSelected(ContentItem item) {
        if (appManager.isBusy) {
            return;
        }

        if (appManager.token == null || appManager.loginResponse == null) {
            return;
        }

        appManager.showLoading();
        requestPlayback(item);
    }

    private void onWatchClick(View view) {
        // Items whose first content type is a live event are played directly; any other item is
        // first resolved through its linked live event id.
        if (contentItem.getContentType().get(0).getId() == ContentTypes.LiveEvent.getInt()) {
            appManager.playContent(getActivity(), contentItem);
            return;
        }

        if (liveEventId == null || liveEventId.isEmpty() || "0".equalsIgnoreCase(liveEventId)) {
            return;
        }

        appManager.showLoading();
        appManager.isBusy = true;
        // isBusy is cleared once the lookup has answered; the loading indicator here only when the
        // lookup fails or returns no item.
        ApiClient.getInstance().getService().getContent(liveEventId).enqueue(new Callback<ContentItem>() {
            @Override
            public void onResponse(Call<ContentItem> call, Response<ContentItem> response) {
                // Retrofit also gives a null body for unsuccessful HTTP codes, so those responses
                // take the else branch just like an empty answer.
                ContentItem item = response.body();
                if (item != null) {
                    appManager.playContent(getActivity(), item);
                    appManager.isBusy = false;
                } else {
                    appManager.isBusy = false;
                    appManager.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<ContentItem> call, Throwable t) {
                appManager.isBusy = false;
                appManager.hideLoading();
            }
        });
    }

    /**
     * Only the first container emission replaces contentItem and caches the response in the
     * fragment-scoped model. Later emissions keep the current item and only refresh the views.
     */
    private void onContainerLoaded(ContainerDetailModel response) {
        if (sportViewModel.getContainerDetail().getValue() == null) {
            contentItem = response.getContainerItem();
            sportViewModel.getContainerDetail().setValue(response);
        }
        updateDetails();
    }

    /**
     * Reacts to the sport model's loading flag. While it is true, page requests are blocked and
     * the loading indicator is shown. When it turns false and the item has a detaillvideo url, the
     * header swaps the thumbnail for the player and starts playback unless the player is already
     * ready. Any running countdown is then hidden.
     */
    private void onPlayStateChanged(Boolean playing) {
        if (playing) {
            paused = true;
            appManager.showLoading();
            return;
        }

        paused = false;
        appManager.hideLoading();
        String videoUrl = appManager.getMetadataValue(contentItem, "detaillvideo");

        // The literal string "null" is treated like a missing value.
        if (videoUrl == null || videoUrl.isEmpty() || "null".equalsIgnoreCase(videoUrl)) {
            return;
        }

        playerView.setVisibility(View.VISIBLE);
        thumbnailView.setVisibility(View.GONE);
        // Overscroll is off while the video shows; the player listener turns it back on when the
        // header falls back to the thumbnail.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        playerHelper.attachPlayerView(playerView);
        playerHelper.setUrl(videoUrl);
        playerHelper.setAutoPlay(true);

        if (!playerHelper.isPlayerReady()) {
            playerHelper.startPlayback(getContext(), detailsHidden);
        }

        if (countdownActive) {
            countdownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one page of episodes. A response for page index 0 starts a fresh list, so reloading
     * from the first page does not duplicate items.
     */
    private void onEpisodesLoaded(FilteredVideosItem response) {
        if (response == null || response.getItems() == null) {
            return;
        }

        int totalCount = response.getTotalCount();
        pageIndex = response.getPageIndex();

        if (pageIndex == 0) {
            items.clear();
        }

        // Page count is the ceiling of totalCount / pageSize. With 45 items and a page size of 20,
        // 45 / 20 = 2, plus one for the remainder of 5, gives 3 pages. Page index 2 is then the
        // last one.
        pageCount = AppManager.pageSize;
        pageCount = totalCount / pageCount;

        if (totalCount % AppManager.pageSize != 0) {
            pageCount = pageCount + 1;
        }

        lastPage = pageIndex + 1 >= pageCount;

        items.addAll(response.getItems());
        episodesAdapter.notifyDataSetChanged();
    }

    // Requests the next page of episodes once the scroll view reaches its bottom
    private void loadMoreOnScroll(
            NestedScrollView view,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ) {
        // Acts only when the scroll offset equals the content height minus the viewport height,
        // which is the very bottom; any other offset returns at once.
        if (scrollY != view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) episodesList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int totalItemCount = layoutManager.getItemCount();
        int firstVisible = layoutManager.getChildCount();
        // Adds the number of attached rows to the first visible position. With 20 items, first
        // visible position 12 and 8 attached rows, 20 >= 20 holds and the next page is requested.
        boolean near = firstVisible + layoutManager.findFirstVisibleItemPosition() >= totalItemCount;
        // No request is made while the model reports loading or once the last page has arrived.
        boolean visible = !paused && !lastPage && near;

        if (visible) {
            sportViewModel.loadEpisodes(contentItem, pageIndex + 1);
        }
    }

    /**
     * Hides the group list when there is nothing to show. Otherwise it sorts the given list in
     * place by list number and builds a new adapter on every emission.
     */
    private void showGroupList(List<ContentsModel> list) {
        if (list == null || list.isEmpty()) {
            groupList.setVisibility(View.GONE);
            return;
        }

        groupList.setVisibility(View.VISIBLE);
        Collections.sort(
                list,
                (first, second) -> compareByListNumber(
                        (ContentsModel) first,
                        (ContentsModel) second
                )
        );
        groupAdapter = new HomeAdapter(getActivity(), list);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupList.setAdapter(groupAdapter);
    }

    /**
     * Compares the entered pin case-insensitively with the child-protection pin from the login
     * response. A mismatch shows the dialog's error and leaves it open; a match clears the error,
     * closes the dialog and opens the player.
     */
    private void verifyPin(PinCheckDialog dialog, String pin) {
        String savedPin = appManager.loginResponse.getResult()
                .getInfo()
                .getUser()
                .getUserData()
                .getChildProtection()
                .getPin();

        if (!pin.equalsIgnoreCase(savedPin)) {
            dialog.showError();
            return;
        }

        dialog.clearError();
        dialog.dismiss();
        openVodPlayer();
    }

    /**
     * Runs on every animation frame. It clones the container's current constraints, then sets the
     * top margin of the top frame to the animated value (anchor 3 is ConstraintSet.TOP). The
     * details layout gets twice that value, and the set is applied. With a value of 600, the frame
     * moves down 600 px and the details 1200 px.
     */
    private void applyAnimatedLayout(ConstraintSet set, ValueAnimator animation) {
        set.clone(detailContainer);
        set.setMargin(
                R.id.top_frame,
                3,
                (Integer) animation.getAnimatedValue()
        );
        set.setMargin(
                R.id.lyt_constraint_details,
                3,
                (Integer) animation.getAnimatedValue() * 2
        );
        set.applyTo(detailContainer);
    }

    /**
     * Sorts ascending by list number; Integer.compare avoids the overflow that subtracting large
     * values of opposite sign could hit.
     */
    public static int compareByListNumber(ContentsModel first, ContentsModel second) {
        return Integer.compare(first.getListNumber(), second.getListNumber());
    }

    /**
     * Starts a once-per-second countdown to the given time. A time already in the past returns
     * without touching the running timer or countdownActive.
     */
    public final void startCountdown(DateTime countdownDate) {
        DateTime currentDate = new DateTime();
        long timeDiff = countdownDate.getMillis() - currentDate.getMillis();

        if (timeDiff < 0) {
            return;
        }

        // Cancelling first leaves a single timer writing to the countdown views.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownActive = true;
        countdownTimer = new CountDownTimer(timeDiff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining seconds into fields. For example, 93784 s gives 1 day, 26 %
                // 24 = 2 hours, 1563 % 60 = 3 minutes and 4 seconds, each shown with two digits.
                long seconds = millisUntilFinished / 1000;
                int days = (int) (seconds / 86400);
                int hours = (int) (seconds / 3600) % 24;
                int minutes = (int) (seconds / 60) % 60;
                int remainingSeconds = (int) seconds % 60;

                countdownDay.setText(
                        String.format(Locale.getDefault(), "%02d", days)
                );
                countdownHour.setText(
                        String.format(Locale.getDefault(), "%02d", hours)
                );
                countdownMin.setText(
                        String.format(Locale.getDefault(), "%02d", minutes)
                );
                countdownSec.setText(
                        String.format(Locale.getDefault(), "%02d", remainingSeconds)
                );
            }

            @Override
            public void onFinish() {
                // At kickoff the countdown disappears. The live badge and watch button appear only
                // when a live event id exists.
                countdownActive = false;
                countdownLayout.setVisibility(View.GONE);

                if (liveEventId == null || liveEventId.isEmpty() || "0".equalsIgnoreCase(liveEventId)) {
                    return;
                }

                liveBadge.setVisibility(View.VISIBLE);
                watchButtonLayout.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Clears the previous playback selection and marks the app busy for the synchronous part of
     * the request. The flag is cleared as soon as playItem returns, whether the pin dialog is
     * showing or the player activity was started.
     */
    public final void requestPlayback(ContentItem item) {
        PlaybackState.getInstance().clear();
        appManager.isBusy = true;
        playItem(item);
        appManager.isBusy = false;
    }

    /**
     * Must run after rootView is inflated. It takes the shared managers, prepares the player,
     * looks up the views, and wires the listeners and the episode adapter. appManager is assigned
     * first because applyFonts and the listeners read it.
     */
    public final void bindViews() {
        appManager = AppManager.getInstance();
        appManager.isBusy = false;
        playerHelper = ExoPlayerManager.getInstance();
        playerHelper.init(getContext());

        scrollView = rootView.findViewById(R.id.nestedscrollview);
        detailContainer = rootView.findViewById(R.id.lyt_sport_item_detail);
        detailsLayout = rootView.findViewById(R.id.lyt_constraint_details);
        topFrame = rootView.findViewById(R.id.top_frame);
        titlesLayout = rootView.findViewById(R.id.lyt_sport_item_titles);
        thumbnailView = rootView.findViewById(R.id.imgv_movie_detail_thumbnail);
        playerView = rootView.findViewById(R.id.container_background_playerview);
        backButton = rootView.findViewById(R.id.imgv_back);
        shadowView = rootView.findViewById(R.id.shadow_effect);
        countdownLayout = rootView.findViewById(R.id.lyt_countdown);
        liveBadge = rootView.findViewById(R.id.txt_live_badge);
        contentName = rootView.findViewById(R.id.txt_detail_content_name);
        league = rootView.findViewById(R.id.txt_league);
        startDate = rootView.findViewById(R.id.txt_start_date);
        summary = rootView.findViewById(R.id.txt_summary);
        watchButtonLayout = rootView.findViewById(R.id.lyt_btn_watch);
        resumeLineWrapper = rootView.findViewById(R.id.lyt_resume_line_wrapper);
        summaryLayout = rootView.findViewById(R.id.lyt_summary);
        groupList = rootView.findViewById(R.id.rec_detail_list_group);
        watchNowButton = rootView.findViewById(R.id.btn_watch_now);
        resumeLine = rootView.findViewById(R.id.line_resume);
        episodesList = rootView.findViewById(R.id.rec_episodes);
        countdownTitle = rootView.findViewById(R.id.txt_countdown_title);
        countdownDay = rootView.findViewById(R.id.txt_countdown_day);
        countdownDayTitle = rootView.findViewById(R.id.txt_countdown_day_title);
        countdownHour = rootView.findViewById(R.id.txt_countdown_hour);
        countdownHourTitle = rootView.findViewById(R.id.txt_countdown_hour_title);
        countdownMin = rootView.findViewById(R.id.txt_countdown_min);
        countdownMinTitle = rootView.findViewById(R.id.txt_countdown_min_title);
        countdownSec = rootView.findViewById(R.id.txt_countdown_sec);
        countdownSecTitle = rootView.findViewById(R.id.txt_countdown_sec_title);
        countdownTimeLayout = rootView.findViewById(R.id.lyt_countdown_time);
        countdownDayLayout = rootView.findViewById(R.id.lyt_countdown_day);
        countdownHourLayout = rootView.findViewById(R.id.lyt_countdown_hour);
        countdownMinLayout = rootView.findViewById(R.id.lyt_countdown_min);
        countdownSecLayout = rootView.findViewById(R.id.lyt_countdown_sec);

        backButton.setOnClickListener(this::onBackClick);
        topFrame.setOnClickListener(this::onToggleClick);
        scrollView.setOnTouchListener(this::onTouchDetails);

        applyFonts();

        // The adapter holds the same items list that onEpisodesLoaded fills, so calling
        // notifyDataSetChanged there is enough to refresh it.
        episodesAdapter = new ContentAdapter(getContext(), items, true);
        episodesList.setLayoutManager(new LinearLayoutManager(getContext()));
        episodesList.setAdapter(episodesAdapter);
        episodesAdapter.setOnItemClickListener(this::onEpisodeSelected);

        playerHelper.addListener(new PlayerListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Only state 4 resets the header back to the thumbnail
                if (state != 4) {
                    return;
                }

                // Collapses an expanded header before the view falls back to the thumbnail.
                if (detailsHidden) {
                    animateDetailsPanel(false);
                }

                if (countdownActive) {
                    countdownLayout.setVisibility(View.VISIBLE);
                }

                playerView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                loadBackgroundImage();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // On an error, the header returns to the thumbnail as it does for state 4, but the
                // details panel is left as it is.
                if (countdownActive) {
                    countdownLayout.setVisibility(View.VISIBLE);
                }

                playerView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                loadBackgroundImage();
            }
        });

        watchNowButton.setOnClickListener(this::onWatchClick);
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) this::loadMoreOnScroll
        );
    }

    /**
     * Picks the last image of type background, or else the last thumbnail, and loads it resized.
     * The url is imageBaseUrl + "resize-width/" + width + "/" + path, so a width of 1280 and path
     * a.jpg give base + "resize-width/1280/a.jpg".
     */
    public final void loadBackgroundImage() {
        String backgroundUrl = "";
        String imageUrl = "";

        if (contentItem.getImages() != null) {
            for (int i = 0; i < contentItem.getImages().size(); i++) {
                if (contentItem.getImages().get(i).getImageType().equalsIgnoreCase("background")) {
                    backgroundUrl = contentItem.getImages().get(i).getImageUrl();
                }

                if (contentItem.getImages().get(i).getImageType().equalsIgnoreCase("thumbnail")) {
                    imageUrl = contentItem.getImages().get(i).getImageUrl();
                }
            }
        }

        if (backgroundUrl.isEmpty()) {
            backgroundUrl = imageUrl;
        }

        String finalUrl = AppManager.imageBaseUrl;
        finalUrl = finalUrl + "resize-width/";
        finalUrl = finalUrl + getResources().getInteger(R.integer.background_resize_width_detail_val);
        finalUrl = finalUrl + "/" + backgroundUrl;

        // The custom target only sets the drawable on the thumbnail view; onLoadCleared leaves the
        // view unchanged.
        Glide
                .with(getContext())
                .load(finalUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        thumbnailView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Records the item as current and hides the loading indicator. Without a pin requirement, it
     * opens the player at once. Otherwise it removes any earlier dialog with the same tag, puts
     * the new pin dialog on the back stack and lets verifyPin decide.
     */
    public final void checkPinAndPlay(ContentItem item) {
        PlaybackState.getInstance().setCurrentItem(item);
        appManager.hideLoading();

        boolean needPin = appManager.isPinRequired(getActivity(), PlaybackState.getInstance().getCurrentItem());
        if (!needPin) {
            openVodPlayer();
            return;
        }

        FragmentTransaction transaction = appManager.fragmentManager.beginTransaction();
        Fragment existingDialog = appManager.fragmentManager.findFragmentByTag("pin_check_dialog");
        if (existingDialog != null) {
            transaction.remove(existingDialog);
        }

        transaction.addToBackStack(null);

        PinCheckDialog dialog = new PinCheckDialog();
        dialog.show(transaction, "pin_check_dialog");
        dialog.onPinCheckCompleted = pin -> verifyPin(dialog, pin);
    }

    /**
     * Entry point used by requestPlayback; it delegates to checkPinAndPlay.
     */
    public final void playItem(ContentItem item) {
        checkPinAndPlay(item);
    }

    /**
     * Publishes the container, the episode list and the selected item to the PlaybackState and
     * PlaybackSession singletons, then starts VodPlayerActivity. When there is no current item or
     * the fragment is detached, it shows the play-problem alert instead.
     */
    public final void openVodPlayer() {
        PlaybackState.getInstance().setContainer(contentItem);
        PlaybackSession.getInstance().playlist = items;
        PlaybackSession.getInstance().ticket = PlaybackState.getInstance().getCurrentItem();
        PlaybackSession.getInstance().container = contentItem;
        appManager.hideLoading();

        ContentItem playbackItem = PlaybackState.getInstance().getCurrentItem();
        if (playbackItem == null || getActivity() == null || getContext() == null) {
            appManager.showAlertDialog(
                    getActivity(),
                    appManager.getLocalizedText("Error_Info_PlayProblem_Title"),
                    appManager.getLocalizedText("Error_Info_PlayProblem_Message"),
                    appManager.getLocalizedText("Error_Info_PlayProblem_Button"),
                    appManager.dialogStyle
            );
            return;
        }

        // Only the first content type is checked: anything that is not an episode marks the
        // playback as a movie. The flag is only ever set to true here.
        Integer contentTypeId = playbackItem.getContentType().get(0).getId();
        if (!Objects.equals(contentTypeId, ContentTypes.Episode.getInt())) {
            PlaybackState.getInstance().setMovie(true);
        }

        Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
        startActivity(intent);
    }

    /**
     * Fills the detail views from contentItem. It returns without an activity or context, and
     * leaves the screen when there is no item. The watch button starts hidden. It is shown only
     * for a live item with a live event id, or later by the countdown's onFinish.
     */
    public final void updateDetails() {
        if (getActivity() == null || getContext() == null) {
            return;
        }

        if (contentItem == null) {
            getActivity().onBackPressed();
            return;
        }

        // Signed-out users get neither the watch button nor the episode list.
        if (appManager.loginResponse == null) {
            watchButtonLayout.setVisibility(View.GONE);
            episodesList.setVisibility(View.GONE);
        }

        watchButtonLayout.setVisibility(View.GONE);

        String startTime = appManager.getMetadataValue(contentItem, "kickofftime");
        String endTime = appManager.getMetadataValue(contentItem, "finishtime");
        liveEventId = appManager.getMetadataValue(contentItem, "liveevent");
        DateTime countdownDate = appManager.parseDate(startTime);

        // A future kickoff shows and starts the countdown; otherwise the live state is decided
        // from the kickoff and finish times.
        if (countdownDate != null && countdownDate.isAfterNow()) {
            countdownLayout.setVisibility(View.VISIBLE);
            startCountdown(countdownDate);
        } else {
            countdownActive = false;
            countdownLayout.setVisibility(View.GONE);

            boolean isLive = appManager.isLiveNow(startTime, endTime);
            if (!isLive) {
                liveBadge.setVisibility(View.GONE);
                watchButtonLayout.setVisibility(View.GONE);
            } else if (liveEventId == null || liveEventId.isEmpty() || "0".equalsIgnoreCase(liveEventId)) {
                liveBadge.setVisibility(View.GONE);
                watchButtonLayout.setVisibility(View.GONE);
            } else {
                liveBadge.setVisibility(View.VISIBLE);
                watchButtonLayout.setVisibility(View.VISIBLE);
            }
        }

        playerView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.VISIBLE);
        loadBackgroundImage();

        contentName.setText(appManager.getContentTitle(contentItem));
        summary.setText(Html.fromHtml(contentItem.getDescription() + "\n"));
        league.setText(appManager.getLeagueTitle(contentItem));

        // The start date text is left unchanged when the kickoff time cannot be parsed.
        if (countdownDate != null) {
            startDate.setText(countdownDate.toString("dd.MM.yyyy HH:mm"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews runs here, before onViewCreated registers the observers, so the views and
        // adapters exist when the first LiveData values arrive.
        rootView = inflater.inflate(R.layout.fragment_sport_item_detail, container, false);
        bindViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // The player is released and dropped together with the view; a new view takes the shared
        // instance again in bindViews.
        playerHelper.release();
        playerHelper = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Up to API 23 the player pauses here and resumes in onResume. Above that level the same
        // work moves to onStop and onStart, so only one pair acts on any device.
        boolean isBackground = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
        if (isBackground && playerHelper.isInitialized()) {
            if (playerView != null) {
                playerView.onPause();
            }
            playerHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean needResume = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
        if (needResume && playerHelper.isInitialized()) {
            playerHelper.startPlayback(getContext(), detailsHidden);
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        boolean needResume = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
        if (needResume && playerHelper.isInitialized()) {
            playerHelper.startPlayback(getContext(), detailsHidden);
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        boolean isBackground = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
        if (isBackground && playerHelper.isInitialized()) {
            if (playerView != null) {
                playerView.onPause();
            }
            playerHelper.pause();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The detail model is shared at activity scope, while the sport model belongs to this
        // fragment. The observers use the view lifecycle, so they stop together with the view.
        detailViewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);
        sportViewModel = new ViewModelProvider(this).get(SportViewModel.class);

        detailViewModel.getContainer().observe(getViewLifecycleOwner(), this::onContainerLoaded);
        sportViewModel.getLoading().observe(getViewLifecycleOwner(), this::onPlayStateChanged);
        sportViewModel.getEpisodes().observe(getViewLifecycleOwner(), this::onEpisodesLoaded);
        sportViewModel.getContentGroups().observe(getViewLifecycleOwner(), this::showGroupList);
    }

    /**
     * Sets localized labels and asset typefaces on the countdown, badge, title, league, date,
     * summary and watch button. When no translations are loaded, both steps are skipped.
     */
    public final void applyFonts() {
        if (appManager.translations == null) {
            return;
        }

        countdownTitle.setText(appManager.getLocalizedText("Content_Details_Countdown_Title"));
        countdownDayTitle.setText(appManager.getLocalizedText("Content_Details_Countdown_Day"));
        countdownHourTitle.setText(appManager.getLocalizedText("Content_Details_Countdown_Hour"));
        countdownMinTitle.setText(appManager.getLocalizedText("Content_Details_Countdown_Min"));
        countdownSecTitle.setText(appManager.getLocalizedText("Content_Details_Countdown_Sec"));
        liveBadge.setText(appManager.getLocalizedText("Badge_live"));
        watchNowButton.setText(appManager.getLocalizedText("Movie_Detail_Watch_Now"));

        countdownTitle.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        countdownDayTitle.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        countdownHourTitle.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        countdownMinTitle.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        countdownSecTitle.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        countdownDay.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        countdownHour.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        countdownMin.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        countdownSec.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        liveBadge.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "FreeSansBold.ttf")
        );
        contentName.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Medium.ttf")
        );
        league.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Medium.ttf")
        );
        startDate.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold.ttf")
        );
        summary.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "Inter-Regular.ttf")
        );
        watchNowButton.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "PragmaticaMedium.otf")
        );
    }

    /**
     * Shows or hides the titles and shadow, and animates the top margins over 800 ms through
     * applyAnimatedLayout. It also sets the preview volume to full while details are hidden and to
     * zero while they are shown.
     */
    public final void animateDetailsPanel(boolean hideDetails) {
        int visibility = hideDetails ? View.GONE : View.VISIBLE;
        titlesLayout.setVisibility(visibility);
        shadowView.setVisibility(visibility);

        ConstraintSet constraints = new ConstraintSet();
        ValueAnimator valueAnimator;

        if (hideDetails) {
            // When hiding, the margin grows from 0 to half the screen height left below the
            // header, e.g. (2000 - 800) / 2 = 600 px. When showing, it shrinks from the frame's
            // current top back to 0.
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int heightDiff = screenHeight - topFrame.getHeight();
            int height = heightDiff / 2;
            valueAnimator = ValueAnimator.ofInt(0, height);
        } else {
            valueAnimator = ValueAnimator.ofInt(topFrame.getTop(), 0);
        }

        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(animation -> applyAnimatedLayout(constraints, animation));
        valueAnimator.start();

        if (playerHelper.isInitialized() && playerHelper.getVolumeControl() != null) {
            float volume = hideDetails ? 1.0F : 0.0F;
            playerHelper.getVolumeControl().setVolume(volume);
        }

        // Stored once the animation has started; onToggleClick flips this value on each tap.
        detailsHidden = hideDetails;
    }
}
