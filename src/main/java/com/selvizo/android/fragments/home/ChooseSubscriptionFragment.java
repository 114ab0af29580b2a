/*
 * Shows the subscription offers that match the user's current billing duration and stores the
 * chosen package in the shared AppSessionProvider session. initViews builds the views, the adapter
 * and the fragment-scoped OffersViewModel. onViewCreated then observes the view model's purchase
 * state, which drives the loading overlay and error dialogs, and its offers. onOffersLoaded
 * filters the offers into the adapter's list, works out whether the purchase is an upgrade or a
 * downgrade, sets the titles and preselects a package. Continue copies the selected package into
 * the session and navigates to the payment-plan screen.
 */
package com.selvizo.android.fragments.home;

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
import com.selvizo.android.models.enums.PurchaseType;
import com.selvizo.android.models.enums.packages.DurationType;
import com.selvizo.android.models.enums.packages.RequiredActions;
import com.selvizo.android.models.exxencrmapis.OffersResponse;
import com.selvizo.android.models.exxencrmapis.PackageResult;

import utils.RtlUtils;

import adapters.PackageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import managers.AppManager;
import core.PurchaseEvent;
import managers.AppSessionProvider;

import viewmodels.OffersViewModel;

/**
 * Lists the subscription offers and stores the chosen package in the shared AppSessionProvider, where
 * the payment-plan screen reads it.
 */
public class ChooseSubscriptionFragment extends Fragment {
    /**
     * Kept across view recreation, so initViews runs once per fragment instance and later
     * onCreateView calls return the same view tree.
     */
    public View rootView;

    public ImageView backImage;
    public TextView titleText;
    public TextView subtitleText;
    public RecyclerView packagesList;
    public Button continueButton;

    public OffersViewModel packagesViewModel;

    public PackageAdapter packageAdapter;
    /**
     * The same list instance is handed to the adapter in initViews; onOffersLoaded clears and
     * refills it in place and never reassigns it.
     */
    public List<PackageResult> packages = new ArrayList<>();

    public AppManager appManager;
    /**
     * Shared session singleton: this fragment reads currentSubscription and writes offers,
     * purchaseType and selectedPackage for later screens.
     */
    public AppSessionProvider purchaseState;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_choose_subscription, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered against the view lifecycle owner, so the observers detach when the view is
        // destroyed even though rootView is retained; initViews must already have created the view
        // model.
        packagesViewModel.getState().observe(getViewLifecycleOwner(), this::onPurchaseStatusChanged);
        packagesViewModel.getOffers().observe(getViewLifecycleOwner(), this::onOffersLoaded);
    }

    public final void initViews() {
        appManager = AppManager.getInstance();
        purchaseState = AppSessionProvider.getInstance();

        backImage = rootView.findViewById(R.id.imgv_back);
        titleText = rootView.findViewById(R.id.txt_subscription_title);
        subtitleText = rootView.findViewById(R.id.txt_subscription_subtitle);
        packagesList = rootView.findViewById(R.id.grid_subscriptions);
        continueButton = rootView.findViewById(R.id.btn_continue);

        packagesViewModel = new ViewModelProvider(this).get(OffersViewModel.class);

        applyRtlLayout();

        backImage.setOnClickListener(this::onBackClicked);

        // An existing subscription puts the adapter in change-package mode with that subscription;
        // otherwise it lists packages for a new purchase.
        if (purchaseState.currentSubscription != null) {
            packageAdapter = new PackageAdapter(getContext(), packages, true, purchaseState.currentSubscription);
        } else {
            packageAdapter = new PackageAdapter(getContext(), packages, false, null);
        }
        packageAdapter.setOnPackageClickListener(this::selectPackage);

        continueButton.setOnClickListener(this::onContinueClicked);
    }

    public final void applyRtlLayout() {
        if (RtlUtils.isRtl(appManager.language)) {
            backImage.setRotation(180);
        }
    }

    public final void updateTitles() {
        // Until translations are loaded, the layout's default texts stay in place.
        if (appManager.translations == null) return;

        // purchaseType is set by onOffersLoaded just before this call; for any value other than
        // Subscription, Upgrade or Downgrade the method returns before setting the button text.
        if (purchaseState.purchaseType == PurchaseType.Subscription.getInt()) {
            titleText.setText(appManager.getLocalizedText("Subcribe_Packages_Page1_Title"));
            subtitleText.setText(appManager.getLocalizedText("Subcribe_Packages_Page1_SubTitle"));
        } else if (purchaseState.purchaseType == PurchaseType.Upgrade.getInt() || purchaseState.purchaseType == PurchaseType.Downgrade.getInt()) {
            titleText.setText(appManager.getLocalizedText("Change_Package_Page1_Title"));
            subtitleText.setVisibility(View.GONE);
        } else {
            return;
        }

        continueButton.setText(appManager.getLocalizedText("Subcribe_Packages_Page1_Action_Button"));
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void selectPackage(PackageResult result, int position) {
        // Taps on the package marked as the user's current one are ignored, so the selection can
        // never land on it.
        if (Objects.equals(result.getRequiredAction(), RequiredActions.Current.getInt())) {
            return;
        }

        packageAdapter.setSelectedPosition(position);
        // A full refresh redraws both the previously selected card and the new one.
        packageAdapter.notifyDataSetChanged();
    }

    private void onContinueClicked(View view) {
        // Position -1 means nothing is selected, so Continue does nothing.
        if (packageAdapter == null || packageAdapter.getSelectedPosition() == -1) return;

        // The adapter position indexes the filtered packages list, not the full offers list stored
        // in the session.
        purchaseState.selectedPackage = packages.get(packageAdapter.getSelectedPosition());

        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                .navigate(R.id.action_chooseSubscriptionFragment_to_choosePaymentPlanFragment);
    }

    private void onPurchaseStatusChanged(PurchaseEvent purchaseEvent) {
        // RUNNING shows the overlay; every other status hides it, and FAILED also shows an alert.
        if (purchaseEvent.getStatus() == PurchaseEvent.Status.RUNNING) {
            appManager.showLoading();
        } else if (purchaseEvent.getStatus() == PurchaseEvent.Status.FAILED) {

            appManager.hideLoading();

            // A non-empty error code is looked up as a localized key, falling back to
            // getErrorMessage; with no code the default error text is shown.
            if (purchaseEvent.getErrorCode() != null && !purchaseEvent.getErrorCode().isEmpty()) {
                String errorMessage = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + purchaseEvent.getErrorCode());
                // no translation found for this error code
                if (errorMessage.equals("Error_CRM_Popup_Text_ErrorCode_" + purchaseEvent.getErrorCode())) {
                    errorMessage = appManager.getErrorMessage(purchaseEvent.getErrorCode());
                }

                appManager.showAlertDialog(getActivity(),
                        appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        errorMessage,
                        appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        appManager.dialogStyle);
            } else {
                appManager.showAlertDialog(getActivity(),
                        appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        appManager.dialogStyle);
            }
        } else {
            appManager.hideLoading();
        }
    }

    private void onOffersLoaded(OffersResponse offersResponse) {
        // A missing response or result is ignored without touching the list or showing a dialog.
        if (offersResponse == null || offersResponse.getResult() == null)
            return;

        // Only a successful, empty result shows the no-package alert; the list keeps whatever it
        // held before.
        if (offersResponse.isSuccess() && offersResponse.getResult().isEmpty()) {
            appManager.showAlertDialog(getActivity(),
                    appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                    appManager.getLocalizedText("Error_Store_No_Package"),
                    appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                    appManager.dialogStyle);
            return;
        }

        packages.clear();

        List<PackageResult> offerPackages = offersResponse.getResult();
        purchaseState.offers = offersResponse.getResult();
        // A new subscription lists monthly offers; an existing subscription replaces this with its
        // own duration below.
        Integer durationType = DurationType.Month.getInt();
        Integer currentPackageLevel = 0;

        if (offerPackages != null) {
            if (purchaseState.currentSubscription != null) { // UPGRADE OR DOWNGRADE
                Integer currentDurationType;
                // When the subscription has a pending next period, that period's license and grade
                // take precedence over the current ones for both the duration filter and the grade
                // comparison.
                if (purchaseState.currentSubscription.getNext() != null) {
                    currentDurationType = purchaseState.currentSubscription.getNext().getLicense().getDurationType();
                    currentPackageLevel = purchaseState.currentSubscription.getNext().getPackage().getGrade();
                } else {
                    currentDurationType = purchaseState.currentSubscription.getLicense().getDurationType();
                    currentPackageLevel = purchaseState.currentSubscription.getPackage().getGrade();
                }
                durationType = currentDurationType;
            }

            for (PackageResult offerPackage : offerPackages) {
                Integer packageDuration;
                if (offerPackage.getNext() != null) {
                    packageDuration = offerPackage.getNext().getLicense().getDurationType();
                } else {
                    packageDuration = offerPackage.getLicense().getDurationType();
                }

                // Example: if the current subscription's duration type is yearly, only offers
                // whose next (or, failing that, own) license is yearly are listed.
                if (Objects.equals(packageDuration, durationType)) {
                    packages.add(offerPackage);
                }
            }
        }

        for (PackageResult packageResult : packages) {
            // A level of 0 means there is no current subscription, so purchaseType is left as is;
            // the last package whose grade differs decides the result. Example: current grade 2
            // with packages of grade 1 then 3 sets Downgrade, then Upgrade, so Upgrade remains.
            if (currentPackageLevel != 0 && currentPackageLevel < packageResult.getPackage().getGrade()) {
                purchaseState.purchaseType = PurchaseType.Upgrade.getInt();
            } else if (currentPackageLevel != 0 && currentPackageLevel > packageResult.getPackage().getGrade()) {
                purchaseState.purchaseType = PurchaseType.Downgrade.getInt();
            }
        }

        updateTitles();

        // Two or more packages are laid out in a two-column grid; zero or one uses a single-column
        // list.
        if (packages.size() >= 2) {
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            packagesList.setLayoutManager(gridLayoutManager);
        } else {
            packagesList.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        packagesList.setHasFixedSize(true);
        packagesList.setAdapter(packageAdapter);

        // DEFAULT SELECTED
        if (packageAdapter.getSelectedPosition() == -1) {
            // A selection that already exists, for example after view recreation, is kept.
            // Otherwise the first package that is not the current one is chosen; if every package
            // is current, the position stays -1 and Continue stays inactive.
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).getRequiredAction().intValue() == RequiredActions.Current.getInt()) {
                    continue;
                }
                packageAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

}
