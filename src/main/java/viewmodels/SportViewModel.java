/*
 * Loads the videos of one sport container a page at a time. Setting a ContainerDetailModel on
 * containerDetail makes the constructor's observer load page 0 of its container item; later pages
 * come from calling loadEpisodes directly with the same item. Each page is posted to episodes on
 * its own, replacing the previous value. loading is raised on the main thread before each request
 * and posted false after it. onCleared detaches the observer and shuts the executor down.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.custom.ContainerDetailModel;
import com.selvizo.android.models.custom.ContentsModel;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.CustomFilter;
import com.selvizo.android.models.exxenapis.FilterItem;
import com.selvizo.android.models.exxenapis.FilteredVideosItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import managers.AppManager;

import network.ApiClient;

import utils.ErrorLogger;

/**
 * A sport content's detail page once its container is set (getContainerDetail): its videos, newest
 * first, a page at a time, with whether a page is loading.
 */
public class SportViewModel extends ViewModel {
    private final MutableLiveData<ContainerDetailModel> containerDetail = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<FilteredVideosItem> episodes = new MutableLiveData<>();
    private final MutableLiveData<List<ContentsModel>> contentGroups = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every value set, even the same model again, restarts at page 0.
     */
    private final Observer<ContainerDetailModel> load = model -> loadEpisodes(model.getContainerItem(), 0);

    public SportViewModel() {
        containerDetail.observeForever(load);
    }

    /**
     * The page'th page (from 0) of the sport videos under this content (their "parentcontainer").
     */
    public void loadEpisodes(ContentItem item, int page) {
        // Set with setValue, so callers must be on the main thread.
        loading.setValue(true);
        executor.execute(() -> {
            FilterItem filter = new FilterItem();
            // Only sport videos, matched by their integer code sent as a String.
            filter.setContentTypes(new ArrayList<>(Collections.singletonList(String.valueOf(ContentTypes.SportVideo.getInt()))));
            filter.setPageIndex(page);
            filter.setPageSize(AppManager.pageSize);
            filter.setSortType("Custom");
            filter.setCustomSortField("publish_date");
            filter.setSortDirection("DESC");
            filter.setLanguage(AppManager.getInstance().language.toLowerCase());
            CustomFilter parent = new CustomFilter();
            parent.setName("parentcontainer");
            // Matches videos whose parentcontainer is this item's asset id, so item must be the
            // container itself, not one of its videos.
            parent.setUrlEncodedValue(item.getAssetId());
            filter.setCustomFilters(new ArrayList<>(Collections.singletonList(parent)));
            try {
                // No token is sent with this request.
                episodes.postValue(ContentLoader.body(ApiClient.getInstance().getService().getFilteredVideos(null, filter).execute()));
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "CMS_GetSportVideos");
            }
            loading.postValue(false);
        });
    }

    public MutableLiveData<ContainerDetailModel> getContainerDetail() {
        return containerDetail;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<FilteredVideosItem> getEpisodes() {
        return episodes;
    }

    public LiveData<List<ContentsModel>> getContentGroups() {
        return contentGroups;
    }

    @Override
    protected void onCleared() {
        containerDetail.removeObserver(load);
        executor.shutdown();
    }
}
