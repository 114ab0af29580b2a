/*
 * Passes the mobile quality options from the profile settings to the mobile quality screen through
 * one shared instance. setOptions uses setValue, so it must be called on the main thread.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.selvizoStatic.MaxMobileQuality;

/**
 * The mobile quality options of the profile config, handed from the profile settings to the mobile quality screen.
 */
public class MobileQualityViewModel extends ViewModel {
    private final MutableLiveData<MaxMobileQuality> options = new MutableLiveData<>();

    public void setOptions(MaxMobileQuality model) {
        options.setValue(model);
    }

    public LiveData<MaxMobileQuality> getOptions() {
        return options;
    }
}
