/*
 * Serves one search screen for either sport contents or the other kinds. The constructor fetches
 * the 12 most viewed contents of the kind its flag names. After that, each Pair set on searchQuery
 * (text, sport flag) either runs a text search or, when the text is empty, fetches the most viewed
 * again. All requests run in order on one background thread and post to popularContents or
 * searchResponse, with loadingState raised on the main thread first and posted false after each
 * request.
 */
package viewmodels;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.FilterItem;
import com.selvizo.android.models.exxenapis.SearchQueryRequestObject;
import com.selvizo.android.models.exxenapis.SearchResponseObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import managers.AppManager;

import network.ApiClient;

import utils.ErrorLogger;

/**
 * Search among the sport contents or among the others: the most viewed ones until a query is
 * given (and again when it is emptied), then the results of each query (text, sport).
 */
public class SearchViewModel extends ViewModel {
    /**
     * Both arrays are turned into the service's integer codes: as Integers in a search request and
     * as Strings in a filter.
     */
    private static final ContentTypes[] SPORT_TYPES = {ContentTypes.SportContainer, ContentTypes.SportVideo, ContentTypes.LiveEvent};
    private static final ContentTypes[] OTHER_TYPES = {ContentTypes.SerieContainer, ContentTypes.MovieContainer, ContentTypes.Episode};

    private final MutableLiveData<Pair<String, Boolean>> searchQuery = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<List<ContentItem>> popularContents = new MutableLiveData<>();
    private final MutableLiveData<SearchResponseObject> searchResponse = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Runs on the main thread for every Pair set on searchQuery. query.first must not be null,
     * since isEmpty is called on it.
     */
    private final Observer<Pair<String, Boolean>> search = query -> {
        if (query.first.isEmpty()) {
            loadPopular(query.second);
            return;
        }
        loadingState.setValue(true);
        executor.execute(() -> {
            SearchQueryRequestObject request = new SearchQueryRequestObject();
            request.setText(query.first);
            // Needs AppManager's language, which SplashViewModel sets, and sends it in lower case.
            request.setLanguage(AppManager.getInstance().language.toLowerCase());
            // Always page index 0; nothing here asks for a later page of results.
            request.setPageIndex(0);
            request.setPageSize(ContentLoader.PAGE_SIZE);
            List<Integer> types = new ArrayList<>();
            // The sport flag is taken from each query rather than from the constructor, so a query
            // can change which kinds are searched.
            for (ContentTypes type : query.second ? SPORT_TYPES : OTHER_TYPES) {
                types.add(type.getInt());
            }
            request.setContentTypes(types);
            try {
                searchResponse.postValue(ContentLoader.body(ApiClient.getInstance().getService().search(request).execute()));
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "Search");
            }
            loadingState.postValue(false);
        });
    };

    /**
     * Must be made on the main thread, because loadPopular sets loadingState with setValue.
     */
    public SearchViewModel(boolean sport) {
        searchQuery.observeForever(search);
        loadPopular(sport);
    }

    private void loadPopular(boolean sport) {
        loadingState.setValue(true);
        executor.execute(() -> {
            FilterItem filter = new FilterItem();
            List<String> types = new ArrayList<>();
            for (ContentTypes type : sport ? SPORT_TYPES : OTHER_TYPES) {
                types.add(String.valueOf(type.getInt()));
            }
            filter.setContentTypes(types);
            // Sorting by view count, highest first, and keeping a single page of 12 gives the most
            // viewed contents of the chosen kinds.
            filter.setSortType("ViewCount");
            filter.setSortDirection("DESC");
            filter.setPageSize(12);
            filter.setLanguage(AppManager.getInstance().language.toLowerCase());
            try {
                popularContents.postValue(ContentLoader.body(ApiClient.getInstance().getService()
                        .getFilteredVideos(AppManager.getInstance().token, filter).execute()).getItems());
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "PopularContents");
            }
            loadingState.postValue(false);
        });
    }

    /**
     * Handed out mutable so the screen can set queries; every value set reaches the search
     * observer.
     */
    public MutableLiveData<Pair<String, Boolean>> getSearchQuery() {
        return searchQuery;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<List<ContentItem>> getPopularContents() {
        return popularContents;
    }

    public LiveData<SearchResponseObject> getSearchResponse() {
        return searchResponse;
    }

    @Override
    protected void onCleared() {
        searchQuery.removeObserver(search);
    }
}
