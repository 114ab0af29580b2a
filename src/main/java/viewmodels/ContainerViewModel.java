/*
 * Loads a detail page's data whenever a ContainerDetailModel is set on getContainerState. A
 * forever observer resets the playback flag on the main thread, then queues one background task on
 * a single-thread executor. That task fetches the seasons only when the container's
 * "hassubcontainer" metadata is "true", then the container's summary with the user's token, then
 * the first entry of the unfinished list it was given, posting each result as it arrives. Tasks
 * for successive containers run one after another in order, and onCleared detaches the observer
 * and stops the executor.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.custom.ContainerDetailModel;
import com.selvizo.android.models.custom.LastWatchedItem;
import com.selvizo.android.models.custom.SubContainerItem;
import com.selvizo.android.models.enums.FilterModes;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.CustomFilter;
import com.selvizo.android.models.exxenapis.FilterItem;
import com.selvizo.android.models.exxenapis.FilteredVideosItem;
import com.selvizo.android.models.exxenues.GetListResponseModel;
import com.selvizo.android.models.exxenues.GetSummaryResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ListApiProvider;

import filters.FilterFactory;

import managers.AppManager;

import network.ApiClient;

import utils.ErrorLogger;

/**
 * A container's detail page once its container is set (getContainerState): its subcontainers
 * (seasons), the user's lists that hold it (its summary), the content the user last watched of it
 * (from its history list), the content chosen on the page to resume, and whether its header video
 * is still loading.
 */
public class ContainerViewModel extends ViewModel {
    /**
     * Set on the main thread. Each new value, even an equal one, triggers a full reload through
     * the load observer.
     */
    private final MutableLiveData<ContainerDetailModel> containerState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> playbackState = new MutableLiveData<>();
    private final MutableLiveData<FilteredVideosItem> subitems = new MutableLiveData<>();
    private final MutableLiveData<SubContainerItem> subcontainer = new MutableLiveData<>();
    private final MutableLiveData<LastWatchedItem> lastWatched = new MutableLiveData<>();
    private final MutableLiveData<ContentItem> resumeInfo = new MutableLiveData<>();
    private final MutableLiveData<GetSummaryResponse> summary = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Runs on the main thread, where setValue delivers, so only the flag reset happens here and
     * all network calls go to the executor.
     */
    private final Observer<ContainerDetailModel> load = model -> {
        ContentItem container = model.getContainerItem();
        playbackState.setValue(false);
        // The container and model are captured before queuing, so a later setValue cannot change
        // what this task loads.
        executor.execute(() -> {
            // One try covers all three steps. If the seasons call fails, the summary and last
            // watched item are not loaded for this container either, and the earlier LiveData
            // values stay as they were.
            try {
                // The check ignores case, so "TRUE" also counts. A null or any other value skips
                // the seasons call and leaves subcontainer unchanged.
                if ("true".equalsIgnoreCase(AppManager.getInstance().getMetadataValue(container, "hassubcontainer"))) {
                    SubContainerItem item = new SubContainerItem();
                    item.setSubcontainers(subcontainers(container));
                    subcontainer.postValue(item);
                }
                summary.postValue(ContentLoader.body(ListApiProvider.getInstance().getService()
                        .getSummary(container.getAssetId(), AppManager.getInstance().token).execute()));
                // With no history entry nothing is posted, so an observer keeps the previous
                // container's last watched item, if there was one.
                LastWatchedItem watched = lastWatched(model.getUnfinisheds());
                if (watched != null) {
                    lastWatched.postValue(watched);
                }
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "CMS_GetSubcontainer");
            }
        });
    };

    /**
     * observeForever must be called on the main thread, so this ViewModel has to be created there.
     * The matching removal is in onCleared.
     */
    public ContainerViewModel() {
        containerState.observeForever(load);
    }

    /**
     * The container's seasons (content type 13 of its first category) for the user's country, by
     * their "order".
     */
    private static FilteredVideosItem subcontainers(ContentItem container) throws IOException {
        AppManager appManager = AppManager.getInstance();
        FilterItem filter = new FilterItem();
        // Only the first category is used. A container with no categories throws here, and the
        // caller's catch logs it.
        filter.setCategories(new ArrayList<>(Collections.singletonList(container.getCategory().get(0).getId())));
        filter.setContentTypes(new ArrayList<>(Collections.singletonList("13")));
        filter.setPageIndex(0);
        // Only the first page is requested, so a container with more seasons than
        // AppManager.pageSize shows just that many.
        filter.setPageSize(AppManager.pageSize);
        filter.setSortDirection("ASC");
        filter.setCustomSortField("order");
        filter.setSortType("Custom");
        filter.setLanguage(appManager.language.toLowerCase());
        List<CustomFilter> customFilters = new ArrayList<>();
        // The same allowed and restricted country pair that ContentLoader applies, keyed by the
        // user's lower-cased country code.
        CustomFilter allowed = FilterFactory.create("allowed_countries");
        allowed.setShortname(appManager.countryCode.toLowerCase());
        allowed.setFilterMode(FilterModes.AND_WHEN_EXISTS.toString());
        customFilters.add(allowed);
        CustomFilter restricted = FilterFactory.create("restricted_countries");
        restricted.setShortname(appManager.countryCode.toLowerCase());
        restricted.setFilterMode(FilterModes.NOT.toString());
        customFilters.add(restricted);
        filter.setCustomFilters(customFilters);
        // Passes null as the first argument, where ContentLoader's dynamic groups pass the user's
        // token.
        return ContentLoader.body(ApiClient.getInstance().getService().getFilteredVideos(null, filter).execute());
    }

    /**
     * The newest entry of the container's history list, with where the user stopped in it; null
     * without one.
     */
    private static LastWatchedItem lastWatched(GetListResponseModel history) throws IOException {
        if (history == null || history.getResult() == null || history.getResult().getItems() == null
                || history.getResult().getItems().isEmpty()) {
            return null;
        }
        GetListResponseModel.Item entry = history.getResult().getItems().get(0);
        // Result is an inner class, so it needs an enclosing GetSummaryResponse instance, which is
        // created here only for that purpose.
        GetSummaryResponse.Result result = new GetSummaryResponse().new Result();
        result.setContentID(entry.getContentID());
        result.setPosition(entry.getPosition());
        // The duration is widened to double, and a missing duration stays null.
        result.setContentDuration(entry.getContentDuration() == null ? null : entry.getContentDuration().doubleValue());
        LastWatchedItem item = new LastWatchedItem();
        // A failed content call throws out of the whole method, so a partial item is never posted.
        item.setContentItem(ContentLoader.body(ApiClient.getInstance().getService().getContent(entry.getContentID()).execute()));
        item.setResult(result);
        return item;
    }

    /**
     * The content chosen on the page: the one the watch button resumes.
     */
    public void selectItem(ContentItem container, ContentItem item) {
        resumeInfo.setValue(item);
    }

    public MutableLiveData<ContainerDetailModel> getContainerState() {
        return containerState;
    }

    public LiveData<Boolean> getPlaybackState() {
        return playbackState;
    }

    public LiveData<FilteredVideosItem> getSubitems() {
        return subitems;
    }

    public LiveData<SubContainerItem> getSubcontainer() {
        return subcontainer;
    }

    public LiveData<LastWatchedItem> getLastWatched() {
        return lastWatched;
    }

    public LiveData<ContentItem> getResumeInfo() {
        return resumeInfo;
    }

    public LiveData<GetSummaryResponse> getSummary() {
        return summary;
    }

    @Override
    protected void onCleared() {
        // Removing the forever observer releases this ViewModel. After shutdown, tasks already
        // queued still run, but no new ones are accepted.
        containerState.removeObserver(load);
        executor.shutdown();
    }
}
