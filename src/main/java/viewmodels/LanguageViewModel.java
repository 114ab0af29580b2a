/*
 * Passes the language options from the profile settings to the language screen through one shared
 * instance: one side sets them, the other observes. setOptions uses setValue, so it must be called
 * on the main thread.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.selvizoStatic.LanguageSettings;

/**
 * The language options of the profile config, handed from the profile settings to the language screen.
 */
public class LanguageViewModel extends ViewModel {
    private final MutableLiveData<LanguageSettings> options = new MutableLiveData<>();

    public void setOptions(LanguageSettings model) {
        options.setValue(model);
    }

    public LiveData<LanguageSettings> getOptions() {
        return options;
    }
}
