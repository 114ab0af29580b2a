/*
 * Shows the title and HTML description of the item selected in an activity-scoped ItemViewModel,
 * with a back button that hands off to the activity's back handling. onCreateView inflates the
 * layout once and keeps it in rootView, so initViews runs only on the first call. onViewCreated
 * then wires the back button and observes the selected item, binding each emitted value to the two
 * text views. If there is no view model or no selected item, it asks the activity to go back right
 * away.
 */
package com.selvizo.android.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvizo.android.HomeActivity;
import com.selvizo.android.MainActivity;
import com.selvizo.android.R;
import com.selvizo.android.models.exxenapis.BlockListItem;

import utils.RtlUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.AppManager;

import viewmodels.ItemViewModel;

public class AgreementFragment extends Fragment {
    public View rootView;
    public AppManager appManager;
    public ImageView backButton;
    public TextView titleView;
    public TextView descriptionView;
    public ItemViewModel viewModel;
    public BlockListItem item;

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives view recreation, so a later onCreateView returns the same tree and
        // skips initViews, while onViewCreated still re-attaches the listener and observer each
        // time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_agreement, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() instanceof HomeActivity) {
            // Hosting by either activity hides the shared loading indicator; any other host leaves
            // it as it is.
            appManager.hideLoading();
        } else if (getActivity() instanceof MainActivity) {
            appManager.hideLoading();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton.setOnClickListener(view1 -> onBackClicked(view1));
        if (viewModel != null && viewModel.getSelectedItem() != null) {
            // Using the view lifecycle owner stops updates once the view is destroyed, so bindItem
            // never writes into a dead view.
            viewModel.getSelectedItem().observe(getViewLifecycleOwner(), blockListItem -> bindItem(blockListItem));
        } else {
            // Nothing to show without a selected item
            getActivity().onBackPressed();
        }
    }


    public final void initViews() {
        appManager = AppManager.getInstance();
        // Scoping to requireActivity shares one ItemViewModel with the host's other fragments,
        // which is how the selected item reaches this screen.
        viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        backButton = rootView.findViewById(R.id.imgv_back);
        titleView = rootView.findViewById(R.id.txt_agreement_title);
        descriptionView = rootView.findViewById(R.id.txt_description);
        // applyRtlRotation reads appManager.language, so it must run after appManager is assigned
        // above.
        applyRtlRotation();
    }

    private void bindItem(BlockListItem blockListItem) {
        titleView.setText(appManager.getContentTitle(blockListItem.getItem()));
        descriptionView.setText(Html.fromHtml(blockListItem.getItem().getDescription()));
    }

    public final void applyRtlRotation(){
        if (RtlUtils.isRtl(appManager.language)) {
            // A half turn mirrors the back arrow for right-to-left languages.
            backButton.setRotation(180f);
        }
    }
}
