/*
 * Loads one list's items whenever a screen sets its arguments Bundle. The observer registered in
 * the constructor reads LIST_ID and fetches that list on the single background thread, posting the
 * items and then loading false. Each Bundle set queues a new fetch behind any running one.
 * onCleared detaches the observer.
 */
package viewmodels;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.exxenapis.BlockListItem;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.ErrorLogger;

/**
 * The items of the list that the screen's arguments name (LIST_ID): contents, with category
 * headers among them.
 */
public class SingleItemVerticalListViewModel extends ViewModel {
    private final MutableLiveData<Bundle> argumentsData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<List<BlockListItem>> items = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Observer<Bundle> load = arguments -> {
        // Set with setValue, so arguments must be set on the main thread.
        loading.setValue(true);
        executor.execute(() -> {
            try {
                // Bundle.getInt gives 0 when LIST_ID is absent, so a Bundle without the key asks
                // for list 0 rather than failing here.
                items.postValue(ContentLoader.listItems(arguments.getInt("LIST_ID")));
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "LoadList");
            }
            loading.postValue(false);
        });
    };

    public SingleItemVerticalListViewModel() {
        argumentsData.observeForever(load);
    }

    public MutableLiveData<Bundle> getArgumentsData() {
        return argumentsData;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<List<BlockListItem>> getItems() {
        return items;
    }

    @Override
    protected void onCleared() {
        argumentsData.removeObserver(load);
    }
}
