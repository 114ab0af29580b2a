/*
 * Screen that lists the content filter and sort options for a content list, showing each option's
 * current choice. It reads has_filter, has_sort and category_id from its arguments, the same keys
 * ContentsByListFragment sends, and hides the rows that do not apply. The current choices come
 * from the FilterSettings singleton. Tapping a row opens the shared sub-settings destination with
 * a bundle naming the field to edit.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.selvizo.android.R;

import managers.AppManager;
import managers.FilterSettings;

public class ContentFilterSettingsFragment extends Fragment {

    public View rootView;

    public AppManager appManager;
    public FilterSettings filterSettings;
    public ImageView backButton;
    public TextView titleText;
    public LinearLayout settingsLayout;
    public ConstraintLayout roundsLayout;
    public ConstraintLayout teamsLayout;
    public ConstraintLayout sortLayout;
    public TextView roundsTitleText;
    public TextView roundsOptionText;
    public TextView teamsTitleText;
    public TextView teamsOptionText;
    public TextView sortTitleText;
    public TextView sortOptionText;

    /**
     * These stay false when the fragment has no arguments, which hides every option row.
     */
    public boolean hasFilter = false;
    public boolean hasSort = false;
    public String categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated again each time, so initViews reruns and the current choices are
        // read from FilterSettings again when the user returns from the sub-settings screen.
        rootView = inflater.inflate(R.layout.fragment_content_filter_settings, container, false);
        initViews();

        return rootView;
    }

    public final void initViews() {
        appManager = AppManager.getInstance();
        filterSettings = FilterSettings.getInstance();

        backButton = rootView.findViewById(R.id.imgv_back);
        titleText = rootView.findViewById(R.id.txt_title);
        settingsLayout = rootView.findViewById(R.id.lyt_filter_settings);
        roundsLayout = rootView.findViewById(R.id.lyt_filter_rounds);
        teamsLayout = rootView.findViewById(R.id.lyt_filter_teams);
        sortLayout = rootView.findViewById(R.id.lyt_filter_sort);
        roundsTitleText = rootView.findViewById(R.id.txt_rounds_title);
        roundsOptionText = rootView.findViewById(R.id.txt_rounds_filter_option);
        teamsTitleText = rootView.findViewById(R.id.txt_teams_title);
        teamsOptionText = rootView.findViewById(R.id.txt_teams_filter_option);
        sortTitleText = rootView.findViewById(R.id.txt_sort_option_title);
        sortOptionText = rootView.findViewById(R.id.txt_sort_option);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            hasFilter = bundle.getBoolean("has_filter", false);
            hasSort = bundle.getBoolean("has_sort", false);
            categoryId = bundle.getString("category_id", null);
        }

        // Rounds and teams are both governed by has_filter, while sort has its own flag.
        if (!hasSort) {
            sortLayout.setVisibility(View.GONE);
        }

        if (!hasFilter) {
            roundsLayout.setVisibility(View.GONE);
            teamsLayout.setVisibility(View.GONE);
        }

        updateTexts();

        backButton.setOnClickListener(this::onBackClicked);
        roundsLayout.setOnClickListener(this::onRoundsClicked);
        sortLayout.setOnClickListener(this::onSortClicked);
        teamsLayout.setOnClickListener(this::onTeamsClicked);
    }

    public final void updateTexts() {
        // Without translations, the option values are also left unset, not only the titles.
        if (appManager.translations == null) return;

        titleText.setText(appManager.getLocalizedText("Content_Filter_Header_Title"));
        roundsTitleText.setText(appManager.getLocalizedText("Content_FilterOption_Rounds_Title"));
        teamsTitleText.setText(appManager.getLocalizedText("Content_FilterOption_Teams_Title"));
        sortTitleText.setText(appManager.getLocalizedText("Content_SortOption_Title"));

        // Each value is the name of the choice currently held in the shared FilterSettings.
        roundsOptionText.setText(filterSettings.roundWeek.getName());
        teamsOptionText.setText(filterSettings.team.getName());
        sortOptionText.setText(filterSettings.sort.getName());
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onRoundsClicked(View view) {
        Bundle bundle = new Bundle();
        // Bundle keys are read from string resources; the field name tells the sub-settings screen
        // which FilterSettings entry to edit.
        bundle.putString(getString(R.string.setting_title_key), appManager.getLocalizedText("Content_FilterOption_Rounds_Title"));
        bundle.putString(getString(R.string.category_id_key), categoryId);
        bundle.putString(getString(R.string.field_name_key), "round_week");

        openSubSettings(bundle);
    }

    private void onTeamsClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.setting_title_key), appManager.getLocalizedText("Content_FilterOption_Teams_Title"));
        bundle.putString(getString(R.string.category_id_key), categoryId);
        bundle.putString(getString(R.string.field_name_key), "team");

        openSubSettings(bundle);
    }

    private void onSortClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.setting_title_key), appManager.getLocalizedText("Content_SortOption_Title"));
        // The sort bundle carries no category id, unlike the rounds and teams bundles.
        bundle.putString(getString(R.string.field_name_key), "sort");

        openSubSettings(bundle);
    }

    public final void openSubSettings(Bundle bundle) {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                .navigate(R.id.action_contentFilterSettingsFragment_to_filterSubSettingsFragment, bundle);
    }
}
