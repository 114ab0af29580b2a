/*
 * Binds the generic profile-option screen to the mobile-data quality setting. The saved value
 * comes from the profile's getMaxMobilQuality, the pending one lives in the ProfileOptions
 * singleton's mobileQuality field, and the options come from the activity-scoped
 * MobileQualityViewModel.
 */
package com.selvizo.android.fragments.home;

import androidx.lifecycle.ViewModelProvider;

import com.selvizo.android.models.exxencrmapis.ProfileOption;

import managers.ProfileOptions;
import viewmodels.MobileQualityViewModel;

/**
 * Screen for picking the profile's maximum quality on mobile data.
 */
public class UpdateQualityMobileFragment extends ProfileOptionFragment {
    public UpdateQualityMobileFragment() {
        super("Profile_Config_Max_Mobil_Quality", "Account_Profile_Mobile_Info");
    }

    @Override
    protected ProfileOption savedOption() {
        return appManager.profileItem.getUserData().getProfile().getMaxMobilQuality();
    }

    @Override
    protected ProfileOption pendingOption() {
        return ProfileOptions.getInstance().mobileQuality;
    }

    @Override
    protected void setPendingOption(ProfileOption option) {
        ProfileOptions.getInstance().mobileQuality = option;
    }

    @Override
    protected void observeOptions() {
        // Observed with the view lifecycle owner, so each new view gets its own observer; a null
        // model empties the list.
        new ViewModelProvider(requireActivity()).get(MobileQualityViewModel.class).getOptions()
                .observe(getViewLifecycleOwner(), model -> showOptions(model == null ? null : model.getOptions()));
    }
}
