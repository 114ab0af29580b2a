/*
 * Loads the home page in three parts on one background thread: the sliders, then the signed-in
 * user's lists that the page config names, then the page's content groups. setConfigChanged is the
 * entry point a view calls, and only a false argument starts a load, so a view rebuilt after a
 * configuration change keeps what was already posted. load clears both content lists and raises
 * loading on the main thread before queuing the work. The task posts loading false at the end
 * whether or not a step failed.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.custom.ContentsModel;
import com.selvizo.android.models.custom.SliderModel;
import com.selvizo.android.models.custom.UesContentsModel;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenconfig.AppConfig;
import com.selvizo.android.models.exxenconfig.UesList;
import com.selvizo.android.models.exxenues.GetListResponseModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import managers.AppManager;

import utils.ErrorLogger;

/**
 * The home page ("Home" page config): its sliders, first the user's lists that the page names,
 * then its content groups. It loads again for each new home view, except after a configuration
 * change, whose new view gets what was loaded.
 */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<List<ContentsModel>> firstContents = new MutableLiveData<>();
    private final MutableLiveData<List<ContentsModel>> contents = new MutableLiveData<>();
    private final MutableLiveData<SliderModel> sliders = new MutableLiveData<>();
    /**
     * One thread serves every load, so a load queued while another runs waits for it, and its
     * posts come after the earlier load's.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<List<ContentsModel>> getFirstContents() {
        return firstContents;
    }

    public LiveData<List<ContentsModel>> getContents() {
        return contents;
    }

    public LiveData<SliderModel> getSliders() {
        return sliders;
    }

    public void setConfigChanged(boolean configChanged) {
        if (!configChanged) {
            load();
        }
    }

    private void load() {
        // Cleared with setValue so observers see null at once, before anything the background task
        // posts. Because of setValue, load and setConfigChanged must run on the main thread.
        firstContents.setValue(null);
        contents.setValue(null);
        loading.setValue(true);
        executor.execute(() -> {
            // Read outside the try, so only the three fetches below are covered by the catch.
            AppConfig page = ContentLoader.page("Home");
            try {
                // The steps run in order and share one catch. If one throws, the later ones post
                // nothing: the content lists keep the null set above, and sliders keeps its
                // earlier value.
                sliders.postValue(ContentLoader.sliders(page));
                firstContents.postValue(userLists(page));
                // The copy into a new ArrayList turns the groups, which SportHomeViewModel posts
                // as a List<CmsContentsModel>, into the List<ContentsModel> that contents holds; a
                // list of the subtype is not itself a List<ContentsModel>.
                contents.postValue(new ArrayList<>(ContentLoader.groups(page)));
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e, "LoadHome");
            }
            loading.postValue(false);
        });
    }

    /**
     * The page's user lists (for a signed-in user), each with its contents.
     */
    private List<ContentsModel> userLists(AppConfig page) throws IOException {
        AppManager appManager = AppManager.getInstance();
        List<ContentsModel> lists = new ArrayList<>();
        // When the page names no user lists, or there is no token because nobody is signed in, an
        // empty list is returned, so firstContents gets an empty list rather than null.
        if (page.getUesLists() == null || appManager.token == null) {
            return lists;
        }
        for (UesList uesList : page.getUesLists()) {
            // One blocking request per list, in the page's order. An IOException from any of them
            // ends the whole method and is caught in load.
            GetListResponseModel response = ContentLoader.userList(uesList.getParam().getName());
            List<ContentItem> items = ContentLoader.contents(response);
            // Lists that come back empty are left out, so the result can hold fewer models than
            // the page names.
            if (!items.isEmpty()) {
                UesContentsModel model = new UesContentsModel();
                // A missing order becomes 0; an order of 3 stays 3.
                model.setListNumber(uesList.getOrder() == null ? 0 : uesList.getOrder());
                model.setUesListName(uesList.getTitle());
                model.setGetListResponseModel(response);
                model.setContentItemList(items);
                lists.add(model);
            }
        }
        return lists;
    }
}
