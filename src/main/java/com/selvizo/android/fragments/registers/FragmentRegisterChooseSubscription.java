/*
 * Lists the subscription packages whose relevant license is monthly, lets the user pick one, and
 * moves to the payment plan screen with the choice stored in the session. bindViews creates
 * OffersViewModel and a PackageAdapter over the shared packages list, which onOffersLoaded later
 * refills in place. The adapter's selected position is the only record of the user's choice;
 * selectPlan, onOffersLoaded and onStartTrialClicked all read or set it. LiveData observers
 * registered in onViewCreated feed offers to onOffersLoaded and purchase events to onStateChanged,
 * which shows the loading indicator and error dialogs.
 */
package com.selvizo.android.fragments.registers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvizo.android.R;
import com.selvizo.android.models.enums.packages.DurationType;
import com.selvizo.android.models.exxencrmapis.OffersResponse;
import com.selvizo.android.models.exxencrmapis.PackageResult;

import utils.RtlUtils;

import adapters.PackageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import core.PurchaseEvent;
import managers.AppSessionProvider;
import managers.AppManager;

import viewmodels.OffersViewModel;

public class FragmentRegisterChooseSubscription extends Fragment {

    public View rootView;
    public AppManager appConfig;
    public OffersViewModel viewModel;

    public TextView step1Text;
    public TextView step2Text;
    public TextView step3Text;
    public TextView chooseTitle;
    public TextView cancelText;
    public TextView infoText;
    public RecyclerView recyclerView;
    public Button startButton;
    public ImageView backButton;

    public List<PackageResult> packages = new ArrayList<>();
    public PackageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching rootView means bindViews, with the view model, adapter and listeners it creates,
        // runs only on the first onCreateView call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_choose_subscription, container, false);
            bindViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers are bound to the view lifecycle, so each recreated view registers fresh
        // ones and the previous ones stop when their view is destroyed.
        viewModel.getOffers().observe(getViewLifecycleOwner(), this::onOffersLoaded);
        viewModel.getState().observe(getViewLifecycleOwner(), this::onStateChanged);
    }

    public final void bindViews() {
        appConfig = AppManager.getInstance();
        viewModel = new ViewModelProvider(this).get(OffersViewModel.class);

        step1Text = rootView.findViewById(R.id.txt_step1);
        step2Text = rootView.findViewById(R.id.txt_step2);
        step3Text = rootView.findViewById(R.id.txt_step3);
        chooseTitle = rootView.findViewById(R.id.txt_choose_subscription);
        cancelText = rootView.findViewById(R.id.txt_cancel_anytime);
        infoText = rootView.findViewById(R.id.txt_sub_info);
        recyclerView = rootView.findViewById(R.id.grid_subscriptions);
        startButton = rootView.findViewById(R.id.btn_start_trial);
        backButton = rootView.findViewById(R.id.imgv_back);

        // The adapter keeps a reference to the packages list, so clearing and refilling that list
        // in onOffersLoaded changes what it shows. It is attached to the RecyclerView only once
        // offers arrive.
        adapter = new PackageAdapter(getContext(), packages, false, null);
        adapter.setOnPackageClickListener(this::selectPlan);
        backButton.setOnClickListener(this::goBack);

        applyTexts();
        rotateBackIcon();
        startButton.setOnClickListener(this::onStartTrialClicked);
    }

    public final void rotateBackIcon() {
        if (RtlUtils.isRtl(appConfig.language))
            backButton.setRotation(180f);
    }

    public final void applyTexts() {
        // With no translations loaded, all labels keep their layout defaults.
        if (appConfig.translations.isEmpty())
            return;

        step1Text.setText(appConfig.getLocalizedText("SignUp_Step1Label"));
        step2Text.setText(appConfig.getLocalizedText("SignUp_Step2Label"));
        step3Text.setText(appConfig.getLocalizedText("SignUp_Step3Label"));
        chooseTitle.setText(appConfig.getLocalizedText("SignUp2_Title"));
        cancelText.setText(appConfig.getLocalizedText("SignUp2_SubTitle"));
        infoText.setText(appConfig.getLocalizedText("SignUp2_ChargeInfo"));
        startButton.setText(appConfig.getLocalizedText("SignUp2_ActionButton"));
    }

    /**
     * The button text comes from a license-specific key; for a license id of 7 the key is
     * "License_Id_7_ActionButton". notifyDataSetChanged rebinds every row so they reflect the new
     * selected position.
     */
    private void selectPlan(PackageResult packageResult, int position) {
        adapter.setSelectedPosition(position);
        startButton.setText(appConfig.getLocalizedText("License_Id_" + packageResult.getLicense().getId() + "_ActionButton"));
        adapter.notifyDataSetChanged();
    }

    private void goBack(View view) {
        getActivity().onBackPressed();
    }

    private void onStartTrialClicked(View view) {
        // -1 means nothing is selected, so the tap does nothing.
        if (adapter == null || adapter.getSelectedPosition() == -1)
            return;

        // The selected position indexes the same packages list the adapter displays, so it picks
        // the row the user sees.
        AppSessionProvider.getInstance().selectedPackage = packages.get(adapter.getSelectedPosition());
        Navigation.findNavController(view).navigate(R.id.action_fragmentRegisterChooseSubscription_to_fragmentRegisterPaymentPlan);
    }

    /**
     * A null response or null result is ignored. A successful but empty result shows a dialog and
     * leaves the current packages untouched.
     */
    private void onOffersLoaded(OffersResponse offersResponse) {
        if (offersResponse == null || offersResponse.getResult() == null)
            return;
        if (offersResponse.isSuccess() && offersResponse.getResult().isEmpty()) {
            appConfig.showAlertDialog(getActivity(), appConfig.getLocalizedText("Error_CRM_Popup_Title_Default"), appConfig.getLocalizedText("Error_Store_No_Package"), appConfig.getLocalizedText("Error_CRM_Popup_Button_Default"), appConfig.dialogStyle);
            return;
        }

        packages.clear();

        List<PackageResult> list = offersResponse.getResult();
        // The session receives the full unfiltered offer list, while only monthly packages are
        // shown here.
        AppSessionProvider.getInstance().offers = offersResponse.getResult();
        // When a package has a next package, the next package's license duration decides whether
        // it is kept; otherwise its own license decides. Objects.equals keeps a null duration type
        // from throwing.
        for (PackageResult packageResult : list) {
            if (packageResult.getNext() != null) {
                if (Objects.equals(packageResult.getNext().getLicense().getDurationType(), DurationType.Month.getInt()))
                    packages.add(packageResult);
            } else if (Objects.equals(packageResult.getLicense().getDurationType(), DurationType.Month.getInt()))
                packages.add(packageResult);
        }
        // Two or more packages are laid out in a two-column staggered grid; zero or one use a
        // single vertical list.
        if (packages.size() >= 2) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
        // The first package is selected automatically only when nothing is selected yet, so a
        // choice already made survives a reload of offers.
        if (adapter.getSelectedPosition() == -1 && !packages.isEmpty()) {
            adapter.setSelectedPosition(0);
            startButton.setText(appConfig.getLocalizedText("License_Id_" + packages.get(0).getLicense().getId() + "_ActionButton"));
        }
    }

    /**
     * RUNNING shows the loading indicator. FAILED hides it and shows a dialog. Every other status
     * only hides it.
     */
    private void onStateChanged(PurchaseEvent event) {
        if (event.getStatus() == PurchaseEvent.Status.RUNNING) {
            appConfig.showLoading();
        } else if (event.getStatus() == PurchaseEvent.Status.FAILED) {
            appConfig.hideLoading();
            if (event.getErrorCode() != null && !event.getErrorCode().isEmpty()) {
                // A lookup that returns the key itself is treated as having no translation. For
                // error code 42 the key is "Error_CRM_Popup_Text_ErrorCode_42", and if that same
                // string comes back, getErrorMessage supplies the text instead.
                String message = appConfig.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + event.getErrorCode());
                if (message.equals("Error_CRM_Popup_Text_ErrorCode_" + event.getErrorCode()))
                    message = appConfig.getErrorMessage(event.getErrorCode());
                appConfig.showAlertDialog(getActivity(), appConfig.getLocalizedText("Error_CRM_Popup_Title_Default"), message, appConfig.getLocalizedText("Error_CRM_Popup_Button_Default"), appConfig.dialogStyle);
                return;
            }
            // When the event carries no error code, the generic default error text is shown.
            appConfig.showAlertDialog(getActivity(), appConfig.getLocalizedText("Error_CRM_Popup_Title_Default"), appConfig.getLocalizedText("Error_CRM_Popup_Text_Default"), appConfig.getLocalizedText("Error_CRM_Popup_Button_Default"), appConfig.dialogStyle);
        } else {
            appConfig.hideLoading();
        }
    }
}
