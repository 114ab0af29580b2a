/*
 * Shows the choices for one filter field (sort, team or round_week) as a selectable list and
 * stores the picked choice in the FilterSettings singleton. The field name and title come from the
 * fragment arguments. Options and a loading flag arrive through a FilterViewModel scoped to this
 * fragment, and their observers fill the list and toggle the app loader. When options load, the
 * entry whose URL-encoded name matches the value already stored in FilterSettings is marked as
 * selected.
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
import com.selvizo.android.models.exxenapis.CustomValueItem;

import adapters.OptionsAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.FilterSettings;
import managers.AppManager;

import viewmodels.FilterViewModel;

public class FilterSubSettingsFragment extends Fragment {

    public View rootView;
    public AppManager settingsManager;

    // Views
    public ImageView backButton;
    public TextView titleText;
    public RecyclerView optionsRecycler;

    // Adapter & data
    public OptionsAdapter optionsAdapter;
    /**
     * Handed to the adapter in initViews; each change made to this list here is followed by a
     * matching adapter notify call.
     */
    public List<CustomValueItem> options = new ArrayList<>();

    // Argument keys handled via getString(R.string.*) where needed
    public String fieldName;

    // ViewModel
    public FilterViewModel viewModel;

    // Selection bundle
    public Bundle arguments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter_sub_settings, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Populate selection if it was not set from the parent
        if (viewModel.getSelectionLiveData().getValue() == null && arguments != null) {
            viewModel.getSelectionLiveData().setValue(arguments);
        }

        // Observe loading and options
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getOptionsLiveData().observe(getViewLifecycleOwner(), this::onOptionsLoaded);
    }

    public final void initViews() {
        settingsManager = AppManager.getInstance();

        // Toolbar
        backButton = rootView.findViewById(R.id.imgv_back);
        titleText = rootView.findViewById(R.id.txt_title);

        // Options list
        optionsRecycler = rootView.findViewById(R.id.recycler_filter_options);

        // Listeners
        backButton.setOnClickListener(this::onBackClicked);

        // ViewModel
        viewModel = new ViewModelProvider(this).get(FilterViewModel.class);

        // Read arguments
        arguments = getArguments();

        // Adapter
        optionsAdapter = new OptionsAdapter(getContext(), options);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        optionsRecycler.setAdapter(optionsAdapter);
        optionsAdapter.setOnItemClickListener(this::onOptionSelected);

        // Title
        if (arguments != null) {
            titleText.setText(arguments.getString(getString(R.string.setting_title_key), ""));
            // fieldName decides which FilterSettings field is read and written. Values other than
            // sort, team and round_week make both switches below throw IllegalStateException. With
            // no arguments it stays null, and those switches throw NullPointerException.
            fieldName = arguments.getString(getString(R.string.field_name_key), "");
        }
    }

    // ── Click listeners ──────────────────────────────────────────────────────

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onOptionSelected(int position) {
        // Update adapter selection
        optionsAdapter.notifyItemChanged(optionsAdapter.getSelectedPosition());
        optionsAdapter.setSelectedPosition(position);

        // Save selection to settings singleton
        switch (fieldName) {
            case "sort":
                FilterSettings.getInstance().sort = options.get(position);
                break;
            case "team":
                FilterSettings.getInstance().team = options.get(position);
                break;
            case "round_week":
                FilterSettings.getInstance().roundWeek = options.get(position);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + fieldName);
        }

        optionsAdapter.notifyItemChanged(position);
    }

    // ── ViewModel observers ──────────────────────────────────────────────────

    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            settingsManager.showLoading();
        } else {
            settingsManager.hideLoading();
        }
    }

    private void onOptionsLoaded(List<CustomValueItem> data) {
        // The old size is read before clearing, because the removal notice needs the number of
        // rows that were there.
        int oldSize = options.size();
        options.clear();
        optionsAdapter.notifyItemRangeRemoved(0, oldSize);
        // Null data leaves the list empty, and only the removal is reported.
        if (data != null) {
            options.addAll(data);

            // Find and set current selection based on fieldName
            CustomValueItem current;
            switch (fieldName) {
                case "sort":
                    current = FilterSettings.getInstance().sort;
                    break;
                case "team":
                    current = FilterSettings.getInstance().team;
                    break;
                case "round_week":
                    current = FilterSettings.getInstance().roundWeek;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + fieldName);
            }

            for (int i = 0; i < options.size(); i++) {
                // Names are compared ignoring case and the first match wins; when nothing matches,
                // the adapter keeps its previous selected position.
                if (current.getUrlEncodedName().equalsIgnoreCase(options.get(i).getUrlEncodedName())) {
                    optionsAdapter.setSelectedPosition(i);
                    break;
                }
            }

            // All new rows are announced in one range insert after the selection is set, so they
            // bind with the right row highlighted.
            optionsAdapter.notifyItemRangeInserted(0, options.size());
        }
    }
}
