/*
 * Passes the Wi-Fi quality options from the profile settings to the Wi-Fi quality screen through
 * one shared instance. setOptions uses setValue, so it must be called on the main thread.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.selvizoStatic.MaxWifiQuality;

/**
 * The Wi-Fi quality options of the profile config, handed from the profile settings to the Wi-Fi quality screen.
 */
public class QualityViewModel extends ViewModel {
    private final MutableLiveData<MaxWifiQuality> options = new MutableLiveData<>();

    public void setOptions(MaxWifiQuality model) {
        options.setValue(model);
    }

    public LiveData<MaxWifiQuality> getMaxWifiQuality() {
        return options;
    }
}
