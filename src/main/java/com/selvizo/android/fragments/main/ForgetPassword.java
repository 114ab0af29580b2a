/*
 * Handles the password reset request, where the user enters an email or a phone number and the CRM
 * API is asked to send a reset code. Continue hides the keyboard and runs validateInput. If the
 * input passes, a loading indicator is shown and sendVerificationCode picks the email or SMS
 * channel and enqueues the request. On success the request time, expiry values and entered contact
 * are saved to SharedPreferences before navigating to the confirmation screen. Error responses and
 * failures show a localized alert. formattedPhone links the sending step and its callback: it is
 * set before the request and read when the response arrives.
 */
package com.selvizo.android.fragments.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.models.enums.CrmVerificationCodeType;
import com.selvizo.android.models.enums.VerificationMethods;
import com.selvizo.android.models.exxencrmapis.SendVerificationResponse;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import androidx.core.content.ContextCompat;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import utils.ErrorLogger;
import utils.RtlUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.CrmApi;

import managers.AppManager;
import helpers.EmailValidator;

public class ForgetPassword extends Fragment {


    /**
     * region Fields
     */
    public View rootView;
    public Button continueButton;
    public ImageView backButton;
    public TextView titleText, descriptionText, orText;
    public TextView emailError, phoneError;
    public TextInputEditText emailInput, phoneInput;
    public TextInputLayout emailLayout, phoneLayout;
    public LinearLayout dividerLine, emailErrorContainer, phoneErrorContainer;
    public CountryCodePicker countryPicker;
    public PhoneNumberUtil phoneUtil;
    /**
     * Holds the number in E.164 form. sendVerificationCode sets it before enqueuing the request,
     * and the success callback reads it to store the entered phone.
     */
    public String formattedPhone;

    public AppManager appManager;

    /**
     * endregion
     */

    /**
     * region Lifecycle Methods
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initViews runs only on first inflation, so a recreated view reuses the same views,
        // listeners and texts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_forget_password, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        appManager.hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * endregion
     */

    /**
     * region Private Functions
     */

    public final void initViews() {
        appManager = AppManager.getInstance();
        continueButton = rootView.findViewById(R.id.btn_continue);
        backButton = rootView.findViewById(R.id.imgv_back);

        titleText = rootView.findViewById(R.id.txt_forgot_password);
        descriptionText = rootView.findViewById(R.id.txt_forgot_password_descr);
        countryPicker = rootView.findViewById(R.id.countryCodePicker);
        emailInput = rootView.findViewById(R.id.input_email);
        phoneInput = rootView.findViewById(R.id.input_phone_number);
        emailLayout = rootView.findViewById(R.id.input_layout_email);
        phoneLayout = rootView.findViewById(R.id.input_layout_phone_number);
        orText = rootView.findViewById(R.id.txt_or);
        emailError = rootView.findViewById(R.id.txt_error_email);
        phoneError = rootView.findViewById(R.id.txt_error_phone_number);
        dividerLine = rootView.findViewById(R.id.lyt_line);
        emailErrorContainer = rootView.findViewById(R.id.lyt_error_email);
        phoneErrorContainer = rootView.findViewById(R.id.lyt_error_phone_number);

        // Used by both validateInput and sendVerificationCode to parse and check numbers.
        phoneUtil = PhoneNumberUtil.createInstance(getContext());

        updateTexts();
        rotateBackIcon();
        // Preselects the user's country, so a number typed without an international prefix is
        // parsed against that region.
        countryPicker.setCountryForNameCode(appManager.countryCode.toLowerCase());
        countryPicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(appManager.language.toLowerCase()));

        backButton.setOnClickListener(v -> {
            goBack(v);
        });

        continueButton.setOnClickListener(v -> {
            submitForm(v);
        });
    }

    public final void rotateBackIcon() {
        if (RtlUtils.isRtl(appManager.language)) {
            backButton.setRotation(180f);
        }
    }

    /**
     * When translations are missing, the layout's own texts stay, and nothing in this class calls
     * updateTexts again later.
     */
    public final void updateTexts() {
        // Texts can only be set once the localizations are loaded
        if (appManager.translations == null) {
            return;
        }
        titleText.setText(appManager.getLocalizedText("ResetPass_Title"));
        descriptionText.setText(appManager.getLocalizedText("ResetPass_Info"));
        emailLayout.setHint(appManager.getLocalizedText("ResetPass_Email"));
        phoneLayout.setHint(appManager.getLocalizedText("ResetPass_Phone"));
        orText.setText(appManager.getLocalizedText("ResetPass_OR"));
        continueButton.setText(appManager.getLocalizedText("ResetPass_ActionButton"));
    }

    private void goBack(View view) {
        getActivity().onBackPressed();
    }

    /**
     * The keyboard is hidden even when validation fails. Loading is shown only once validation
     * passes, and each exit of sendVerificationCode hides it again.
     */
    private void submitForm(View view) {
        appManager.hideKeyboard(getActivity());
        if (!validateInput())
            return;

        appManager.showLoading();
        sendVerificationCode();
    }

    /**
     * Email wins: if both fields are filled, only the email is validated and the phone is ignored.
     * With both fields empty, the error goes to the email field. The method stops at the first
     * failure, and only the field that passed has its error cleared.
     */
    public final boolean validateInput() {
        String email = emailInput.getText().toString(),
                phone = phoneInput.getText().toString();

        if (email.isEmpty() && phone.isEmpty()) {
            showEmailError(appManager.getLocalizedText("Error_Form_Empty_Field"));
            return false;
        }
        //Email validation
        if (!email.isEmpty()) {
            if (!new EmailValidator().isValid(email)) {
                showEmailError(appManager.getLocalizedText("Error_Form_Invalid_Email"));
                return false;
            }

            clearEmailError();
        }
        //Phone validation
        else {
            // A dial code must be selected before the number can be parsed against a region.
            if (countryPicker.getSelectedCountryCodeWithPlus() == null || (countryPicker.getSelectedCountryCodeWithPlus().isEmpty())) {
                showPhoneError(appManager.getLocalizedText("Error_Form_Empty_Field"));
                return false;
            }

            Phonenumber.PhoneNumber phoneNumber = null;
            try {
                // The picker's country name code serves as the default region, so a number without
                // a leading plus is read as a national number of that country.
                phoneNumber = phoneUtil.parse(phone, countryPicker.getSelectedCountryNameCode());
            } catch (NumberParseException e) {
                e.printStackTrace();
                showPhoneError(appManager.getLocalizedText("Error_Form_Invalid_Phone_Number"));
                return false;
            }

            // parse accepts numbers that cannot exist. isValidNumber also checks length and
            // prefixes against the region's numbering plan.
            if (phoneNumber != null && !phoneUtil.isValidNumber(phoneNumber)) {
                showPhoneError(appManager.getLocalizedText("Error_Form_Invalid_Phone_Number"));
                return false;
            }

            clearPhoneError();
        }

        return true;
    }

    public final void sendVerificationCode() {

        Call<SendVerificationResponse> call = null;

        // Uses the same precedence as validateInput. Any text that does not match
        // Patterns.EMAIL_ADDRESS is treated as a phone number.
        String text = emailInput.getText().toString().isEmpty() ? phoneInput.getText().toString() : emailInput.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            Phonenumber.PhoneNumber phoneNumber = null;
            try {
                phoneNumber = phoneUtil.parse(text, countryPicker.getSelectedCountryNameCode());
            } catch (NumberParseException e) {
                // Loading must be hidden here, because this path returns before any request is
                // made.
                appManager.hideLoading();
                e.printStackTrace();
                showPhoneError(appManager.getLocalizedText("Error_Form_Invalid_Phone_Number"));
                return;
            }
            // E.164 gives a plus, the country code and the national number, with no spaces or
            // punctuation.
            formattedPhone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            // For SMS the phone number fills the phone argument and the email argument is null.
            // The email branch below does the reverse.
            call = CrmApi.getInstance().getService().sendVerificationCode(
                    "YOUR_APP_ID",
                    "YOUR_API_KEY",
                    CrmVerificationCodeType.ResetPassword.toString(),
                    VerificationMethods.Sms.toString(),
                    formattedPhone,
                    null, null
            );
        } else {
            call = CrmApi.getInstance().getService().sendVerificationCode(
                    "YOUR_APP_ID",
                    "YOUR_API_KEY",
                    CrmVerificationCodeType.ResetPassword.toString(),
                    VerificationMethods.Email.toString(),
                    null,
                    text, null
            );
        }


        // Retrofit runs the request in the background. Loading is hidden before the activity
        // check, so the indicator is cleared even if the fragment has been detached meanwhile.
        call.enqueue(new Callback<SendVerificationResponse>() {
            @Override
            public void onResponse(Call<SendVerificationResponse> call, Response<SendVerificationResponse> response) {
                appManager.hideLoading();
                if (getActivity() == null) return;
                // Success requires four things: an HTTP success code, a body, the success flag and
                // a result.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getResult() != null) {
                    // The timestamp goes to the "reset_password" file. The expiry values and
                    // contact go to "reset_pass_info".
                    saveResetTimestamp();
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE).edit();
                    editor.putInt("EXPIRE_DURATION", response.body().getResult().getExpireDuration());
                    editor.putInt("EXPIRE", response.body().getResult().getExpires());

                    // Phone numbers are stored as sent, in E.164
                    String value = emailInput.getText().toString().isEmpty() ? phoneInput.getText().toString() : emailInput.getText().toString();
                    // The value is read again from the fields. If it matches neither pattern,
                    // ENTERED_INFO is not written, and any earlier value stays.
                    if (Patterns.PHONE.matcher(value).matches()) {
                        // e.g. "+44" and "07700 900123" give "+447700900123".
                        value = formattedPhone;
                        editor.putString("ENTERED_INFO", value);
                    } else if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                        editor.putString("ENTERED_INFO", value);
                    }

                    editor.apply();
                    // apply updates the in-memory preferences at once, so the next screen already
                    // sees the new values.
                    Navigation.findNavController(rootView).navigate(R.id.action_forgetPassword_to_forgetPasswordConfirmation);
                } else if (response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                    // The key is built from the error code. If getLocalizedText returns the key
                    // unchanged, no translation exists and getErrorMessage is used instead. For
                    // example, code 105 looks up "Error_CRM_Popup_Text_ErrorCode_105", and if that
                    // comes back as is, the message from getErrorMessage(105) is shown.
                    String message = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode());
                    if (message.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode()))
                        message = appManager.getErrorMessage(response.body().getErrorCode());

                    appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            message, appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                } else {
                    appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                }
            }

            @Override
            public void onFailure(Call<SendVerificationResponse> call, Throwable t) {
                // Runs when no usable response arrived. The throwable is logged under a fixed tag
                // before the generic alert.
                ErrorLogger.log(t,"verification_send");
                appManager.hideLoading();
                if (getActivity() == null) return;
                appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
            }
        });
    }

    /**
     * Called only on a successful send, with milliseconds since the epoch stored under "time".
     */
    public final void saveResetTimestamp() {
        SharedPreferences preferences = getActivity().getSharedPreferences("reset_password", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Marks a field with an error in three ways: the message text, the visible container and the
     * error background.
     */
    public final void showEmailError(String message) {
        emailError.setText(message);
        emailErrorContainer.setVisibility(View.VISIBLE);
        emailLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_error));
    }

    public final void showPhoneError(String message) {
        phoneError.setText(message);
        phoneErrorContainer.setVisibility(View.VISIBLE);
        phoneLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_error));
    }

    /**
     * Undoes showEmailError by emptying the text, collapsing the container and restoring the
     * normal background.
     */
    public final void clearEmailError() {
        emailError.setText("");
        emailErrorContainer.setVisibility(View.GONE);
        emailLayout.setBackground(getResources().getDrawable(R.drawable.selvizo_edittext));
    }

    public final void clearPhoneError() {
        phoneError.setText("");
        phoneErrorContainer.setVisibility(View.GONE);
        phoneLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext));
    }
    /**
     * endregion
     */
}
