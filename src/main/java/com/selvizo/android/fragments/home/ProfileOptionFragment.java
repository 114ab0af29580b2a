/*
 * Shows one profile setting's options as a tappable list and keeps the user's choice as a pending
 * change. onCreateView builds the layout once and caches it. onViewCreated then calls the
 * subclass's observeOptions, whose observer passes each option list to showOptions. showOptions
 * refills the shared list, makes a new adapter and preselects the pending value, falling back to
 * the saved one; a tap goes through onOptionSelected into setPendingOption. Subclasses only say
 * where the saved and pending values live and where the options come from.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.ProfileOption;
import com.selvizo.android.models.selvizoStatic.Option;

import java.util.ArrayList;
import java.util.List;

import adapters.OptionAdapter;
import managers.AppManager;
import utils.RtlUtils;

/**
 * A profile setting's options from the profile config, on the Wi-Fi quality screen's layout: as
 * there, a choice other than the profile's saved value waits in ProfileOptions.
 */
public abstract class ProfileOptionFragment extends Fragment {
    /**
     * Localization keys for the heading and the info text, fixed by each subclass's constructor.
     */
    private final String titleKey;
    private final String infoKey;

    public AppManager appManager;
    public View rootView;
    public ImageView backButton;
    public TextView titleText, infoText;
    public RecyclerView optionsList;
    public OptionAdapter adapter;
    public List<Option> options = new ArrayList<>();

    protected ProfileOptionFragment(String titleKey, String infoKey) {
        this.titleKey = titleKey;
        this.infoKey = infoKey;
    }

    /**
     * The profile's saved value of this setting.
     */
    protected abstract ProfileOption savedOption();

    /**
     * Null when nothing differs from the saved value; showOptions prefers it over savedOption when
     * preselecting.
     */
    protected abstract ProfileOption pendingOption();

    protected abstract void setPendingOption(ProfileOption option);

    /**
     * Hands the options that the profile settings put in the view model to showOptions.
     */
    protected abstract void observeOptions();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is made only once per instance and later calls return it as it is, so the
        // texts, the RTL rotation and the back listener are never set twice.
        if (rootView == null) {
            appManager = AppManager.getInstance();
            rootView = inflater.inflate(R.layout.fragment_update_quality_wifi, container, false);
            backButton = rootView.findViewById(R.id.imgv_back);
            titleText = rootView.findViewById(R.id.txt_quality_wifi);
            infoText = rootView.findViewById(R.id.txt_quality_wifi_decription);
            optionsList = rootView.findViewById(R.id.recycler_qualities_wifi);
            titleText.setText(appManager.getLocalizedText(titleKey));
            infoText.setText(appManager.getLocalizedText(infoKey));
            if (RtlUtils.isRtl(appManager.language)) {
                backButton.setRotation(180f);
            }
            backButton.setOnClickListener(v -> getActivity().onBackPressed());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeOptions();
    }

    protected void showOptions(List<Option> model) {
        options.clear();
        if (model != null) {
            options.addAll(model);
        }
        adapter = new OptionAdapter(getContext(), options, OptionAdapter.DEFAULT_STYLE);
        ProfileOption pending = pendingOption() != null ? pendingOption() : savedOption();
        for (int i = 0; pending != null && i < options.size(); i++) {
            // Keys match ignoring case and the first match wins: pending key "HD" against option
            // keys ["SD", "hd"] selects position 1. With no match, or with neither a pending nor a
            // saved value, no position is set.
            if (options.get(i).getLocalrKey().equalsIgnoreCase(pending.getKey())) {
                adapter.setSelectedPosition(i);
                break;
            }
        }
        optionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        optionsList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onOptionSelected);
    }

    private void onOptionSelected(Option option, int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        ProfileOption selected = new ProfileOption(option.getLocalrKey(), option.getName());
        // Picking the saved value stores null, so only a real change stays pending: with saved
        // "HD", tapping "hd" leaves nothing pending and tapping "SD" stores SD.
        setPendingOption(selected.getKey().equalsIgnoreCase(savedOption().getKey()) ? null : selected);
    }
}
