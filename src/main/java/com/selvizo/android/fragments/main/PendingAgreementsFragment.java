/*
 * Shows the names of the agreements from the stored login response and accepts them all at the CRM
 * with one button. initViews reads AppManager's loginResponse when the view is first built.
 * onAcceptClick sends the session token and waits asynchronously, with AppManager's loading
 * indicator shown until either callback hides it. On success the stored login is updated and saved
 * before the user is sent on according to whether the login lists products; any failure goes to
 * showCrmError.
 */
package com.selvizo.android.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.selvizo.android.models.exxencrmapis.Info;
import com.selvizo.android.models.exxencrmapis.PendingAgreement;

import java.util.ArrayList;

import managers.AppManager;

import network.CrmApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ErrorLogger;

/**
 * The main graph's pendingAgreementsFragment destination, where an SMS client with pending
 * agreements starts; MainActivity tells it apart on back. It lists the agreements that the login
 * names; once they are accepted at the CRM, a user with products goes home, one without to the
 * landing.
 */
public class PendingAgreementsFragment extends Fragment {
    public View rootView;
    public AppManager appManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its text are built once per instance, so the list reflects the login as it
        // stood then.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pending_agreements, container, false);
            initViews();
        }
        return rootView;
    }

    /**
     * Builds one bullet line per agreement and trims the trailing newline, so agreements "A" and
     * "B" give "• A\n• B"; an empty list leaves the text blank.
     */
    public final void initViews() {
        appManager = AppManager.getInstance();
        StringBuilder names = new StringBuilder();
        // Expects the login response to hold a result, an info and a non-null agreements list.
        for (PendingAgreement agreement : appManager.loginResponse.getResult().getInfo().getPendingAgreements()) {
            names.append("• ").append(agreement.getName()).append('\n');
        }
        ((TextView) rootView.findViewById(R.id.txt_title)).setText(appManager.getLocalizedText("PendingAgreements_Title"));
        ((TextView) rootView.findViewById(R.id.txt_agreements)).setText(names.toString().trim());
        Button acceptButton = rootView.findViewById(R.id.btn_accept);
        acceptButton.setText(appManager.getLocalizedText("PendingAgreements_ActionButton"));
        acceptButton.setOnClickListener(this::onAcceptClick);
    }

    private void onAcceptClick(View view) {
        // Every path through both callbacks calls hideLoading, so the indicator never stays up
        // after the call ends.
        appManager.showLoading();
        CrmApi.getInstance().getService().acceptAgreements("com.selvizo.android", appManager.token, "YOUR_CRM_APP_KEY")
                .enqueue(new Callback<CrmResponseModel>() {
                    @Override
                    public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {
                        appManager.hideLoading();
                        CrmResponseModel body = response.body();
                        // Success needs an HTTP success, a body and a Success exactly TRUE; a null
                        // Success counts as failure.
                        if (response.isSuccessful() && body != null && Boolean.TRUE.equals(body.getSuccess())) {
                            Info info = appManager.loginResponse.getResult().getInfo();
                            // Empties the stored list before saving the login, so the persisted
                            // session no longer lists the accepted agreements.
                            info.setPendingAgreements(new ArrayList<>());
                            appManager.saveLogin(requireContext());
                            // A null or empty product list goes to the no-products landing instead
                            // of home.
                            if (info.getProducts() != null && !info.getProducts().isEmpty()) {
                                appManager.proceedLoggedIn(getActivity());
                            } else {
                                Navigation.findNavController(rootView).navigate(R.id.action_pendingAgreementsFragment_to_landingNoProductsFragment);
                            }
                        } else {
                            // Passes the CRM's error code, or null when the response has no body.
                            appManager.showCrmError(getActivity(), body == null ? null : body.getErrorCode());
                        }
                    }

                    @Override
                    public void onFailure(Call<CrmResponseModel> call, Throwable t) {
                        // A network or parsing failure is logged under its own tag, then shown as
                        // a generic CRM error.
                        ErrorLogger.log(t, "accept_agreements");
                        appManager.hideLoading();
                        appManager.showCrmError(getActivity(), null);
                    }
                });
    }
}
