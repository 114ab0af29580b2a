/*
 * Lists the download video quality choices and saves the one the user picks. bindViews builds five
 * options, each a stored key paired with its localized label, in a fixed order from "always_ask"
 * down to "low", and attaches them to an OptionListAdapter of the quality type. Tapping a row
 * saves its key under the "video_quality" preference and makes every row rebind. Since bindViews
 * runs only when rootView is first inflated, the list is filled once per fragment instance.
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

public class DownloadQualitySettingsFragment extends Fragment {

    /**
     * Assigned in bindViews during onCreateView, before onStart reads it.
     */
    public AppManager              settings;
    public View                    rootView;
    public ImageView               backButton;
    public TextView                titleText;
    public TextView                infoText;
    public RecyclerView            settingsList;
    public OptionListAdapter       adapter;
    /**
     * Shared with the adapter; the first value of each pair is the saved key and the second is the
     * label shown.
     */
    public List<Pair<String, String>> options;

    public DownloadQualitySettingsFragment() {
        // Starts empty so bindViews can append to it; it is never null when the adapter is built.
        options = new ArrayList<>();
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned without rebinding, so the five options are never appended
        // twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_download_quality_settings, container, false);
            bindViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides any loading indicator left from the screen that opened this one.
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
        titleText    = rootView.findViewById(R.id.txt_download_quality);
        infoText     = rootView.findViewById(R.id.txt_download_quality_info);
        settingsList = rootView.findViewById(R.id.recycler_settings);

        titleText.setText(settings.getLocalizedText("Account_Dlnp_Quality"));
        infoText.setText(settings.getLocalizedText("Account_Dlnp_Quality_Info"));

        // Runs after settings and backButton are set, because it reads the language and rotates
        // the button.
        applyRtl();

        backButton.setOnClickListener(v -> onBackClicked(v));

        settingsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The order here is the row order on screen; "always_ask" is row 0 and "low" is row 4.
        options.add(new Pair<>("always_ask", settings.getLocalizedText("Account_Dlnp_Quality_AlwaysAsk")));
        options.add(new Pair<>("highest",    settings.getLocalizedText("Account_Dlnp_Quality_Highest")));
        options.add(new Pair<>("high",       settings.getLocalizedText("Account_Dlnp_Quality_High")));
        options.add(new Pair<>("medium",     settings.getLocalizedText("Account_Dlnp_Quality_Medium")));
        options.add(new Pair<>("low",        settings.getLocalizedText("Account_Dlnp_Quality_Low")));

        // The options must all be in the list before it is handed to the adapter and attached.
        adapter = new OptionListAdapter(getContext(), options, OptionListAdapter.TYPE_QUALITY);
        settingsList.setAdapter(adapter);
        adapter.setOnOptionClickListener((x, y) -> onQualitySelected(x, y));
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

    private void onQualitySelected(Pair<String, String> pair, int index) {
        // Saves only the key, e.g. tapping row 2 stores "high"; the index argument is ignored.
        settings.savePreference(getActivity(), "video_quality", pair.first);
        // Rebinds all rows so the list is redrawn with the newly saved value.
        adapter.notifyDataSetChanged();
    }
}
