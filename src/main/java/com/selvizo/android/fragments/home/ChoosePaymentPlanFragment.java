/*
 * Lists plan choices for one package in a RecyclerView through PackageAdapter: the user's current
 * subscription first (marked Current and not selectable), then the selected package and any offers
 * of the same package with a different billing duration. The shared AppSessionProvider holds the
 * purchase state (selectedPackage, currentSubscription, offers, purchaseType, purchasingStatus,
 * purchaseStartDate), while AppManager supplies the session token, translations and dialogs.
 * Picking a row updates selectedPackage and, for subscriptions, rebuilds the charge explanation
 * from translation templates. The purchase start date is kept in the "purchase_info"
 * SharedPreferences, restored when the views are set up, and cleared after a confirmed failure
 * report. sendChangeSubscription posts a plan change to the CRM and resends it whenever the
 * transport fails.
 */
package com.selvizo.android.fragments.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.enums.PurchaseType;
import com.selvizo.android.models.enums.PurchasingStatus;
import com.selvizo.android.models.enums.packages.DurationType;
import com.selvizo.android.models.enums.packages.PackageLicenseType;
import com.selvizo.android.models.enums.packages.RequiredActions;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.selvizo.android.models.exxencrmapis.PackageResult;
import com.selvizo.android.models.exxencrmapis.request.ChangeSubscriptionRequestBody;
import com.selvizo.android.models.exxencrmapis.request.PurchaseFailRequestBody;

import adapters.PackageAdapter;

import org.joda.time.DateTime;

import utils.RtlUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import managers.AppManager;
import managers.AppSessionProvider;

import okhttp3.ResponseBody;

import network.CrmApi;

public class ChoosePaymentPlanFragment extends Fragment {
    /**
     * Cached view hierarchy: onCreateView inflates it and builds the plan list only once, so
     * packages is not duplicated when the view is shown again.
     */
    public View rootView;
    public ImageView backImage;
    public TextView subInfoText;
    public Button subscribeButton;
    public AppSessionProvider purchaseState;
    public RecyclerView plansList;
    public AppManager session;
    public TextView informationText;
    public TextView titleText;
    public TextView subtitleText;
    public PackageAdapter plansAdapter;
    /**
     * Row order matches adapter positions: the current plan (if any), the selected package, then
     * the matching offers.
     */
    public List<PackageResult> packages = new ArrayList<>();
    public Handler handler = new Handler();
    /**
     * Created in initViews, shown by the subscribe button and dismissed by reportPurchaseFailure.
     */
    public AlertDialog waitDialog;

    /**
     * With a missing, destroyed or finishing activity it returns before touching anything, so even
     * the in-memory date is kept. Otherwise it clears both copies, and apply() writes the removal
     * asynchronously.
     */
    public final void clearPurchaseStartDate() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        purchaseState.purchaseStartDate = null;

        SharedPreferences prefs = getActivity().getSharedPreferences("purchase_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("purchase_start_date");
        editor.apply();
    }

    /**
     * Reports only when the selected package needs a new Purchase and the purchase is marked
     * Started. After any answer or transport failure the status becomes Failed, but the stored
     * start date is cleared only when the body says both success and result are true.
     */
    public final void reportPurchaseFailure(PurchaseFailRequestBody purchaseFailRequestBody) {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

        if (this.purchaseState.selectedPackage.getRequiredAction() == RequiredActions.Purchase.getInt()) {
            if (this.purchaseState.purchasingStatus == PurchasingStatus.Started) {
                // Arguments are the app package name, session token, the selected package's own
                // token, the API key and the "play-in-app-purchase" purchase channel, then the
                // failure details.
                CrmApi.getInstance().getService().reportPurchaseFail(
                        "com.selvizo.android",
                        this.session.token,
                        this.purchaseState.selectedPackage.getToken(),
                        "YOUR_API_KEY", "play-in-app-purchase",
                        purchaseFailRequestBody
                ).enqueue(new Callback<CrmResponseModel>() {
                    @Override
                    public void onResponse(
                            Call<CrmResponseModel> startPurchasingCall,
                            Response<CrmResponseModel> startPurchasingResponse
                    ) {
                        purchaseState.purchasingStatus = PurchasingStatus.Failed;
                        if (startPurchasingResponse.body() != null &&
                                startPurchasingResponse.body().getSuccess() &&
                                startPurchasingResponse.body().getResult()) {
                            clearPurchaseStartDate();
                        }
                    }

                    @Override
                    public void onFailure(Call<CrmResponseModel> startPurchasingCall, Throwable throwable) {
                        purchaseState.purchasingStatus = PurchasingStatus.Failed;
                    }
                });
            }
        }
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onSubscribeClicked(View view) {
        // A position of -1 means no row is selected, so the button does nothing.
        if (this.plansAdapter.getSelectedPosition() == -1)
            return;

        if (waitDialog != null) waitDialog.show();
    }

    private void onPlanSelected(PackageResult packageResult, int index) {
        // The plan the user already has cannot be selected
        if (Objects.equals(packageResult.getRequiredAction(), RequiredActions.Current.getInt())) {
            return;
        }

        // Highlights the row and makes it the package that later purchase or change calls read
        // from the shared state.
        this.plansAdapter.setSelectedPosition(index);

        this.purchaseState.selectedPackage = packageResult;

        // Only subscriptions get a per-plan charge text; upgrade, downgrade and plan-update
        // screens keep the fixed text set in updateTitlesForPurchaseType.
        if (this.purchaseState.purchaseType == PurchaseType.Subscription.getInt()) {
            showChargeInfo(packageResult);
        }

        // Redraws every row, so both the previously selected row and the new one show their new
        // state.
        this.plansAdapter.notifyDataSetChanged();
    }

    public final void applyRtlRotation() {
        if (RtlUtils.isRtl(this.session.language)) {
            this.backImage.setRotation(180);
        }
    }

    /**
     * Builds the charge explanation from translation templates by filling the ## placeholders. A
     * trial license adds the ChargeInfo1 line before ChargeInfo2.
     */
    public final void showChargeInfo(PackageResult selectedPlan) {
        String chargeInfo = "";
        if (Objects.equals(selectedPlan.getLicense().getType(), PackageLicenseType.Trial.getInt())) {
            chargeInfo += session.getLocalizedText("Licence_Id_ChargeInfo1") + "\n";
        }
        chargeInfo += session.getLocalizedText("Licence_Id_ChargeInfo2");

        String licensEndDate = "";

        // For a trial, the date is today plus the license duration in its unit, e.g. duration 2
        // with DurationType Week gives today plus 14 days as dd.MM.yyyy. A trial with an unknown
        // unit and a Plan license both give today, and any other license type leaves the
        // placeholder empty.
        if (Objects.equals(PackageLicenseType.Trial.getInt(), selectedPlan.getLicense().getType())) {

            if (Objects.equals(DurationType.Day.getInt(), selectedPlan.getLicense().getDurationType()))
                licensEndDate = new DateTime().plusDays(selectedPlan.getLicense().getDuration()).toString("dd.MM.yyyy");
            else if (Objects.equals(DurationType.Week.getInt(), selectedPlan.getLicense().getDurationType()))
                licensEndDate = new DateTime().plusWeeks(selectedPlan.getLicense().getDuration()).toString("dd.MM.yyyy");
            else if (Objects.equals(DurationType.Month.getInt(), selectedPlan.getLicense().getDurationType()))
                licensEndDate = new DateTime().plusMonths(selectedPlan.getLicense().getDuration()).toString("dd.MM.yyyy");
            else if (Objects.equals(DurationType.Year.getInt(), selectedPlan.getLicense().getDurationType()))
                licensEndDate = new DateTime().plusYears(selectedPlan.getLicense().getDuration()).toString("dd.MM.yyyy");
            else
                licensEndDate = new DateTime().toString("dd.MM.yyyy");

        } else if (Objects.equals(PackageLicenseType.Plan.getInt(), selectedPlan.getLicense().getType())) {

            licensEndDate = new DateTime().toString("dd.MM.yyyy");

        }

        String price = "";
        String currency = "";

        // When a next period exists, its price tier is what will be charged, so it takes
        // precedence over the plan's own tier.
        if (selectedPlan.getNext() != null) {
            price = String.valueOf(selectedPlan.getNext().getPriceTier().getPrice());
            currency = selectedPlan.getNext().getPriceTier().getCurrency();
        } else {
            price = String.valueOf(selectedPlan.getPriceTier().getPrice());
            currency = selectedPlan.getPriceTier().getCurrency();
        }

        chargeInfo = chargeInfo
                .replace("##license.begining.date##", licensEndDate)
                .replace("##PriceTier.Price##", price)
                .replace("##PriceTier.Currency##", currency);

        // A duration of 3 inserts "3", while a duration of 1 inserts nothing, so the text shows
        // only the unit word; the next period's license is used when present, as for the price.
        if (selectedPlan.getNext() != null) {
            if (selectedPlan.getNext().getLicense().getDuration() != 1)
                chargeInfo = chargeInfo.replace("##License.Duration##", String.valueOf(selectedPlan.getNext().getLicense().getDuration()));
            else
                chargeInfo = chargeInfo.replace("##License.Duration##", "");

        } else {
            if (selectedPlan.getLicense().getDuration() != 1)
                chargeInfo = chargeInfo.replace("##License.Duration##", String.valueOf(selectedPlan.getLicense().getDuration()));
            else
                chargeInfo = chargeInfo.replace("##License.Duration##", "");

        }

        // The unit always comes from the plan's own license, even when a next period exists: the
        // raw numeric code replaces <PriceTier.DurationType>. Then a duration type n turns
        // ##DurationTypen## into the translation of "DurationType_n".
        chargeInfo = chargeInfo.replace("<PriceTier.DurationType>", String.valueOf(selectedPlan.getLicense().getDurationType()));

        chargeInfo = chargeInfo.replace("##DurationType" + selectedPlan.getLicense().getDurationType() + "##",
                session.getLocalizedText("DurationType_" + selectedPlan.getLicense().getDurationType()));

        subInfoText.setText(chargeInfo);
    }

    /**
     * Sets title, subtitle, button and info texts per purchaseType; a type matching no branch
     * changes only the information link text. onCreateView catches the declared ParseException.
     */
    public final void updateTitlesForPurchaseType() throws ParseException {
        if (session.translations == null) {
            return;
        }

        if (this.purchaseState.purchaseType == PurchaseType.Subscription.getInt()) {
            titleText.setText(session.getLocalizedText("Subcribe_Packages_Page2_Title"));
            subtitleText.setText(session.getLocalizedText("Subcribe_Packages_Page2_SubTitle"));
            subscribeButton.setText(session.getLocalizedText("Subcribe_Packages_ActionButton"));

            // Relies on onCreateView having set the selection to 0 or 1 before calling this.
            int selectedPlanIndex = this.plansAdapter.getSelectedPosition();
            showChargeInfo(this.packages.get(selectedPlanIndex));

        } else if (this.purchaseState.purchaseType == PurchaseType.Upgrade.getInt()) {
            titleText.setText(session.getLocalizedText("Change_Package_Page2_Title"));
            subtitleText.setVisibility(ViewGroup.GONE);
            subscribeButton.setText(session.getLocalizedText("Change_Package_ActionButton"));
            subInfoText.setText(session.getLocalizedText("Change_Package_UpGrade_ChargeInfo"));

        } else if (this.purchaseState.purchaseType == PurchaseType.Downgrade.getInt()) {
            titleText.setText(session.getLocalizedText("Change_Package_Page2_Title"));
            subtitleText.setVisibility(ViewGroup.GONE);
            subInfoText.setText(session.getLocalizedText("Change_Package_DownGrade_ChargeInfo"));
            subscribeButton.setText(session.getLocalizedText("Change_Package_ActionButton"));

        } else if (this.purchaseState.purchaseType == PurchaseType.PlanUpdate.getInt()) {
            titleText.setText(session.getLocalizedText("Change_Package_Page2_Title"));
            subtitleText.setVisibility(ViewGroup.GONE);
            subscribeButton.setText(session.getLocalizedText("Change_Package_ActionButton"));
            // Converts the subscription's expiry from the server's yyyy-MM-dd'T'hh:mm:ss form to
            // dd.MM.yyyy for the ##current.license.enddate## placeholder.
            String endDate = session.convertDateFormat("yyyy-MM-dd'T'hh:mm:ss", "dd.MM.yyyy",
                    purchaseState.currentSubscription.getSubscription().getExpireDate());
            subInfoText.setText(session.getLocalizedText("Update_Plan_ChargeInfo")
                    .replace("##current.license.enddate##", endDate));
        }
        // The legal text gets a link that navigates to the agreement screen; LinkMovementMethod is
        // what lets the clickable span receive taps.
        SpannableString informationSpanned = session.createLinkedText(getActivity(),
                session.getLocalizedText("SignUp2_InformationForm"), R.id.action_choosePaymentPlanFragment_to_agreementFragment);
        informationText.setMovementMethod(LinkMovementMethod.getInstance());
        informationText.setText(informationSpanned, TextView.BufferType.SPANNABLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_choose_payment_plan, container, false);

            initViews();

            if (this.purchaseState.currentSubscription != null) {
                // The current subscription is copied into a PackageResult marked Current so it
                // shows as the first row, which onPlanSelected refuses to select.
                PackageResult currentPlan = new PackageResult();
                currentPlan.setPackage(this.purchaseState.currentSubscription.getPackage());
                currentPlan.setLicense(this.purchaseState.currentSubscription.getLicense());
                currentPlan.setPriceTier(this.purchaseState.currentSubscription.getPriceTier());
                currentPlan.setNext(this.purchaseState.currentSubscription.getNext());
                currentPlan.setRequiredAction(RequiredActions.Current.getInt());
                packages.add(currentPlan);
            }

            // Also offer the same package with the other billing periods
            if (this.purchaseState.selectedPackage != null) {

                // Offers are kept only when they share the selected package's id and differ in
                // duration type, using the next period's license when present. For example, with a
                // monthly package P selected, offers P-yearly, P-monthly and Q-yearly add only
                // P-yearly.
                packages.add(this.purchaseState.selectedPackage);
                Integer selectedDurationType = this.purchaseState.selectedPackage.getNext() != null
                        ? this.purchaseState.selectedPackage.getNext().getLicense().getDurationType()
                        : this.purchaseState.selectedPackage.getLicense().getDurationType();
                for (int i = 0; i < this.purchaseState.offers.size(); i++) {
                    if (this.purchaseState.offers.get(i).getNext() != null) {
                        if (!Objects.equals(this.purchaseState.offers.get(i).getNext().getLicense().getDurationType(), selectedDurationType) && Objects.equals(this.purchaseState.selectedPackage.getPackage().getId(), this.purchaseState.offers.get(i).getPackage().getId())) {
                            packages.add(this.purchaseState.offers.get(i));
                        }
                    } else {
                        if (!Objects.equals(this.purchaseState.offers.get(i).getLicense().getDurationType(), selectedDurationType) && Objects.equals(this.purchaseState.selectedPackage.getPackage().getId(), this.purchaseState.offers.get(i).getPackage().getId())) {
                            packages.add(this.purchaseState.offers.get(i));
                        }
                    }
                }
            } else if (this.purchaseState.currentSubscription != null) {

                // Same filter as above, but keyed on the current subscription when nothing was
                // preselected.
                Integer selectedDurationType = this.purchaseState.currentSubscription.getNext() != null
                        ? this.purchaseState.currentSubscription.getNext().getLicense().getDurationType()
                        : this.purchaseState.currentSubscription.getLicense().getDurationType();
                for (int i = 0; i < this.purchaseState.offers.size(); i++) {
                    if (this.purchaseState.offers.get(i).getNext() != null) {
                        if (!Objects.equals(this.purchaseState.offers.get(i).getNext().getLicense().getDurationType(), selectedDurationType) && Objects.equals(this.purchaseState.currentSubscription.getPackage().getId(), this.purchaseState.offers.get(i).getPackage().getId())) {
                            packages.add(this.purchaseState.offers.get(i));
                        }
                    } else {
                        if (!Objects.equals(this.purchaseState.offers.get(i).getLicense().getDurationType(), selectedDurationType) && Objects.equals(this.purchaseState.currentSubscription.getPackage().getId(), this.purchaseState.offers.get(i).getPackage().getId())) {
                            packages.add(this.purchaseState.offers.get(i));
                        }
                    }
                }
            }

            // The flag and subscription let the adapter render the first row as the user's current
            // plan.
            this.plansAdapter = this.purchaseState.currentSubscription != null
                    ? new PackageAdapter(getContext(), packages, true, this.purchaseState.currentSubscription)
                    : new PackageAdapter(getContext(), packages, false, null);

            this.plansList.setLayoutManager(new LinearLayoutManager(getContext()));
            this.plansList.setAdapter(plansAdapter);

            // With a current plan listed first, preselect the next one
            this.plansAdapter.setSelectedPosition(this.purchaseState.currentSubscription == null ? 0 : 1);

            // Defaults the shared selection to the preselected row, so updateTitlesForPurchaseType
            // and the later purchase calls have a package to read.
            if (this.purchaseState.selectedPackage == null) {
                this.purchaseState.selectedPackage = packages.get(this.plansAdapter.getSelectedPosition());
            }

            try {
                updateTitlesForPurchaseType();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            this.plansAdapter.setOnPackageClickListener(this::onPlanSelected);

        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears a loading indicator left by the previous screen.
        this.session.hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Requires the logged-in user, currentSubscription and selectedPackage to be non-null. The
     * request carries the subscription id plus the new license id and external price id from the
     * selected plan.
     */
    public final void sendChangeSubscription() {

        ChangeSubscriptionRequestBody requestBody = new ChangeSubscriptionRequestBody();

        requestBody.setUserId(this.session.loginResponse.getResult().getInfo().getUser().getId());
        requestBody.setSubscriptionId(this.purchaseState.currentSubscription.getSubscription().getId());
        requestBody.setNewLicenseId(this.purchaseState.selectedPackage.getLicense().getId());
        requestBody.setNewExternalPriceId(this.purchaseState.selectedPackage.getPriceTier().getExternalId());

        CrmApi.getInstance().getService().changeSubscription(
                "com.selvizo.android",
                this.session.token,
                "YOUR_API_KEY",
                "play-in-app-purchase",
                requestBody
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The outcome is only logged; no screen state changes here.
                Log.d("ChangeSubscription", response.body() != null && response.isSuccessful() ? "SUCCESS" : "FAILED");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.e("ChangeSubscription", String.valueOf(throwable.getMessage()));
                // Send the same request again
                call.clone().enqueue(this);
            }
        });
    }

    /**
     * Parses the string that savePurchaseStartDate wrote with DateTime.toString(); when nothing is
     * stored, the in-memory date stays as it was.
     */
    public final void restorePurchaseStartDate() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        SharedPreferences prefs = getActivity().getSharedPreferences("purchase_info", Context.MODE_PRIVATE);
        String stringDate = prefs.getString("purchase_start_date", null);

        if (stringDate != null) {
            purchaseState.purchaseStartDate = DateTime.parse(stringDate);
        }
    }

    public final void initViews() {
        session = AppManager.getInstance();
        purchaseState = AppSessionProvider.getInstance();

        backImage = (ImageView) rootView.findViewById(R.id.imgv_back);
        titleText = (TextView) rootView.findViewById(R.id.txt_title);
        subtitleText = (TextView) rootView.findViewById(R.id.txt_subtitle);
        subInfoText = (TextView) rootView.findViewById(R.id.txt_sub_info);
        informationText = (TextView) rootView.findViewById(R.id.txt_information_form);
        subscribeButton = (Button) rootView.findViewById(R.id.btn_subscribe);
        plansList = (RecyclerView) rootView.findViewById(R.id.rec_plans);
        // Created once per view inflation and reused by onSubscribeClicked and
        // reportPurchaseFailure.
        waitDialog = session.createProgressDialog(getActivity(), "Please wait...");

        backImage.setOnClickListener(this::onBackClicked);
        applyRtlRotation();
        // Restoring here brings back a start date saved by an earlier run before the user can
        // start another purchase.
        restorePurchaseStartDate();

        subscribeButton.setOnClickListener(this::onSubscribeClicked);

    }

    /**
     * purchaseStartDate must be non-null when this runs, since its toString() is what gets stored
     * and later parsed by restorePurchaseStartDate.
     */
    public final void savePurchaseStartDate() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        SharedPreferences prefs = getActivity().getSharedPreferences("purchase_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("purchase_start_date", purchaseState.purchaseStartDate.toString());
        editor.apply();
    }
}
