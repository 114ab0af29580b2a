/*
 * Builds the profile creation form once and keeps its view, so a trip to the avatar screen and
 * back leaves the typed name in place. While it lives, it is registered on AppManager as
 * createProfileSettingsFragment, and loadProfileImage shows whatever URL is in
 * appManager.selectedPictureUrl. Creating a profile first makes sure the profile config is at
 * hand, fetching and caching it on AppManager if needed, then builds a profile from each setting's
 * default option and sends it to the CRM. Loading stays shown from the tap until one of the
 * callbacks hides it.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.CreateProfileResponse;
import com.selvizo.android.models.exxencrmapis.Profile;
import com.selvizo.android.models.exxencrmapis.ProfileItem;
import com.selvizo.android.models.exxencrmapis.ProfileOption;
import com.selvizo.android.models.exxencrmapis.UserData;
import com.selvizo.android.models.selvizoStatic.Option;
import com.selvizo.android.models.selvizoStatic.ProfileConfig;

import java.util.List;

import managers.AppManager;

import network.ConfigApi;
import network.CrmApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ErrorLogger;

/**
 * A new profile of the account (the profile choice's add button): its name and avatar, with the
 * default of each setting of the profile config, created at the CRM; then back to the profile
 * choice.
 */
public class CreateProfileSettingsFragment extends Fragment {
    public View rootView;
    public AppManager appManager;
    public ImageView profilePicture;
    public EditText nameInput;
    public Button createButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call for this fragment instance; later calls return
        // the same view with its text and listeners.
        if (rootView == null) {
            appManager = AppManager.getInstance();
            // Cleared so an avatar picked for an earlier profile is not reused; a profile created
            // without picking gets a null picture.
            appManager.selectedPictureUrl = null;
            rootView = inflater.inflate(R.layout.fragment_create_profile_settings, container, false);
            profilePicture = rootView.findViewById(R.id.img_profile_picture);
            nameInput = rootView.findViewById(R.id.input_profile_name);
            createButton = rootView.findViewById(R.id.btn_create_profile);
            nameInput.setHint(appManager.getLocalizedText("Account_Profile_Name"));
            createButton.setText(appManager.getLocalizedText("Profile_Add_Another_Button"));
            profilePicture.setOnClickListener(view -> Navigation.findNavController(rootView)
                    .navigate(R.id.action_fragmentCreateProfileSettings_to_selectProfileImage));
            createButton.setOnClickListener(this::createProfile);
            appManager.createProfileSettingsFragment = this;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so AppManager no longer points at a destroyed fragment.
        appManager.createProfileSettingsFragment = null;
    }

    /**
     * Shows the avatar chosen on the avatar screen.
     */
    public void loadProfileImage() {
        // Glide crops the image to a circle and ties the load to this fragment's lifecycle.
        Glide.with(this).load(appManager.selectedPictureUrl).circleCrop().into(profilePicture);
    }

    private void createProfile(View view) {
        // A blank or whitespace-only name does nothing, with no message and no loading shown.
        if (nameInput.getText().toString().trim().isEmpty()) {
            return;
        }
        appManager.showLoading();
        // A config cached by an earlier creation skips the request.
        if (appManager.profileConfig != null) {
            postProfile();
            return;
        }
        ConfigApi.getInstance().getService().getProfileConfig(appManager.configKey).enqueue(new Callback<ProfileConfig>() {
            @Override
            public void onResponse(Call<ProfileConfig> call, Response<ProfileConfig> response) {
                if (response.body() == null) {
                    // An empty body is handled as a failure: logged, loading hidden, and a CRM
                    // error with no code shown.
                    onFailure(call, new IllegalStateException("No profile config"));
                    return;
                }
                appManager.profileConfig = response.body();
                postProfile();
            }

            @Override
            public void onFailure(Call<ProfileConfig> call, Throwable t) {
                ErrorLogger.log(t, "GetProfileConfig");
                appManager.hideLoading();
                appManager.showCrmError(getActivity(), null);
            }
        });
    }

    private static ProfileOption defaultOption(List<Option> options) {
        for (Option option : options) {
            // The first option flagged default wins; with none flagged, this gives null and that
            // setting is sent as null.
            if (option.isDefault()) {
                return new ProfileOption(option.getLocalrKey(), option.getName());
            }
        }
        return null;
    }

    private void postProfile() {
        // The full name is needed because the CRM Profile imported here has the same simple name.
        com.selvizo.android.models.selvizoStatic.Profile config = appManager.profileConfig.getProfile();
        Profile settings = new Profile();
        // Five settings, each set to its default: type, maximum Wi-Fi and mobile quality,
        // language, and auto-start of the next episode.
        settings.setType(defaultOption(config.getType().getOptions()));
        settings.setMaxWifiQuality(defaultOption(config.getMaxWifiQuality().getOptions()));
        settings.setMaxMobilQuality(defaultOption(config.getMaxMobilQuality().getOptions()));
        settings.setLanguageSettings(defaultOption(config.getLanguageSettings().getOptions()));
        settings.setAutoStartNextEpisode(defaultOption(config.getAutoStartNextEpisode().getOptions()));
        UserData userData = new UserData();
        userData.setProfile(settings);
        ProfileItem item = new ProfileItem();
        // Trimmed like the check above, so "  Kids  " is saved as "Kids".
        item.setName(nameInput.getText().toString().trim());
        item.setPicture(appManager.selectedPictureUrl);
        item.setUserData(userData);
        CrmApi.getInstance().getService().createProfile("com.selvizo.android", appManager.token, "YOUR_CRM_API_KEY", item)
                .enqueue(new Callback<CreateProfileResponse>() {
                    @Override
                    public void onResponse(Call<CreateProfileResponse> call, Response<CreateProfileResponse> response) {
                        appManager.hideLoading();
                        CreateProfileResponse body = response.body();
                        // No body gives a CRM error without a code; a body without a result passes
                        // its error code along.
                        if (body == null || body.getResult() == null) {
                            appManager.showCrmError(getActivity(), body == null ? null : body.getErrorCode());
                            return;
                        }
                        // A token in the response headers replaces the stored session token, so
                        // later calls use it.
                        if (response.headers().get("token") != null) {
                            appManager.token = response.headers().get("token");
                        }
                        // Back leaves this screen; loading was already hidden at the top of this
                        // callback.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onFailure(Call<CreateProfileResponse> call, Throwable t) {
                        // Network or parsing failures land here, with no error code to show.
                        ErrorLogger.log(t, "CreateProfile");
                        appManager.hideLoading();
                        appManager.showCrmError(getActivity(), null);
                    }
                });
    }
}
