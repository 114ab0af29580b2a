/*
 * Pages through one content group. Setting getListId triggers a forever observer that clears the
 * cached group and loads page 0, and loadPage(n) fetches any later page. All network work and
 * every access to the cached ListGroupItem happen on one single-thread executor, so the clear
 * always runs before the next fetch and the group is fetched once per list id. Each page goes
 * through ContentLoader.group with the current FilterSettings. loading is set true on the caller's
 * thread and false after the attempt, whether it succeeded or not.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.custom.CmsContentsModel;
import com.selvizo.android.models.exxenapis.CustomFilter;
import com.selvizo.android.models.exxenapis.CustomValueItem;
import com.selvizo.android.models.exxenapis.FilterItem;
import com.selvizo.android.models.exxenapis.ListGroupItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import managers.FilterSettings;

import network.ApiClient;

import utils.ErrorLogger;

/**
 * A content group (getListId) a page of 20 at a time, narrowed and sorted by the FilterSettings
 * chosen; each new list id starts again at the first page.
 */
public class ContentListViewModel extends ViewModel {
    private final MutableLiveData<String> listId = new MutableLiveData<>();
    private final MutableLiveData<CmsContentsModel> contents = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Read and written only on the executor thread, which is why the reset in the observer is
     * queued rather than done directly.
     */
    private ListGroupItem group;
    private final Observer<String> load = id -> {
        executor.execute(() -> group = null);
        loadPage(0);
    };

    public ContentListViewModel() {
        listId.observeForever(load);
    }

    public MutableLiveData<String> getListId() {
        return listId;
    }

    public LiveData<CmsContentsModel> getContents() {
        return contents;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void loadPage(int pageIndex) {
        // The id is read when the call is made, not when the task runs, and it matters only when
        // the group still has to be fetched.
        String id = listId.getValue();
        // setValue requires the main thread, so loadPage must be called from there.
        loading.setValue(true);
        executor.execute(() -> {
            try {
                if (group == null) {
                    group = ContentLoader.body(ApiClient.getInstance().getService().getList(id).execute());
                }
                // FilterSettings are read when the task runs, so a changed setting applies to the
                // next page loaded.
                contents.postValue(ContentLoader.group(group, pageIndex, chosenFilter()));
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "LoadContentList");
            }
            loading.postValue(false);
        });
    }

    /**
     * The team and round chosen as custom filters, and the sort field chosen (newest first).
     */
    private static FilterItem chosenFilter() {
        FilterSettings settings = FilterSettings.getInstance();
        List<CustomFilter> filters = new ArrayList<>();
        filters.add(valueFilter("team", settings.team));
        filters.add(valueFilter("round_week", settings.roundWeek));
        FilterItem filter = new FilterItem();
        filter.setCustomFilters(filters);
        if (!settings.sort.getUrlEncodedName().isEmpty()) {
            filter.setSortType("Custom");
            filter.setCustomSortField(settings.sort.getUrlEncodedName());
            filter.setSortDirection("DESC");
        }
        return filter;
    }

    private static CustomFilter valueFilter(String name, CustomValueItem value) {
        CustomFilter filter = new CustomFilter();
        filter.setName(name);
        filter.setUrlEncodedValue(value.getUrlEncodedName());
        return filter;
    }

    @Override
    protected void onCleared() {
        listId.removeObserver(load);
    }
}
