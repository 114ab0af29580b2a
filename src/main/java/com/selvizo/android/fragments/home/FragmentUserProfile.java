/*
 * Shows the current profile's settings screen: picture, name, type, Wi-Fi and mobile quality
 * limits, language and auto-play of the next episode. onCreateView inflates the layout once and
 * calls initViews, which binds the views, localizes the titles, wires the click handlers, loads
 * the picture with Glide and requests the profile from the CRM service to fill the value texts and
 * the option lists. Changes are not saved here: the auto-play switch and loadProfileImage store
 * pending values in the ProfileOptions singleton, the quality and language rows hand their option
 * lists to activity-scoped ViewModels before navigating, and onResume shows any pending type,
 * quality or language value in place of the saved one. Language changes run selectLanguage, then
 * fetchAppTexts, then the SharedPreferences cache of app texts. Shared state lives in the
 * AppManager singleton, which also keeps a reference to this fragment until onDestroy.
 */
package com.selvizo.android.fragments.home;

import android.app.AlertDialog;
import com.google.gson.reflect.TypeToken;
import java.util.Map;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.selvizo.android.R;
import com.selvizo.android.models.selvizoStatic.LanguageSettings;
import com.selvizo.android.models.selvizoStatic.MaxMobileQuality;
import com.selvizo.android.models.selvizoStatic.MaxWifiQuality;
import com.selvizo.android.models.selvizoStatic.ProfileConfig;
import com.selvizo.android.models.selvizoStatic.Type;
import com.selvizo.android.models.exxencrmapis.ProfileOption;
import com.selvizo.android.models.exxencrmapis.ProfileResponseModel;
import com.selvizo.android.models.localr.GetLanguagesResponse;
import com.selvizo.android.models.localr.Language;


import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import utils.ErrorLogger;
import utils.RtlUtils;

import listeners.ConfirmDialogListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import network.ConfigApi;
import network.CrmApi;
import network.LocalrApi;

import managers.AppManager;
import managers.ProfileOptions;

import viewmodels.LanguageViewModel;
import viewmodels.MobileQualityViewModel;
import viewmodels.QualityViewModel;

/**
 * Keeps its inflated rootView across onCreateView calls, so views, listeners and the profile
 * request are set up once per fragment instance rather than each time the view is shown again.
 */
public class FragmentUserProfile extends Fragment {

    /**
     * Null until the first onCreateView; once set, later onCreateView calls reuse it and skip
     * initViews.
     */
    public View rootView; // View for Fragment

    /**
     * Both singletons are assigned at the start of initViews, so code that runs before initViews
     * sees them as null.
     */
    public AppManager appManager;
    public ProfileOptions profileOptions;

    // Views inside Fragment
    public ImageView backImage;
    public ImageView moreImage;
    /**
     * Anchored on the three-dot image; its item ids 0 and 1 must match the cases in
     * onPopupMenuItemClick.
     */
    public PopupMenu popupMenu;
    public Menu menu;
    /**
     * Filled only through Glide's CustomTarget, either from the saved profile picture or from a
     * newly selected one in loadProfileImage.
     */
    public ImageView profilePictureView; // View to hold profile picture of profile
    public ImageView editProfilePicView;
    public LinearLayout profileOptionsLayout;
    public ConstraintLayout profileNameLayout;
    public ConstraintLayout profileTypeLayout;
    public ConstraintLayout wifiQualityLayout;
    public ConstraintLayout mobileQualityLayout;
    public ConstraintLayout languageLayout;
    public ConstraintLayout autoPlayLayout;

    public TextView settingsTitle;
    public TextView profileNameTitle;
    public TextView profileNameText;
    public TextView profileTypeTitle;
    public TextView profileTypeText;
    public TextView wifiQualityTitle;
    public TextView wifiQualityText;
    public TextView mobileQualityTitle;
    public TextView mobileQualityText;
    public TextView languageTitle;
    public TextView languageText;
    public TextView autoPlayTitle;
    public SwitchCompat autoPlaySwitch;

    public ImageView profileNameArrow;
    public ImageView wifiQualityArrow;
    public ImageView mobileQualityArrow;
    public ImageView languageArrow;

    /**
     * These four option lists come from the profile config, either cached in appManager or fetched
     * in the profile response. They stay null until that finishes, and the row click handlers pass
     * them to ViewModels as they are.
     */
    public Type profileType;
    public MaxWifiQuality maxWifiQuality;
    public MaxMobileQuality maxMobileQuality;
    public LanguageSettings languageSettings;

    /**
     * Must run after rootView is inflated, because every findViewById below reads from it. It also
     * must run before anything else touches appManager or profileOptions.
     */
    public final void initViews() { // Find and initialize views and sub fragments

        // Get shared app state and pending profile changes
        appManager = AppManager.getInstance();
        // Pending, unsaved profile edits shared with the screens this fragment navigates to;
        // hasChanges() on it decides whether leaving shows a warning.
        profileOptions = ProfileOptions.getInstance();

        // We are starting to get and initialize views
        backImage = rootView.findViewById(R.id.imgv_back);
        moreImage = rootView.findViewById(R.id.img_vert);
        profilePictureView = rootView.findViewById(R.id.img_profile_picture);
        editProfilePicView = rootView.findViewById(R.id.img_edit_profile_pic);
        profileNameArrow = rootView.findViewById(R.id.img_arrow_profile_name);
        wifiQualityArrow = rootView.findViewById(R.id.img_arrow_quality_wifi);
        mobileQualityArrow = rootView.findViewById(R.id.img_arrow_quality_mobile);
        languageArrow = rootView.findViewById(R.id.img_arrow_language);
        profileOptionsLayout = rootView.findViewById(R.id.lyt_profile_options);
        profileNameLayout  = rootView.findViewById(R.id.lyt_profile_name);
        profileTypeLayout  = rootView.findViewById(R.id.lyt_profile_type);
        wifiQualityLayout  = rootView.findViewById(R.id.lyt_quality_wifi);
        mobileQualityLayout = rootView.findViewById(R.id.lyt_quality_mobile);
        languageLayout = rootView.findViewById(R.id.lyt_language);
        autoPlayLayout = rootView.findViewById(R.id.lyt_auto_play);

        settingsTitle = rootView.findViewById(R.id.txt_profile_settings);
        profileNameTitle = rootView.findViewById(R.id.txt_profile_name_title);
        profileNameText = rootView.findViewById(R.id.txt_profile_name);
        profileTypeTitle = rootView.findViewById(R.id.txt_profile_type_title);
        profileTypeText = rootView.findViewById(R.id.txt_profile_type);
        wifiQualityTitle = rootView.findViewById(R.id.txt_quality_wifi_title);
        wifiQualityText = rootView.findViewById(R.id.txt_quality_wifi);
        mobileQualityTitle = rootView.findViewById(R.id.txt_quality_mobile_title);
        mobileQualityText = rootView.findViewById(R.id.txt_quality_mobile);
        languageTitle = rootView.findViewById(R.id.txt_language_title);
        languageText = rootView.findViewById(R.id.txt_language);
        autoPlayTitle = rootView.findViewById(R.id.txt_auto_play_title);
        autoPlaySwitch = rootView.findViewById(R.id.switch_auto_play);

        // Both calls use fields found above and the current appManager.language, so they must come
        // after the view lookups.
        setTitles();
        rotateArrowsForRtl();

        // Items are added with fixed ids 0 (switch profile) and 1 (delete profile) and localized
        // labels. onPopupMenuItemClick dispatches on those ids.
        popupMenu = new PopupMenu(getContext(), moreImage);
        menu = popupMenu.getMenu();
        menu.add(0, 0, 0, appManager.getLocalizedText("Account_Profile_Submenu_Switch"));
        menu.add(0, 1, 0, appManager.getLocalizedText("Account_Profile_Submenu_Delete"));

        popupMenu.setOnMenuItemClickListener(this::onPopupMenuItemClick);

        backImage.setOnClickListener(this::onBackClicked);
        moreImage.setOnClickListener(this::showPopupMenu);
        editProfilePicView.setOnClickListener(this::onEditPictureClicked);
        profileNameLayout.setOnClickListener(this::onProfileNameClicked);
        // Referenced as a static method because the profile type row does nothing when clicked.
        profileTypeLayout.setOnClickListener(FragmentUserProfile::onProfileTypeClicked);
        wifiQualityLayout.setOnClickListener(this::onWifiQualityClicked);
        mobileQualityLayout.setOnClickListener(this::onMobileQualityClicked);
        languageLayout.setOnClickListener(this::onLanguageClicked);
        // Registered before the profile response calls setChecked, so that programmatic change
        // also reaches onAutoStartChanged. Because the new state then equals the saved value, it
        // only clears the pending auto-start option.
        autoPlaySwitch.setOnCheckedChangeListener(this::onAutoStartChanged);

        // Load current profile picture
        if (appManager.profileItem != null) {
            String url;

            if (appManager.profileItem.getPicture() != null) {
                url = appManager.profileItem.getPicture();

                if (url.contains("http://"))
                    url = url.replace("http://", "https://");
            }
            else {
                // Profiles without a picture show the default avatar served under the assets base
                // URL.
                url = AppManager.assetsBaseUrl.concat("config/image/profile_avatar/1.png");
            }

            // Circle-cropped and cached on disk in both source and resized form. onLoadCleared
            // does nothing, so the view keeps the last drawable it was given.
            Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    profilePictureView.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        // Get current profile
        if (appManager.profileItem != null && appManager.profileItem.getId() != 0) {
            // Every path through both callbacks below ends in hideLoading, including the early
            // returns and the nested config request.
            appManager.showLoading();
            // Retrofit delivers these callbacks on the main thread, so they can update views
            // directly, but the fragment may have been detached by then.
            CrmApi.getInstance().getService().getProfile(
                            "com.selvizo.android",
                            appManager.token,
                            "YOUR_CRM_APP_KEY",
                            appManager.profileItem.getId())
                    .enqueue(new Callback<ProfileResponseModel>() {
                        @Override
                        public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {

                            // The server can return a fresh token in the response headers; storing
                            // it in appManager makes later requests send the new one.
                            if (response.headers().get("token") != null) {
                                appManager.token = response.headers().get("token");
                            }

                            // Sanity check to continue
                            if (getActivity() == null) { appManager.hideLoading(); return; }
                            if (getContext() == null) { appManager.hideLoading(); return; }

                            // Stop when another fragment is on top of the nav host
                            Fragment current = null;
                            Fragment navHostFragment;

                            // The first child of the nav host's fragment manager is taken as the
                            // destination on screen.
                            navHostFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

                            if (navHostFragment != null)
                                if (!navHostFragment.getChildFragmentManager().getFragments().isEmpty())
                                    current = navHostFragment.getChildFragmentManager().getFragments().get(0);

                            // Drops the response when another destination is on top. If the nav
                            // host or its child list is missing, current stays null and processing
                            // continues.
                            if (current != null && !(current instanceof FragmentUserProfile)) { appManager.hideLoading(); return; }

                            // Check if the request was successful
                            if (response.isSuccessful() && response.body() != null) {

                                // Response is successful
                                if (response.body().getSuccess() != null)
                                    if (response.body().getSuccess()) {
                                        // The stored profile is replaced only when the body's
                                        // success flag is true. Otherwise the profile already in
                                        // appManager is what gets displayed below.
                                        appManager.profileItem = response.body().getResult();
                                    }

                                // Each saved value is shown through getLocalizedText with its key,
                                // so the text follows the current app language.
                                profileNameText.setText(appManager.getLocalizedText(appManager.profileItem.getName()));
                                profileTypeText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getType().getKey()));
                                wifiQualityText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getMaxWifiQuality().getKey()));
                                mobileQualityText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getMaxMobilQuality().getKey()));
                                languageText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getLanguageSettings().getKey()));
                                // Checked only when the stored string equals "true" ignoring case,
                                // e.g. "TRUE" checks it and "false" leaves it unchecked.
                                autoPlaySwitch.setChecked(appManager.profileItem.getUserData().getProfile().getAutoStartNextEpisode().getValue().equalsIgnoreCase("true"));

                                // Let's get profile config items from ProfileConfig object in appManager
                                if (appManager.profileConfig != null) {
                                    // The loader is hidden here only when no second request is
                                    // needed; otherwise the config callbacks hide it.
                                    appManager.hideLoading();

                                    profileType = appManager.profileConfig.getProfile().getType();
                                    maxWifiQuality = appManager.profileConfig.getProfile().getMaxWifiQuality();
                                    maxMobileQuality = appManager.profileConfig.getProfile().getMaxMobilQuality();
                                    languageSettings = appManager.profileConfig.getProfile().getLanguageSettings();
                                }
                                else { // ProfileConfig object is null so we need to load it again
                                    ConfigApi.getInstance().getService().getProfileConfig(appManager.configKey)
                                            .enqueue(new Callback<ProfileConfig>() {
                                                @Override
                                                public void onResponse(Call<ProfileConfig> call, Response<ProfileConfig> response) {
                                                    // Hidden before the success check so the loader ends
                                                    // whatever the config request returns.
                                                    appManager.hideLoading();

                                                    // Check if the request was successful
                                                    if (response.isSuccessful() && response.body() != null) {

                                                        // On an unsuccessful config response these fields
                                                        // stay null, and the quality and language rows then
                                                        // pass null to their ViewModels.
                                                        profileType = response.body().getProfile().getType();
                                                        maxWifiQuality = response.body().getProfile().getMaxWifiQuality();
                                                        maxMobileQuality = response.body().getProfile().getMaxMobilQuality();
                                                        languageSettings = response.body().getProfile().getLanguageSettings();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ProfileConfig> call, Throwable t) {
                                                    appManager.hideLoading();

                                                    Log.e("selvizoAssets_GetConfig", String.valueOf(t.getMessage()));
                                                }
                                            });
                                }

                            }
                            else { // Response was not successful

                                // A body carrying an error code gets a code-specific message;
                                // otherwise the default error text is shown.
                                if (response.body() != null && response.body().getErrorCode() != null) {
                                    appManager.hideLoading();

                                    // The lookup key is the fixed prefix plus the code, e.g. code
                                    // "E1" looks up "Error_CRM_Popup_Text_ErrorCode_E1".
                                    String locError = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode()));

                                    // Without a translation for the error code, fall back to the message for the code
                                    if (locError.equals("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode())))
                                        locError = appManager.getErrorMessage(response.body().getErrorCode());

                                    // Both error dialogs use the default localized title and
                                    // button and the shared dialogStyle.
                                    appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), locError, appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                                } else {
                                    appManager.hideLoading();

                                    appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProfileResponseModel> call, Throwable t) {
                            // Hidden first, so the loader stops even when the fragment has been
                            // detached.
                            appManager.hideLoading();

                            // Sanity check to continue
                            if (getActivity() == null) return;
                            if (getContext() == null) return;

                            // Find the fragment on top of the nav host when request has failed
                            Fragment current = null;
                            Fragment navHostFragment;

                            // Uses the same top-destination lookup as onResponse.
                            navHostFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

                            if (navHostFragment != null)
                                if (!navHostFragment.getChildFragmentManager().getFragments().isEmpty())
                                    current = navHostFragment.getChildFragmentManager().getFragments().get(0);

                            // Show the error only while this fragment is on top
                            if (current instanceof FragmentUserProfile) {
                                // Unlike onResponse, a null current here shows no dialog; the
                                // dialog needs this fragment to be the visible destination.
                                appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                            }

                            // The failure is logged whether or not a dialog was shown.
                            ErrorLogger.log(t, "GetFromUri");
                        }
                    });
        }

    } // End of initViews

    /**
     * Handles the two popup items by id. With pending edits, a confirm dialog appears first.
     * Confirming clears ProfileOptions and navigates; declining dismisses and stays. Without
     * pending edits it navigates straight away. Returns true for ids 0 and 1 and false for any
     * other id.
     */
    private boolean onPopupMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case 0: // Switch

                if (profileOptions.hasChanges()) {
                    appManager.showConfirmDialog(getActivity(), appManager.getLocalizedText("Account_Profile_Update_Warning_Title"),
                            appManager.getLocalizedText("Account_Profile_Update_Warning_Message"), appManager.getLocalizedText("Account_Profile_Update_Warning_Yes"),
                            appManager.getLocalizedText("Account_Profile_Update_Warning_No"), new ConfirmDialogListener() {
                                @Override
                                public void onNegativeClick(AlertDialog dialog, View view) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositiveClick(AlertDialog dialog, View view) {
                                    dialog.dismiss();
                                    // Cleared before navigating so the discarded edits do not
                                    // appear on the next profile screen.
                                    profileOptions.clear();
                                    Navigation.findNavController(rootView).navigate(R.id.action_fragmentUserProfile_to_profileChooserFragment);
                                }
                            });
                }
                else {
                    Navigation.findNavController(rootView).navigate(R.id.action_fragmentUserProfile_to_profileChooserFragment);
                }

                return true;
            // Same warning flow as the switch case, but it leads to the delete-profile
            // destination.
            case 1: // Delete

                if (profileOptions.hasChanges()) {
                    appManager.showConfirmDialog(getActivity(), appManager.getLocalizedText("Account_Profile_Update_Warning_Title"),
                            appManager.getLocalizedText("Account_Profile_Update_Warning_Message"), appManager.getLocalizedText("Account_Profile_Update_Warning_Yes"),
                            appManager.getLocalizedText("Account_Profile_Update_Warning_No"), new ConfirmDialogListener() {
                                @Override
                                public void onNegativeClick(AlertDialog dialog, View view) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositiveClick(AlertDialog dialog, View view) {
                                    dialog.dismiss();
                                    profileOptions.clear();
                                    Navigation.findNavController(rootView).navigate(R.id.action_fragmentUserProfile_to_deleteProfileFragment);
                                }
                            });
                }
                else {
                    Navigation.findNavController(rootView).navigate(R.id.action_fragmentUserProfile_to_deleteProfileFragment);
                }

                return true;
            // An unknown id is reported as unhandled so the menu's default handling can take it.
            default:
                return false;
        }
    }

    private void onBackClicked(View view) {

        // Delegates to the activity's back handling, so it behaves like the system back button.
        getActivity().onBackPressed();
    }

    private void showPopupMenu(View view) {

        popupMenu.show();
    }

    private void onEditPictureClicked(View view) {

        // Picture selection happens on another destination; the result returns through
        // appManager.selectedPictureUrl and loadProfileImage.
        Navigation.findNavController(rootView).navigate(R.id.action_fragmentUserProfile_to_selectProfileImage);
    }

    private void onProfileNameClicked(View view) {

        // After the name is edited and this fragment's view is shown again, onCreateView's reuse
        // branch puts the new name in the text.
        Navigation.findNavController(rootView).navigate(R.id.action_fragmentUserProfile_to_editProfileNameFragment);
    }

    public static void onProfileTypeClicked(View view) {
        // No action
    }

    private void onWifiQualityClicked(View view) {

        // Scoped to the activity so the quality destination gets the same ViewModel instance and
        // reads the options set here.
        QualityViewModel model = new ViewModelProvider(requireActivity()).get(QualityViewModel.class);

        // maxWifiQuality is null until the profile config has loaded, and it is passed on as it
        // is.
        model.setOptions(maxWifiQuality);
        Navigation.findNavController(view).navigate(R.id.action_fragmentUserProfile_to_updateQualityWifiFragment);
    }

    private void onMobileQualityClicked(View view) {

        // Same hand-off as the Wi-Fi row, using the mobile quality options.
        MobileQualityViewModel model = new ViewModelProvider(requireActivity()).get(MobileQualityViewModel.class);

        model.setOptions(maxMobileQuality);
        Navigation.findNavController(view).navigate(R.id.action_fragmentUserProfile_to_updateQualityMobileFragment);
    }

    private void onLanguageClicked(View view) {

        // Same hand-off pattern for the language options list.
        LanguageViewModel model = new ViewModelProvider(requireActivity()).get(LanguageViewModel.class);

        model.setOptions(languageSettings);
        Navigation.findNavController(view).navigate(R.id.action_fragmentUserProfile_to_updateLanguageFragment);
    }

    /**
     * Records a pending auto-start change only when the switch differs from the saved value. With
     * saved "false", checking stores ("..._Yes", "true"); unchecking again matches "false" and
     * clears the pending option. Because && binds tighter than ||, the test reads (checked and
     * saved true) or (unchecked and saved false).
     */
    private void onAutoStartChanged(CompoundButton btnView, boolean isChecked) {

        if (isChecked && appManager.profileItem.getUserData().getProfile().getAutoStartNextEpisode().getValue().equalsIgnoreCase("true") ||
                !isChecked && appManager.profileItem.getUserData().getProfile().getAutoStartNextEpisode().getValue().equalsIgnoreCase("false")) {
            // Same as the saved value, so there is no pending change
            ProfileOptions.getInstance().autoStartNextEpisode = null;
            return;
        }

        ProfileOption option;

        if (isChecked) {
            option = new ProfileOption("Profile_Config_Auto_Start_Next_Episode_Yes", "true");
        }
        else {
            option = new ProfileOption("Profile_Config_Auto_Start_Next_Episode_No", "false");
        }

        ProfileOptions.getInstance().autoStartNextEpisode = option;
    }

    /**
     * Loads the app texts for loc and applies them. On success the texts are cached and used. On a
     * null body or a failed call, the cached texts for appManager.language are used instead. The
     * language is then saved, the locale applied and the value texts refreshed; the titles from
     * setTitles are not re-set here.
     */
    public final void fetchAppTexts(String loc) { // Fetches app texts for the given language

        appManager.showLoading();

        // The language code is lowercased for the request, e.g. "DE" becomes "de".
        LocalrApi.getInstance().getService().getAppTexts(
                        appManager.config.getServices().getLocalrAppId(),
                        loc.toLowerCase())
                .enqueue(new Callback<Map<String, String>>() {
                    @Override
                    public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {

                        appManager.hideLoading();

                        // The activity is needed for SharedPreferences and applyLocale, so the
                        // response is dropped without one.
                        if (getActivity() == null) return;

                        // response.body() is null for an unsuccessful response, which leads to the
                        // cache fallback below.
                        appManager.translations = response.body();

                        // saveAppTexts returns early when translations is null, so an empty
                        // response never overwrites the cached texts. The cache file is chosen by
                        // appManager.language at this moment.
                        saveAppTexts();

                        // Fall back to cached texts
                        if (appManager.translations == null) {
                            loadCachedAppTexts();
                        }

                        saveLanguage();
                        appManager.applyLocale(getActivity());

                        profileNameText.setText(appManager.getLocalizedText(appManager.profileItem.getName()));
                        profileTypeText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getType().getKey()));
                        wifiQualityText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getMaxWifiQuality().getKey()));
                        mobileQualityText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getMaxMobilQuality().getKey()));
                        languageText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getLanguageSettings().getKey()));
                    }

                    @Override
                    public void onFailure(Call<Map<String, String>> call, Throwable t) {

                        appManager.hideLoading();

                        Log.e("Export", String.valueOf(t.getMessage()));
                        t.printStackTrace();

                        // With nothing cached, translations ends up null and the method stops
                        // before saving the language or touching the locale.
                        loadCachedAppTexts();

                        // Sanity check to continue
                        if (appManager.translations == null) {
                            return;
                        }

                        saveLanguage();
                        appManager.applyLocale(getActivity());

                        profileNameText.setText(appManager.getLocalizedText(appManager.profileItem.getName()));
                        profileTypeText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getType().getKey()));
                        wifiQualityText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getMaxWifiQuality().getKey()));
                        mobileQualityText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getMaxMobilQuality().getKey()));
                        languageText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getLanguageSettings().getKey()));
                    }
                });
    }

    /**
     * Reads the JSON map cached by saveAppTexts. The preference file is the prefix plus the
     * lowercased language, e.g. "app_texts_de" for "DE", or "app_texts_dev_de" in developer mode.
     * When nothing is stored, Gson parses the empty default to null, so translations becomes null,
     * which fetchAppTexts checks.
     */
    public final void loadCachedAppTexts() {
        // ReLoad AppTexts
        String prefName = "app_texts_";

        if (AppManager.devMode) { // If this variable is true we are in developer mode
            prefName = "app_texts_dev_";
        }

        Gson gson = new Gson();
        // Needs an attached activity and a non-null appManager.language.
        SharedPreferences prefs = getActivity().getSharedPreferences(prefName.concat(appManager.language.toLowerCase()), Context.MODE_PRIVATE);
        String appTextsJsonString = prefs.getString("AppTexts", ""); // Returns empty string for the key "AppTexts" if does not exists
        appManager.translations = gson.fromJson(appTextsJsonString, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * Writes the current translations as one JSON string under "AppTexts". It uses the same file
     * naming as loadCachedAppTexts, so a later load for the same language and mode reads it back.
     * apply() writes asynchronously.
     */
    public final void saveAppTexts() {

        if (appManager.translations == null) return;

        String prefName = "app_texts_";

        if (AppManager.devMode) { // If this variable is true we are in developer mode
            prefName = "app_texts_dev_";
        }

        SharedPreferences.Editor editor = getActivity().getSharedPreferences(prefName.concat(appManager.language.toLowerCase()), Context.MODE_PRIVATE).edit();
        Gson g = new Gson();
        String json = g.toJson(appManager.translations);
        editor.putString("AppTexts", json);
        editor.apply();
    }

    /**
     * Flips the back button and row arrows by 180 degrees for right-to-left languages, so they
     * point the right way. Left-to-right languages keep the layout's rotation.
     */
    public final void rotateArrowsForRtl() {

        if (RtlUtils.isRtl(appManager.language)) {
            backImage.setRotation(180f);
            profileNameArrow.setRotation(180f);
            wifiQualityArrow.setRotation(180f);
            mobileQualityArrow.setRotation(180f);
            languageArrow.setRotation(180f);
        }
    }

    /**
     * Fetches the available languages and picks the one whose abbreviation matches the argument
     * ignoring case, e.g. "de" matches a server entry "DE". appManager.language then takes the
     * server's spelling. If there is no match, the first listed language is used. An unsuccessful
     * response or failure leaves the language unchanged and fetches no texts.
     */
    public final void selectLanguage(String language) {

        LocalrApi.getInstance().getService().getLanguages(
                        appManager.config.getServices().getLocalrAppId(),
                        appManager.languagesKey)
                .enqueue(new Callback<GetLanguagesResponse>() {
                    @Override
                    public void onResponse(Call<GetLanguagesResponse> call, Response<GetLanguagesResponse> response) {

                        appManager.hideLoading();

                        if (response.isSuccessful() && response.body() != null) {

                            if (response.body().isSuccess() && response.body().getResult() != null) {

                                for (Language lang : response.body().getResult()) {
                                    if (lang.getLanguageAbbreviaton().equalsIgnoreCase(language)) {
                                        appManager.language = lang.getLanguageAbbreviaton();
                                        // Returns at once so the first-entry fallback below runs
                                        // only when no entry matched.
                                        fetchAppTexts(appManager.language);
                                        return;
                                    }
                                }


                                // Following lines execute only if requested language abb is not found in result, we use the first one in the list as default language
                                appManager.language = response.body().getResult().get(0).getLanguageAbbreviaton();
                                fetchAppTexts(appManager.language);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetLanguagesResponse> call, Throwable t) {

                        appManager.hideLoading();

                        Log.e("GetLanguages", String.valueOf(t.getMessage()));
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Stores the chosen language abbreviation in the "login" preferences under "pref_lang_abbr",
     * outside the per-language text caches.
     */
    public final void saveLanguage() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.putString("pref_lang_abbr", appManager.language);
        editor.apply();
    }

    /**
     * Shows the picture picked on the selection screen and records its URL as the pending picture.
     * It does nothing if initViews has not yet set appManager or if no URL has been selected.
     */
    public void loadProfileImage() {

        if (appManager == null) return;
        // An empty URL means no picture has been chosen.
        if (appManager.selectedPictureUrl.length() <= 0) return;

        // Load new selected picture
        ProfileOptions.getInstance().picture = appManager.selectedPictureUrl;
        String url = appManager.selectedPictureUrl;

        // Same Glide setup as the initial load, but the URL is used as given without the HTTPS
        // rewrite.
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                profilePictureView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Only the fixed row titles are set; the value texts are filled from the profile response,
     * fetchAppTexts and onResume.
     */
    public final void setTitles() { // Set existing titles according to already chosen language

        settingsTitle.setText(appManager.getLocalizedText("Account_Profile_Page_Title"));
        profileNameTitle.setText(appManager.getLocalizedText("Account_Profile_Name"));
        profileTypeTitle.setText(appManager.getLocalizedText("Profile_Config_Type"));
        wifiQualityTitle.setText(appManager.getLocalizedText("Profile_Config_Max_Wifi_Quality"));
        mobileQualityTitle.setText(appManager.getLocalizedText("Profile_Config_Max_Mobil_Quality"));
        languageTitle.setText(appManager.getLocalizedText("Profile_Config_Language_Settings"));
        autoPlayTitle.setText(appManager.getLocalizedText("Profile_Config_Auto_Start_Next_Episode"));
    }

    /**
     * The first call inflates, runs initViews and registers this fragment with appManager. Later
     * calls return the same rootView and only put the stored profile name into the name text,
     * unlocalized.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fragment_user_profile, container, false);

            initViews();

            // Lets other code reach this fragment through appManager; onDestroy clears the
            // reference.
            appManager.userProfileFragment = this;

            // No current profile to show
            if (appManager.profileItem == null) return rootView;
        }
        else { // Just for changing profile name on fragment

            profileNameText.setText(appManager.profileItem.getName());
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the singleton stops referring to a destroyed fragment.
        appManager.userProfileFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (appManager.profileItem == null) return;

        if (profileOptions.type != null) {
            profileTypeText.setText(appManager.getLocalizedText(profileOptions.type.getKey()));
        }
        else {
            profileTypeText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getType().getKey()));
        }

        if (profileOptions.wifiQuality != null) {
            wifiQualityText.setText(appManager.getLocalizedText(profileOptions.wifiQuality.getKey()));
        }
        else {
            wifiQualityText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getMaxWifiQuality().getKey()));
        }

        if (profileOptions.mobileQuality != null) {
            mobileQualityText.setText(appManager.getLocalizedText(profileOptions.mobileQuality.getKey()));
        }
        else {
            mobileQualityText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getMaxMobilQuality().getKey()));
        }

        if (profileOptions.languageSettings != null) {
            languageText.setText(appManager.getLocalizedText(profileOptions.languageSettings.getKey()));
        }
        else {
            languageText.setText(appManager.getLocalizedText(appManager.profileItem.getUserData().getProfile().getLanguageSettings().getKey()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
} //End of FragmentUserProfile
