/*
 * Holds the ContainerDetailModel for a detail page. setContent wraps a content item and its
 * watched list into a new model and publishes it with setValue, so it must be called on the main
 * thread. Each call replaces the previous model and notifies observers again.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.custom.ContainerDetailModel;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenues.GetListResponseModel;

/**
 * The content that a detail page shows, with what the user has watched of it (or null), set by
 * the screen that opens the page.
 */
public class DetailViewModel extends ViewModel {
    private final MutableLiveData<ContainerDetailModel> container = new MutableLiveData<>();

    public void setContent(ContentItem item, GetListResponseModel watched) {
        ContainerDetailModel model = new ContainerDetailModel();
        model.setContainerItem(item);
        model.setUnfinisheds(watched);
        container.setValue(model);
    }

    public LiveData<ContainerDetailModel> getContainer() {
        return container;
    }
}
