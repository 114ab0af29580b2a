/*
 * Loads the landing pages as soon as the ViewModel is made. The Landing page config gives the id
 * of its content slider, and the items of that list are fetched and posted on a background thread.
 * loadLandingPages is public, so a screen can ask again after a failure; a failure is only logged
 * and leaves the last posted pages in place.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.exxenapis.BlockListItem;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.ErrorLogger;

/**
 * The pages of the landing ("Landing" page config's slider list) in the current language.
 */
public class LandingViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<List<BlockListItem>> landingPages = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LandingViewModel() {
        loadLandingPages();
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<List<BlockListItem>> getLandingPages() {
        return landingPages;
    }

    public void loadLandingPages() {
        // Set with setValue, so this method must be called on the main thread.
        loadingState.setValue(true);
        executor.execute(() -> {
            try {
                landingPages.postValue(ContentLoader.listItems(ContentLoader.page("Landing").getContentsliderId()));
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "LoadLanding");
            }
            loadingState.postValue(false);
        });
    }
}
