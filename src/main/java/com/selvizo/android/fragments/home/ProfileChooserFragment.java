/*
 * Shows the account's active profiles and lets the user select one, add one, or sign out.
 * initViews creates a fragment-scoped ProfileChooserViewModel and an adapter backed by
 * profileItemsList. onViewCreated subscribes to the profile and state LiveData and starts
 * reloadProfiles. onProfilesStateChanged switches between a shimmer placeholder and the grid, and
 * shows error dialogs whose retry reloads again. Selecting a profile stores it as JSON, updates
 * shared AppManager state and starts loading that profile. Signing out needs confirmation, with an
 * extra warning when the listener hub's queue is not empty; after that warning the sign-out is
 * left to onSessionRefresh. The fragment is registered with the listener hub only between onStart
 * and onStop.
 */
package com.selvizo.android.fragments.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.ProfileItem;
import com.selvizo.android.models.exxencrmapis.ProfilesResponse;
import com.facebook.shimmer.ShimmerFrameLayout;

import utils.RtlUtils;

import adapters.ProfilesAdapter;

import java.util.ArrayList;

import listeners.ConfirmDialogListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.DownloadManager;
import managers.FilterSettings;
import core.PurchaseEvent;
import managers.AppManager;

import listeners.ListenerEvent;
import listeners.ListenerHub;

import viewmodels.ProfileChooserViewModel;

public class ProfileChooserFragment extends Fragment implements ListenerHub.Listener {
    public AppManager appState;
    public TextView titleText, infoText;
    public RecyclerView profilesGrid;
    public ProfilesAdapter profilesAdapter;
    public Button addProfileButton;
    public View rootView;
    /**
     * The same list object is given to profilesAdapter. showProfiles clears and refills it in
     * place, so the adapter sees the new items after notifyDataSetChanged.
     */
    public ArrayList<ProfileItem> profileItemsList = new ArrayList<>();
    public ImageView backButton, exitButton;
    public ProfileChooserViewModel viewModel;
    public ShimmerFrameLayout shimmerLayout;
    public String intentStartType;
    /**
     * Set only after the user agrees to drop queued downloads; onSessionRefresh signs out only
     * while this is true.
     */
    public boolean isSigningOut = false;
    /**
     * RUNNING shows the shimmer and hides the grid. Any other status hides the shimmer and loading
     * indicator and shows the grid, and FAILED also opens an error dialog. With an error code, for
     * example 42, the text is looked up under "Error_CRM_Popup_Text_ErrorCode_42". A lookup result
     * equal to the key counts as a missing translation and falls back to getErrorMessage.
     */
    private void onProfilesStateChanged(PurchaseEvent state) {
        if (state.getStatus() == PurchaseEvent.Status.RUNNING) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            profilesGrid.setVisibility(View.GONE);
        } else {
            appState.hideLoading();
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            profilesGrid.setVisibility(View.VISIBLE);
            if (state.getStatus() == PurchaseEvent.Status.FAILED) {
                if (state.getErrorCode() != null) {
                    String key = "Error_CRM_Popup_Text_ErrorCode_" + state.getErrorCode();
                    String message = appState.getLocalizedText(key);
                    if (message.equals(key))
                        message = appState.getErrorMessage(state.getErrorCode());
                    appState.showAlertDialog(getActivity(), appState.getLocalizedText("Error_CRM_Popup_Title_Default"), message,
                            appState.getLocalizedText("Error_CRM_Popup_Button_Retry"), this::onProfileErrorRetry);
                } else {
                    appState.showAlertDialog(getActivity(), appState.getLocalizedText("Error_CRM_Popup_Title_Default"), appState.getLocalizedText("Error_CRM_Popup_Text_Default"),
                            appState.getLocalizedText("Error_CRM_Popup_Button_Retry"), this::onDefaultErrorRetry);
                }
            }
        }
    }

    /**
     * Both retry handlers close the dialog and ask the view model to load the profiles again.
     */
    private void onProfileErrorRetry(AlertDialog dialog, View view) {
        dialog.dismiss();
        viewModel.reloadProfiles();
    }

    private void onDefaultErrorRetry(AlertDialog dialog, View view) {
        dialog.dismiss();
        viewModel.reloadProfiles();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once, so initViews and its listeners are not set up again when
        // the fragment comes back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile_chooser, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and removing in onStop means hub callbacks, including
        // onSessionRefresh, reach this fragment only while it is started.
        if (appState.listenerHub != null) {
            appState.listenerHub.addListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appState.listenerHub != null) {
            appState.listenerHub.removeListener(this);
        }
    }

    @Override
    public void onEventReceived(ListenerEvent event) {
        // ignore
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers are tied to the view's lifecycle, so they are dropped when the view is
        // destroyed and added again the next time it is created. The reload then runs each time
        // the view is created.
        viewModel.getProfilesLiveData().observe(
                getViewLifecycleOwner(),
                this::showProfiles
        );
        viewModel.getStateLiveData().observe(
                getViewLifecycleOwner(),
                this::onProfilesStateChanged
        );
        viewModel.reloadProfiles();
    }

    @Override
    public void onEventUpdated(ListenerEvent event) {
        // ignore
    }

    /**
     * Keeps only active profiles. When none are active, an information dialog opens. The add
     * button is hidden once five or more active profiles are shown; for example, six profiles of
     * which four are active leave it visible.
     */
    private void showProfiles(ProfilesResponse result) {
        profileItemsList.clear();
        for (int i = 0; i < result.getResult().size(); i++) {
            if (result.getResult().get(i).getIsActive()) {
                profileItemsList.add(result.getResult().get(i));
            }
        }
        if (profileItemsList.size() < 1) {
            appState.showAlertDialog(getActivity(), appState.getLocalizedText("Error_Info_NoProfile_Title"), appState.getLocalizedText("Error_Info_NoProfile_Text"),
                    appState.getLocalizedText("Error_Info_NoProfile_Button"), appState.dialogStyle);
        }

        if (profileItemsList.size() >= 5) {
            addProfileButton.setVisibility(View.GONE);
        } else {
            addProfileButton.setVisibility(View.VISIBLE);
        }
        profilesAdapter.notifyDataSetChanged();
    }

    public final void initViews() {
        appState = AppManager.getInstance();
        // Scoped to this fragment, so its loaded data lasts only as long as the fragment does.
        viewModel = new ViewModelProvider(this)
                .get(ProfileChooserViewModel.class);
        // The id saved under "selected_profile" marks the profile highlighted in the list; it is
        // null when nothing was stored.
        SharedPreferences preferences = getActivity().getSharedPreferences("selected_profile", Context.MODE_PRIVATE);
        String profileId = preferences.getString("profile_id", null);
        profilesGrid = rootView.findViewById(R.id.grd_profiles);
        backButton = rootView.findViewById(R.id.imgv_back);
        exitButton = rootView.findViewById(R.id.imgv_exit);
        titleText = rootView.findViewById(R.id.txt_profile_choose_title);
        infoText = rootView.findViewById(R.id.txt_profile_info);
        addProfileButton = rootView.findViewById(R.id.btn_add_new_profile);
        shimmerLayout = rootView.findViewById(R.id.shimmer_profiles);
        // The placeholder starts right away, before the state LiveData reports RUNNING.
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        applyLocalizedTexts();
        profilesGrid.setLayoutManager(new LinearLayoutManager(getContext()));
        if (RtlUtils.isRtl(appState.language)) {
            exitButton.setRotation(180);
            backButton.setRotation(180);
        }
        profilesAdapter = new ProfilesAdapter(getActivity(), profileItemsList);
        profilesGrid.setAdapter(profilesAdapter);
        addProfileButton.setOnClickListener(this::onAddProfileClicked);
        if (profileId != null) {
            profilesAdapter.setSelectedProfileId(profileId);
            profilesAdapter.notifyDataSetChanged();
        }
        // intentStartType stays null when there are no arguments or no "REDIRECT" key.
        if (getArguments() != null) {
            intentStartType = getArguments().getString("REDIRECT");
        }
        profilesAdapter.setOnProfileClick(this::onProfileSelected);
        exitButton.setOnClickListener(this::onSignOutClicked);
        backButton.setOnClickListener(this::onExitBackClicked);
    }

    private void onAddProfileClicked(View view) {
        NavController navController = Navigation.findNavController(rootView);
        navController.navigate(R.id.action_profileChooserFragment_to_fragmentCreateProfileSettings);
    }

    private void onProfileSelected(ProfileItem profileItem) {
        // The shared isProfileSelecting flag makes later taps return at once after a selection has
        // started.
        if (appState.isProfileSelecting) {
            return;
        }
        appState.isProfileSelecting = true;
        appState.showLoading();
        saveSelectedProfile(profileItem);
    }

    /**
     * Writes the profile as JSON under "selectedProfile" in "last_selected_profile"; apply()
     * writes it to disk in the background. It then resets filters and cached profiles, stores the
     * profile and its type on AppManager, and loads the profile by its id turned into text.
     */
    public final void saveSelectedProfile(ProfileItem profileItem) {
        SharedPreferences preferences = requireActivity().getSharedPreferences("last_selected_profile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String selectedProfileJson = gson.toJson(profileItem);
        editor.putString("selectedProfile", selectedProfileJson);
        editor.apply();
        FilterSettings.getInstance().clear();
        appState.profileItem = profileItem;
        // Must run before profileType is reassigned below, because it compares the old type with
        // the new one. A null new type counts as changed, since equalsIgnoreCase(null) is false.
        appState.profileTypeChanged = !appState.profileType.equalsIgnoreCase(profileItem.getUserData().getProfile().getType().getValue());
        appState.cachedProfiles.clear();
        // A profile whose type value is null falls back to "yetiskin".
        appState.profileType = profileItem.getUserData().getProfile().getType().getValue() != null
                ? profileItem.getUserData().getProfile().getType().getValue()
                : "yetiskin";
        appState.loadProfile(getActivity(), String.valueOf(profileItem.getId()));
    }

    private void onSignOutClicked(View view) {
        appState.showConfirmDialog(
                getActivity(),
                appState.getLocalizedText("Account_Sign_Out_Popup_Title"),
                appState.getLocalizedText("Account_Sign_Out_Popup_Text"),
                appState.getLocalizedText("Account_Sign_Out_Popup_Confirm_AB"),
                appState.getLocalizedText("Account_Sign_Out_Popup_Cancel_AB"),
                new ConfirmDialogListener() {
                    @Override
                    public void onNegativeClick(AlertDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AlertDialog dialog, View v) {
                        dialog.dismiss();
                        if (appState.listenerHub != null) {
                            // Queued items trigger a second warning, and the return stops any
                            // sign-out here. Choosing yes clears downloads and sets isSigningOut,
                            // so the sign-out happens later in onSessionRefresh; choosing no does
                            // nothing more.
                            if (appState.listenerHub.getQueue().size() > 0) {
                                appState.showConfirmDialog(
                                        getActivity(),
                                        appState.getLocalizedText("DNP_SignOut_Abort_Warning_Title"),
                                        appState.getLocalizedText("DNP_SignOut_Abort_Warning_Message"),
                                        appState.getLocalizedText("DNP_SignOut_Abort_Warning_Button_Yes"),
                                        appState.getLocalizedText("DNP_SignOut_Abort_Warning_Button_No"),
                                        new ConfirmDialogListener() {
                                            @Override
                                            public void onNegativeClick(AlertDialog dialog, View v) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onPositiveClick(AlertDialog dialog, View view) {
                                                dialog.dismiss();
                                                appState.showLoading();
                                                DownloadManager.clearDownloads(getContext());
                                                isSigningOut = true;
                                            }
                                        }
                                );
                                return;
                            }
                            // With an empty queue, the DownloadManager signing-out flag is cleared
                            // before the immediate sign-out below.
                            DownloadManager.setSigningOut(false);
                        }
                        appState.signOut(getActivity(), getContext(), true);
                    }
                }
        );
    }

    private void onExitBackClicked(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onSessionRefresh() {
        // Runs the deferred sign-out only after the user has agreed to drop queued downloads. It
        // marks a pending sign-out on DownloadManager and shows loading before signing out.
        if (isSigningOut) {
            DownloadManager.pendingSignOut = true;
            DownloadManager.setSigningOut(true);
            appState.showLoading();
            appState.signOut(getActivity(), getContext(), true);
        }
    }

    // LANGUAGE
    public final void applyLocalizedTexts() {
        // Without loaded translations, the texts from the layout stay in place.
        if (appState.translations == null) {
            return;
        }

        titleText.setText(appState.getLocalizedText("Profile_Select_Title"));

        addProfileButton.setText(appState.getLocalizedText("Profile_Add_Another_Button"));
    }
}
