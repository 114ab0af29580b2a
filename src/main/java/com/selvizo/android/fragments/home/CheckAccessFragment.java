/*
 * A password-confirmation screen: the entered password is checked locally for emptiness and
 * minimum length, then sent to the CRM checkPassword endpoint. When the server accepts it and the
 * fragment's type is "SaveUserData", the parental-control settings in childProtection go to
 * updateUserData, and the result opens either the success screen or the error screen.
 * childProtection is written by both setTypeAndChildProtection and the observer on the
 * activity-scoped ChildProtectionViewModel, so whichever runs last wins. Each successful response
 * can replace session.token from its "token" header, and later requests send that token.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.ChildProtection;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.selvizo.android.models.exxencrmapis.UserDataParental;
import com.selvizo.android.models.exxencrmapis.UserDataParentalWrapper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import utils.ErrorLogger;
import utils.RtlUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.AppManager;

import network.CrmApi;

import viewmodels.ChildProtectionViewModel;

public class CheckAccessFragment extends Fragment {
    /**
     * Cached view hierarchy: onCreateView inflates only while this is null, so a fragment
     * returning from the back stack reuses the same views and click listeners.
     */
    public View rootView;
    public ImageView backImage;
    public AppManager session;
    public TextView passwordTitle;
    public TextView passwordInfo;
    public TextView errorText;
    public Button continueButton;
    public TextInputEditText passwordInput;
    public TextInputLayout passwordLayout;
    public LinearLayout errorLayout;
    /**
     * Set from the "TYPE" argument or from setTypeAndChildProtection; only "SaveUserData" (any
     * case) makes a successful password check go on to updateUserData.
     */
    public String type;
    /**
     * Read by updateUserData, which needs it non-null with a non-null status when the password
     * check succeeds.
     */
    public ChildProtection childProtection;
    public ChildProtectionViewModel viewModel;


    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Runs on the continue button: local validation first, then the remote check, whose callback
     * branches into saving the data or showing an error dialog.
     */
    private void verifyPassword(View view) {

        if (!validatePassword()) {
            return;
        }

        // Each error branch below hides the loading indicator again; the success branch leaves
        // that to what follows.
        session.hideKeyboard(getActivity());
        session.showLoading();

        HashMap<String, String> verifyPasswordBody = new HashMap<>();
        verifyPasswordBody.put("Password", passwordInput.getText().toString());

        // The body is a single "Password" entry, sent with the package name, the current session
        // token and the API key header value.
        CrmApi.getInstance().getService().checkPassword("com.selvizo.android", session.token,
                "YOUR_API_KEY", verifyPasswordBody).enqueue(new Callback<CrmResponseModel>() {
            @Override
            public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {
                // A new session token may come back in the "token" header
                if (response.isSuccessful() && response.headers().get("token") != null) {
                    session.token = response.headers().get("token");
                }

                // Success requires all three: an HTTP success code, a parsed body, and a true
                // result flag.
                if (response.isSuccessful() && response.body() != null && response.body().getResult()) {
                    saveUserDataIfRequested();

                } else if (!response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {

                    // Reached when the HTTP call failed, the body could not be parsed, or the
                    // server gave no error code, so no specific message can be looked up.
                    session.showAlertDialog(getActivity(),
                            session.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            session.getLocalizedText("Error_CRM_Popup_Text_Default"),
                            session.getLocalizedText("Error_CRM_Popup_Button_Default"),
                            session.dialogStyle);
                    session.hideLoading();

                } else {
                    // Builds a per-code translation key, e.g. error code "ABC" gives
                    // "Error_CRM_Popup_Text_ErrorCode_ABC".
                    String ErrorMessageKey = "Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode());
                    String message = session.getLocalizedText(ErrorMessageKey);

                    // No localized text for this code: fall back to the generic error message
                    if (message.equals(ErrorMessageKey)) {
                        // The check above treats a returned text equal to the key itself as "no
                        // translation found".
                        message = session.getErrorMessage(response.body().getErrorCode());
                    }

                    session.showAlertDialog(getActivity(),
                            session.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            message,
                            session.getLocalizedText("Error_CRM_Popup_Button_Default"),
                            session.dialogStyle);
                    session.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<CrmResponseModel> call, Throwable throwable) {
                // Transport-level failure (no HTTP response at all) gets the same generic dialog
                // as an unparsable response.
                session.showAlertDialog(getActivity(),
                        session.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        session.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        session.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        session.dialogStyle);
                session.hideLoading();
            }
        });
    }

    /**
     * Returns true only for a non-empty password of at least minPasswordLength characters. For min
     * 6 and max 20, "abc" shows the invalid-password text with ##min## replaced by 6 and ##max##
     * by 20. maxPasswordLength is used only in that message and is not checked.
     */
    public final boolean validatePassword() {
        String password = passwordInput.getText().toString();
        String errorMessage = null;

        if (password.isEmpty()) {
            errorMessage = session.getLocalizedText("Error_Form_Empty_Field");

        } else if (password.length() < session.minPasswordLength) {
            errorMessage = session.getLocalizedText("Error_Form_Invalid_Password");
            errorMessage = errorMessage.replace("##min##", String.valueOf(session.minPasswordLength));
            errorMessage = errorMessage.replace("##max##", String.valueOf(session.maxPasswordLength));

        } else {
            hideError();
            return true;
        }

        showError(errorMessage);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_check_access, container, false);

            initViews();

            if (getArguments() != null) {
                // A missing "TYPE" key gives "", which never matches "SaveUserData"; with no
                // arguments at all, any type set earlier by setTypeAndChildProtection is kept.
                type = getArguments().getString("TYPE", "");
            }

            continueButton.setOnClickListener(this::verifyPassword);

        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator left over from a previous request when the screen comes
        // back to the foreground.
        session.hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the fragment sees the same ChildProtection instance that
        // other fragments of that activity publish.
        viewModel = new ViewModelProvider(requireActivity()).get(ChildProtectionViewModel.class);

        // Tied to the view lifecycle owner, so the observer stops when the view is destroyed; each
        // emission overwrites a value passed in through setTypeAndChildProtection.
        viewModel.getChildProtection().observe(getViewLifecycleOwner(), new Observer<ChildProtection>() {
            @Override
            public void onChanged(ChildProtection childProtection) {

                CheckAccessFragment.this.childProtection = childProtection;
            }
        });
    }

    public final void saveUserDataIfRequested() {
        if ("SaveUserData".equalsIgnoreCase(type)) {
            updateUserData();
        }
    }

    public final void hideError() {
        errorText.setText("");
        errorLayout.setVisibility(View.GONE);
        passwordLayout.setBackground(getActivity().getDrawable(R.drawable.selvizo_edittext));
    }

    /**
     * session must be assigned before updateTexts and applyRtlRotation, which both read it, and
     * the views must be looked up before those calls use them.
     */
    public final void initViews() {
        session = AppManager.getInstance();
        session.hideLoading();

        backImage = (ImageView) rootView.findViewById(R.id.imgv_back);
        passwordTitle = (TextView) rootView.findViewById(R.id.txt_account_password);
        passwordInfo = (TextView) rootView.findViewById(R.id.txt_account_password_info);
        errorText = (TextView) rootView.findViewById(R.id.txt_error_password);
        continueButton = (Button) rootView.findViewById(R.id.btn_continue);
        passwordInput = (TextInputEditText) rootView.findViewById(R.id.input_current_password);
        passwordLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_current_password);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.lyt_error_password);

        updateTexts();
        applyRtlRotation();

        backImage.setOnClickListener(this::onBackClicked);

    }

    /**
     * Sends childProtection wrapped as UserDataParental. Any non-success response opens the error
     * screen, while a transport failure is logged under "update_user" and shows a dialog instead.
     */
    public final void updateUserData() {

        UserDataParentalWrapper body = new UserDataParentalWrapper();
        UserDataParental userData = new UserDataParental(childProtection);
        body.setUserData(userData);

        CrmApi.getInstance().getService().updateUserData(
                "com.selvizo.android",
                session.token,
                "YOUR_API_KEY",
                body).enqueue(new Callback<CrmResponseModel>() {
            @Override
            public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {
                if (response.isSuccessful() && response.headers().get("token") != null) {
                    session.token = response.headers().get("token");
                }
                if (response.isSuccessful() && response.body() != null && response.body().getResult()) {
                    // Keeps the cached login data and the parental-control flag in step with the
                    // server, so other screens see the new settings without a fresh login; the
                    // flag is true only for status "on" in any case.
                    session.loginResponse.getResult().getInfo().getUser().setUserData(userData);
                    session.parentalControlEnabled = childProtection.getStatus().equalsIgnoreCase("on");
                    Navigation.findNavController(rootView).navigate(R.id.action_checkAccessFragment_to_accountUpdateSuccessFragment);
                } else {
                    Navigation.findNavController(rootView).navigate(R.id.action_checkAccessFragment_to_accountUpdateErrorFragment);
                }
            }

            @Override
            public void onFailure(Call<CrmResponseModel> call, Throwable throwable) {

                ErrorLogger.log(throwable, "update_user");
                session.showAlertDialog(getActivity(),
                        session.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        session.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        session.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        session.dialogStyle);
                session.hideLoading();
            }
        });
    }

    public final void applyRtlRotation() {
        // Mirrors the back arrow for right-to-left languages.
        if (RtlUtils.isRtl(session.language)) {
            backImage.setRotation(180);
        }
    }

    public void setTypeAndChildProtection(String type, ChildProtection childProtection) {
        this.childProtection = childProtection;
        this.type = type;
    }

    public final void updateTexts() {
        // Without loaded translations the layout's default texts stay in place.
        if (session.translations == null) {
            return;
        }

        passwordTitle.setText(session.getLocalizedText("Account_Password_Confirm_Title"));
        passwordInfo.setText(session.getLocalizedText("Account_Password_Confirm_Info"));
        passwordLayout.setHint(session.getLocalizedText("SignIn_Password_Title"));
        continueButton.setText(session.getLocalizedText("Account_Password_Confirm_AB"));
    }

    /**
     * Shows the message and swaps the input background to the error drawable; hideError undoes all
     * three changes.
     */
    public final void showError(String errorMessage) {
        errorText.setText(errorMessage);
        errorLayout.setVisibility(View.VISIBLE);
        passwordLayout.setBackground(getActivity().getDrawable(R.drawable.selvizo_edittext_error));
    }
}
