/*
 * Shows the maximum Wi-Fi quality options, which come from an activity-scoped view model, and lets
 * the user mark one as a pending change. onCreateView inflates the layout once and initViews binds
 * the views, localized texts and back button. onViewCreated subscribes to the view model, and each
 * emitted model rebuilds the list through loadQualities. A tap moves the highlight and stores a
 * pending choice in the ProfileOptions singleton, which loadQualities reads back to restore the
 * highlight. Nothing in this class writes the profile itself.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.selvizoStatic.MaxWifiQuality;
import com.selvizo.android.models.selvizoStatic.Option;
import com.selvizo.android.models.exxencrmapis.ProfileOption;

import utils.RtlUtils;

import adapters.OptionAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.AppManager;
import managers.ProfileOptions;

import viewmodels.QualityViewModel;

public class UpdateQualityWifiFragment extends Fragment {

    public QualityViewModel viewModel;
    public AppManager appManager;
    public View rootView;
    public ImageView backButton;
    public TextView qualityTitle, qualityDescription;
    public OptionAdapter adapter;
    public RecyclerView qualitiesList;
    /**
     * Kept across model emissions, so a null model reuses the previous entries instead of emptying
     * the list.
     */
    public List<Option> options = new ArrayList<>();
    public ProfileOption selectedOption;

    private void goBack(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Called by the adapter with the tapped option and its row; notifyDataSetChanged redraws every
     * row so the old highlight is cleared.
     */
    private void onQualitySelected(Option option, int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        // Only keep a pending selection when it differs from the profile's current value
        selectedOption = new ProfileOption(option.getLocalrKey(), option.getName());
        // The comparison ignores case, so if the saved key is "HD" and the tapped key is "hd", the
        // pending choice is cleared.
        if (!selectedOption.getKey().equalsIgnoreCase(appManager.profileItem.getUserData().getProfile().getMaxWifiQuality().getKey()))
            ProfileOptions.getInstance().wifiQuality = selectedOption;
        else
            ProfileOptions.getInstance().wifiQuality = null;
    }

    /**
     * A new adapter is built on every call, so the highlight carries over between emissions only
     * through the restore step below.
     */
    private void loadQualities(MaxWifiQuality model) {
        if (model != null) {
            options.clear();
            options.addAll(model.getOptions());
        }

        adapter = new OptionAdapter(getContext(), options, OptionAdapter.DEFAULT_STYLE);

        // This restores a pending choice from an earlier visit, or else marks the profile's saved
        // value, by matching its key case-insensitively. The first match wins, and with no match
        // the adapter keeps its default selection.
        ProfileOption current = ProfileOptions.getInstance().wifiQuality != null ? ProfileOptions.getInstance().wifiQuality : appManager.profileItem.getUserData().getProfile().getMaxWifiQuality();
        if (current != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getLocalrKey().equalsIgnoreCase(current.getKey())) {
                    adapter.setSelectedPosition(i);
                    break;
                }
            }
        }
        qualitiesList.setLayoutManager(new LinearLayoutManager(getContext()));
        qualitiesList.setAdapter(adapter);
        // Every row tap goes to onQualitySelected.
        adapter.setOnItemClickListener(this::onQualitySelected);
    }

    /**
     * region Overridden Methods
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated, but
        // initViews still runs each time and rebinds the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_update_quality_wifi, container, false);
        }
        initViews();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clears the shared loading indicator each time the fragment becomes visible.
        appManager.hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoping to the activity shares one view model instance with other fragments of that
        // activity; the observer is bound to the view's lifecycle owner, so it follows each
        // recreated view.
        viewModel = new ViewModelProvider(requireActivity()).get(QualityViewModel.class);
        viewModel.getMaxWifiQuality().observe(getViewLifecycleOwner(), maxWifiQualityResult -> {
            loadQualities(maxWifiQualityResult);
        });
    }

    /**
     * endregion
     */


    /**
     * region Private Functions
     */
    public final void initViews() {
        // Must be set here, because onStart, loadQualities and onQualitySelected all read
        // appManager.
        appManager = AppManager.getInstance();
        backButton = rootView.findViewById(R.id.imgv_back);
        qualityTitle = rootView.findViewById(R.id.txt_quality_wifi);
        qualityDescription = rootView.findViewById(R.id.txt_quality_wifi_decription);
        qualitiesList = rootView.findViewById(R.id.recycler_qualities_wifi);

        rotateBackIcon();
        qualityTitle.setText(appManager.getLocalizedText("Profile_Config_Max_Wifi_Quality"));
        qualityDescription.setText(appManager.getLocalizedText("Account_Profile_Wifi_Info"));

        backButton.setOnClickListener(v -> {
            goBack(v);
        });
    }

    public final void rotateBackIcon() {
        // Mirrors the back arrow for right-to-left languages.
        if (RtlUtils.isRtl(appManager.language)) {
            backButton.setRotation(180f);
        }
    }
    /**
     * endregion
     */
}
