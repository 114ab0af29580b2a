/*
 * Lists the places where downloads can be stored and saves the user's choice. bindViews fills the
 * options list with two pairs, each a stored key and its localized label, and hands the list to an
 * OptionListAdapter of the location type. Tapping a row saves that row's key under the "location"
 * preference and makes every row rebind. Because bindViews runs only when rootView is first
 * inflated, the two options are added to the list once per fragment instance.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;

import adapters.OptionListAdapter;

import java.util.ArrayList;
import java.util.List;

import managers.AppManager;

import utils.RtlUtils;

public class DownloadLocationSettingsFragment extends Fragment {

    /**
     * Assigned in bindViews, which runs in onCreateView, so onStart can use it.
     */
    public AppManager          settings;
    public View                rootView;
    public ImageView           backButton;
    public TextView            titleText;
    public TextView            infoText;
    public RecyclerView        settingsList;
    public OptionListAdapter   adapter;
    /**
     * Each pair holds the saved key first and the displayed label second; the adapter shares this
     * same list.
     */
    public List<Pair<String, String>> options;

    public DownloadLocationSettingsFragment() {
        // Created empty here and filled in bindViews, so it is never null when the adapter is
        // built.
        options = new ArrayList<>();
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view skips bindViews, which also keeps the options from being
        // appended a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_download_location_settings, container, false);
            bindViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the loading indicator that may still be showing from the screen that opened this
        // one.
        settings.hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // -------------------------------------------------------------------------
    // Bind
    // -------------------------------------------------------------------------

    public final void bindViews() {
        settings = AppManager.getInstance();

        backButton   = rootView.findViewById(R.id.imgv_back);
        titleText    = rootView.findViewById(R.id.txt_download_location);
        infoText     = rootView.findViewById(R.id.txt_download_location_info);
        settingsList = rootView.findViewById(R.id.recycler_settings);

        // Back leaves through the activity's back handling.
        backButton.setOnClickListener(v -> onBackClicked(v));

        titleText.setText(settings.getLocalizedText("Account_Dlnp_Location"));
        infoText.setText(settings.getLocalizedText("Account_Dlnp_Location_Info"));

        // Must run after backButton is found and settings is set, since it rotates the one using
        // the language from the other.
        applyRtl();

        settingsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The first value is what gets saved, e.g. choosing the second row stores "sd_card".
        options.add(new Pair<>("internal_storage", settings.getLocalizedText("Account_Dlnp_Location_Internal")));
        options.add(new Pair<>("sd_card",          settings.getLocalizedText("Account_Dlnp_Location_SD")));

        // The adapter receives the list itself, so the two pairs above must be added before it is
        // attached.
        adapter = new OptionListAdapter(getContext(), options, OptionListAdapter.TYPE_LOCATION);
        settingsList.setAdapter(adapter);
        adapter.setOnOptionClickListener((x, y) -> onLocationSelected(x, y));
    }

    public final void applyRtl() {
        // In a right-to-left language the back arrow is turned 180 degrees.
        if (RtlUtils.isRtl(settings.language)) {
            backButton.setRotation(180);
        }
    }

    // -------------------------------------------------------------------------
    // Events
    // -------------------------------------------------------------------------

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onLocationSelected(Pair<String, String> pair, int index) {
        // Only the key (pair.first) is saved; the label and the row index are not used.
        settings.savePreference(getActivity(), "location", pair.first);
        // Rebinds every row after the save, so the list is redrawn with the new choice.
        adapter.notifyDataSetChanged();
    }
}
