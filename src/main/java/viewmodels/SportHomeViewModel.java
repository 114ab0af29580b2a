/*
 * Loads the sport page once, when the ViewModel is made. On a new single-thread executor it reads
 * the Sport page config, posts its sliders and then its content groups, and finally posts loading
 * false. loading starts as true because the load is already under way before any observer
 * attaches.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.custom.CmsContentsModel;
import com.selvizo.android.models.custom.SliderModel;
import com.selvizo.android.models.exxenconfig.AppConfig;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import utils.ErrorLogger;

/**
 * The sport page ("Sport" page config): its sliders and content groups.
 */
public class SportHomeViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    private final MutableLiveData<List<CmsContentsModel>> contents = new MutableLiveData<>();
    private final MutableLiveData<SliderModel> sliders = new MutableLiveData<>();

    public SportHomeViewModel() {
        Executors.newSingleThreadExecutor().execute(() -> {
            AppConfig page = ContentLoader.page("Sport");
            try {
                // Both fetches share one catch: if the sliders fail, the groups are never
                // requested and contents stays empty.
                sliders.postValue(ContentLoader.sliders(page));
                contents.postValue(ContentLoader.groups(page));
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "LoadSportHome");
            }
            loading.postValue(false);
        });
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<List<CmsContentsModel>> getContents() {
        return contents;
    }

    public LiveData<SliderModel> getSliders() {
        return sliders;
    }
}
