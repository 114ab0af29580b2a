/*
 * Holds the chosen list item so that every screen sharing this ViewModel sees the same one. The
 * getter hands out the mutable LiveData, so any holder can set it.
 */
package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.exxenapis.BlockListItem;

/**
 * The list item (an agreement) that a screen chose to show in full.
 */
public class ItemViewModel extends ViewModel {
    private final MutableLiveData<BlockListItem> selectedItem = new MutableLiveData<>();

    public MutableLiveData<BlockListItem> getSelectedItem() {
        return selectedItem;
    }
}
