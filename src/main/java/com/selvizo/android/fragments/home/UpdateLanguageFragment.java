/*
 * Binds the generic profile-option screen to the language setting. The saved value comes from the
 * current profile's user data, the pending one lives in the ProfileOptions singleton's
 * languageSettings field, and the options come from the activity-scoped LanguageViewModel.
 */
package com.selvizo.android.fragments.home;

import androidx.lifecycle.ViewModelProvider;

import com.selvizo.android.models.exxencrmapis.ProfileOption;

import managers.ProfileOptions;
import viewmodels.LanguageViewModel;

/**
 * Screen for picking the profile's language setting (original or dubbed).
 */
public class UpdateLanguageFragment extends ProfileOptionFragment {
    public UpdateLanguageFragment() {
        super("Profile_Config_Language_Settings", "Account_Profile_Language_Info");
    }

    @Override
    protected ProfileOption savedOption() {
        return appManager.profileItem.getUserData().getProfile().getLanguageSettings();
    }

    @Override
    protected ProfileOption pendingOption() {
        return ProfileOptions.getInstance().languageSettings;
    }

    @Override
    protected void setPendingOption(ProfileOption option) {
        ProfileOptions.getInstance().languageSettings = option;
    }

    @Override
    protected void observeOptions() {
        // Scoped to the activity, so the view model outlives this fragment's views; a null model
        // empties the list.
        new ViewModelProvider(requireActivity()).get(LanguageViewModel.class).getOptions()
                .observe(getViewLifecycleOwner(), model -> showOptions(model == null ? null : model.getOptions()));
    }
}
