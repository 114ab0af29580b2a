/*
 * Loads the options of one filter field for one category. A screen sets a Bundle on selection, and
 * the observer registered with observeForever in the constructor reacts to it. The observer reads
 * the field name and category id under keys taken from string resources, raises loading on the
 * main thread, and fetches the options on a background thread. It posts the options and then
 * loading false. onCleared detaches the observer, which observeForever would otherwise keep
 * attached.
 */
package viewmodels;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.R;
import com.selvizo.android.SelvizoApplication;
import com.selvizo.android.models.exxenapis.CustomValueItem;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import network.ApiClient;

import utils.ErrorLogger;

/**
 * The options of the filter field that the selection names (its field and category), from the
 * content service.
 */
public class FilterViewModel extends ViewModel {
    private final MutableLiveData<Bundle> selection = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<List<CustomValueItem>> options = new MutableLiveData<>();
    /**
     * Called on the main thread for every Bundle set on selection, even a repeated one. Each call
     * starts its own request on a new single-thread executor.
     */
    private final Observer<Bundle> load = selection -> {
        SelvizoApplication app = SelvizoApplication.getInstance();
        String field = selection.getString(app.getString(R.string.field_name_key));
        String categoryId = selection.getString(app.getString(R.string.category_id_key));
        loading.setValue(true);
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                options.postValue(ContentLoader.body(ApiClient.getInstance().getService().getFilterOptions(field, categoryId).execute()));
            } catch (IOException | RuntimeException e) {
                // A failure is only logged: options keeps whatever it held before, and loading is
                // still posted false below.
                ErrorLogger.log(e, "LoadFilterOptions");
            }
            loading.postValue(false);
        });
    };

    public FilterViewModel() {
        selection.observeForever(load);
    }

    public MutableLiveData<Bundle> getSelectionLiveData() {
        return selection;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public LiveData<List<CustomValueItem>> getOptionsLiveData() {
        return options;
    }

    @Override
    protected void onCleared() {
        selection.removeObserver(load);
    }
}
