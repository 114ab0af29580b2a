/*
 * Holds one ChildProtection value and hands out the mutable LiveData itself, so any screen sharing
 * this ViewModel can both write and observe the same value.
 */
package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.exxencrmapis.ChildProtection;

/**
 * The parental control chosen on the parental settings, handed to the password check that saves it.
 */
public class ChildProtectionViewModel extends ViewModel {
    private final MutableLiveData<ChildProtection> childProtection = new MutableLiveData<>();

    public MutableLiveData<ChildProtection> getChildProtection() {
        return childProtection;
    }
}
