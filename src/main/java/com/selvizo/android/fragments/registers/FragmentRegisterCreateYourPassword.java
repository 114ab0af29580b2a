/*
 * Collects the password, an optional phone number and the mandatory agreement for one registration
 * step, then moves the flow to subscription choice. onCreateView inflates the layout once and
 * calls bindViews, which looks up views, applies localized texts and reads email and pendingValue
 * from the AppSessionProvider singleton. On Send, validateInput gates the flow, and the password,
 * parsed phone number and optional consent are written back into that same session object. When a
 * phone is given, it is formatted to E.164 and checked with the CRM checkUserExists call. The
 * asynchronous callback either navigates on or shows a localized error dialog.
 */
package com.selvizo.android.fragments.registers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import utils.ErrorLogger;
import utils.RtlUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.CrmApi;

import androidx.core.content.ContextCompat;

import managers.AppManager;
import managers.AppSessionProvider;

public class FragmentRegisterCreateYourPassword extends Fragment {

    /**
     * Cached inflated layout; a non-null value means bindViews has already run for it.
     */
    public View rootView;
    /**
     * AppManager singleton that supplies translations, dialogs, country and language codes, and
     * the password length limits used below.
     */
    public AppManager localizer;

    public TextView txtEmail;
    public TextView txtStep1, txtStep2, txtStep3;
    public TextView txtYourEmail;
    public TextView txtCreatePass, txtPassInfo, txtPhoneInfo;
    public TextView txtErrorPassword, txtErrorPhoneNumber;
    public LinearLayout lytErrorPassword, lytErrorPhoneNumber, lytErrorAgreement;
    public TextInputLayout inputLayoutPassword, inputLayoutPhoneNumber;
    public TextInputEditText inputPassword, inputPhoneNumber;
    public CountryCodePicker countryCodePicker;
    public CheckBox checkAgreement, checkOptionalAgreement;
    public TextView txtAgreement, txtAgreementOptional, txtErrorAgreement;
    public Button btnSend;

    /**
     * Shown before the CRM request and dismissed in both callbacks; every use is null-checked.
     */
    public AlertDialog progressDialog;
    public ImageView imgvBack;
    /**
     * Created in bindViews and used by validateInput and onSendClicked, which both parse with the
     * region taken from the country picker.
     */
    public PhoneNumberUtil phoneNumberUtil;
    public View inputLayoutPhoneNumberLine;
    public String email;
    public String pendingValue;

    public FragmentRegisterCreateYourPassword() {}

    /**
     * Must run after rootView is inflated. localizer is set first because bindTexts,
     * rotateBackIcon and the picker setup all read it.
     */
    public final void bindViews() {
        localizer = AppManager.getInstance();

        txtEmail = this.rootView.findViewById(R.id.txt_email);
        txtStep1 = this.rootView.findViewById(R.id.txt_step1);
        txtStep2 = this.rootView.findViewById(R.id.txt_step2);
        txtStep3 = this.rootView.findViewById(R.id.txt_step3);
        txtYourEmail = this.rootView.findViewById(R.id.txt_your_email_to_login);
        txtCreatePass = this.rootView.findViewById(R.id.txt_create_your_pass);
        txtPassInfo = this.rootView.findViewById(R.id.txt_pass_info);
        txtPhoneInfo = this.rootView.findViewById(R.id.txt_phone_info);
        txtErrorPassword = this.rootView.findViewById(R.id.txt_error_password);
        txtErrorPhoneNumber = this.rootView.findViewById(R.id.txt_error_phone_number);
        lytErrorPassword = this.rootView.findViewById(R.id.lyt_error_password);
        lytErrorPhoneNumber = this.rootView.findViewById(R.id.lyt_error_phone_number);
        lytErrorAgreement = this.rootView.findViewById(R.id.lyt_error_agreement);
        inputLayoutPassword = this.rootView.findViewById(R.id.input_layout_password);
        inputPassword = this.rootView.findViewById(R.id.input_password);
        countryCodePicker = this.rootView.findViewById(R.id.countryCodePicker);
        checkAgreement = this.rootView.findViewById(R.id.check_agreement);
        txtAgreement = this.rootView.findViewById(R.id.txt_agreement);
        checkOptionalAgreement = this.rootView.findViewById(R.id.check_agreement_optional);
        txtAgreementOptional = this.rootView.findViewById(R.id.txt_agreement_optional);
        txtErrorAgreement = this.rootView.findViewById(R.id.txt_error_agreement);
        inputPhoneNumber = this.rootView.findViewById(R.id.input_phone_number);
        inputLayoutPhoneNumber = this.rootView.findViewById(R.id.input_layout_phone_number);
        inputLayoutPhoneNumberLine = this.rootView.findViewById(R.id.input_layout_phone_number_line);
        btnSend = this.rootView.findViewById(R.id.btn_send_mobile);

        imgvBack = this.rootView.findViewById(R.id.imgv_back);

        progressDialog = localizer.createProgressDialog(getActivity(), "Please Wait...");

        phoneNumberUtil = PhoneNumberUtil.createInstance(getContext());

        // These calls rely on the views assigned above, so they must stay after the findViewById
        // lookups.
        bindTexts();
        rotateBackIcon();

        // Read only when views are bound, and binding happens once per inflated layout, so later
        // session changes are not picked up here.
        email = AppSessionProvider.getInstance().email;
        pendingValue = AppSessionProvider.getInstance().pendingValue;

        // phone number section
        txtEmail.setText(email);
        inputPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> setPhoneLineAlpha(v, hasFocus));
        // end phone number

        // agreement section
        AppSessionProvider.getInstance().communicationAccepted = false;
        // communicationAccepted has just been reset to false, so optional consent starts unset on
        // every bind. The mandatory box only clears its error here; its checked state is read
        // later in validateInput.
        checkAgreement.setOnCheckedChangeListener((v, checked) -> onAgreementCheckedChanged(v, checked));
        checkOptionalAgreement.setOnCheckedChangeListener((v, isChecked) -> onOptionalCheckedChanged(v, isChecked));
        // end agreement

        // set Country Code Picker
        countryCodePicker.setCountryForNameCode(localizer.countryCode.toLowerCase());
        // Both codes are lowercased before use: the picker's country comes from
        // localizer.countryCode and its display language from localizer.language.
        countryCodePicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(localizer.language.toLowerCase()));

        // back and send buttons
        imgvBack.setOnClickListener(this::onBackClicked);
        btnSend.setOnClickListener(this::onSendClicked);

    }

    /**
     * Writes straight to the session, so unchecking stores false and the last toggle wins.
     */
    public static void onOptionalCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSessionProvider.getInstance().communicationAccepted = isChecked;
    }

    /**
     * Unchecking does not show the error; only validateInput shows it.
     */
    private void onAgreementCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            hideAgreementError();
        }
    }

    private void setPhoneLineAlpha(View v, boolean hasFocus) {
        // The underline is fully opaque while the phone field has focus and faded to 0.42
        // otherwise.
        inputLayoutPhoneNumberLine.setAlpha(hasFocus ? 1.0f : 0.42f);
    }

    private void onBackClicked(View view) {
        this.getActivity().onBackPressed();
    }

    /**
     * Validates first, stores the password, then either skips the phone check when no number is
     * entered or queries the CRM before navigating.
     */
    private void onSendClicked(View v) {

        // here we will create the password
        if (!validateInput()) {
            return;
        }

        // Stored before the phone branch so both navigation paths carry the password.
        AppSessionProvider.getInstance().password = inputPassword.getText().toString();

        if (inputPhoneNumber.getText().toString().isEmpty()) {
            // Cleared to null so a number from an earlier attempt is not carried forward when the
            // field is now empty.
            AppSessionProvider.getInstance().phoneNumber = null;
            Navigation.findNavController(v).navigate(R.id.action_fragmentRegisterCreateYourPass_to_fragmentRegisterChooseSubscription);
            return;
        }

        try {
            // Parses again with the same region as validateInput, which has already parsed this
            // text successfully.
            Phonenumber.PhoneNumber phNum = phoneNumberUtil.parse(inputPhoneNumber.getText().toString(), countryCodePicker.getSelectedCountryNameCode());
            AppSessionProvider.getInstance().phoneNumber = phNum;
        } catch (NumberParseException e) {
            e.printStackTrace();
            Navigation.findNavController(v).navigate(R.id.action_fragmentRegisterCreateYourPass_to_fragmentRegisterChooseSubscription);
        }

        if (progressDialog != null) {
            progressDialog.show();
        }

        // E.164 is the international form without spaces, for example "030 123456" with region DE
        // becomes "+4930123456".
        String phone = phoneNumberUtil.format(AppSessionProvider
                .getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

        // Retrofit delivers these callbacks on the Android main thread, so the dialogs and
        // navigation below can touch views directly.
        CrmApi.getInstance()
                .getService()
                .checkUserExists("YOUR_APP_ID", "YOUR_API_KEY", "", phone)
                .enqueue(new Callback<CrmResponseModel>() {
                    @Override
                    public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // A successful body with result false means the number is not registered
                        // yet, so the flow continues; true means it is in use and the user must
                        // try another.
                        if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                            if (!response.body().getResult()) {
                                Navigation.findNavController(rootView).navigate(R.id.action_fragmentRegisterCreateYourPass_to_fragmentRegisterChooseSubscription);
                            } else {
                                localizer.showAlertDialog(getActivity(),
                                        localizer.getLocalizedText("Error_Signup_Popup_Phone_InUse_Title"),
                                        localizer.getLocalizedText("Error_Signup_Phone_InUse"),
                                        localizer.getLocalizedText("Error_Signup_Popup_Phone_InUse_Try"),
                                        localizer.dialogStyle);
                            }
                        } else if (response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                            // If the lookup returns the key itself, no translation exists, so the
                            // message falls back to getErrorMessage. For example, error code 12
                            // builds the key "Error_CRM_Popup_Text_ErrorCode_12".
                            String message = localizer.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode());
                            String errorCode = "Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode();
                            if (message.equals(errorCode)) {
                                message = localizer.getErrorMessage(response.body().getErrorCode());
                            }
                            localizer.showAlertDialog(getActivity(),
                                    localizer.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    message,
                                    localizer.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    localizer.dialogStyle);
                        } else {
                            // Reached on a non-2xx response, a null body, or a body that neither
                            // succeeded nor carries an error code.
                            localizer.showAlertDialog(getActivity(),
                                    localizer.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    localizer.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                    localizer.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    localizer.dialogStyle);
                        }
                    }

                    @Override
                    public void onFailure(Call<CrmResponseModel> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Network or conversion failures are logged under this tag before the
                        // generic dialog is shown.
                        ErrorLogger.log(t, "Checkuserexists");

                        localizer.showAlertDialog(getActivity(),
                                localizer.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                localizer.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                localizer.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                localizer.dialogStyle);
                    }
                });
    }

    public final void rotateBackIcon() {
        // Mirrors the back arrow for right-to-left languages.
        if (RtlUtils.isRtl(localizer.language)) {
            imgvBack.setRotation(180);
        }
    }

    public final void showAgreementError(String message) {
        txtErrorAgreement.setText(message);
        lytErrorAgreement.setVisibility(View.VISIBLE);
    }

    public final void hideAgreementError() {
        txtErrorAgreement.setText("");
        lytErrorAgreement.setVisibility(View.GONE);
    }

    public final void showPasswordError(String message) {
        txtErrorPassword.setText(message);
        lytErrorPassword.setVisibility(View.VISIBLE);
        // The error drawable replaces the field background; hidePasswordError restores the normal
        // one.
        inputLayoutPassword.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_white_error));
    }

    public final void hidePasswordError() {
        txtErrorPassword.setText("");
        lytErrorPassword.setVisibility(View.GONE);
        inputLayoutPassword.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_white));
    }

    public final void showPhoneError(String message) {
        txtErrorPhoneNumber.setText(message);
        lytErrorPhoneNumber.setVisibility(View.VISIBLE);
        inputLayoutPhoneNumber.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_white_error));
    }

    public final void hidePhoneError() {
        txtErrorPhoneNumber.setText("");
        lytErrorPhoneNumber.setVisibility(View.GONE);
        inputLayoutPhoneNumber.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_white));
    }

    /**
     * The checks run in order (phone parse, password length, phone validity, agreement), and the
     * first failure shows its error and returns false. Errors are hidden only when every check
     * passes, so an earlier message stays visible until then.
     */
    public final boolean validateInput() {
        String password = Objects.requireNonNull(inputPassword.getText()).toString();
        String phoneNumber = Objects.requireNonNull(inputPhoneNumber.getText()).toString();

        Phonenumber.PhoneNumber phNum = null;
        // An empty phone is allowed: phNum stays null and the validity check below is skipped.
        if (phoneNumber.length() > 0) {
            try {
                phNum = phoneNumberUtil.parse(phoneNumber, countryCodePicker.getSelectedCountryNameCode());
            } catch (NumberParseException e) {
                e.printStackTrace();
                showPhoneError(localizer.getLocalizedText("Error_Form_Invalid_Phone_Number"));
                return false;
            }
        }

        // Only the minimum length is checked here; the maximum appears only in the message. For
        // example, with a minimum of 8, "abc1" fails and ##min## becomes "8".
        if (password.length() < localizer.minPasswordLength) {
            showPasswordError(localizer.getLocalizedText("Error_Form_Invalid_Password").
                    replace("##min##", String.valueOf(localizer.minPasswordLength)).
                    replace("##max##", String.valueOf(localizer.maxPasswordLength)));
            return false;
        }

        // A number can parse yet still be invalid for its region, for example when it has too few
        // digits.
        if ((phNum != null) && !phoneNumberUtil.isValidNumber(phNum)) {
            showPhoneError(localizer.getLocalizedText("Error_Form_Invalid_Phone_Number"));
            return false;
        }

        if (!checkAgreement.isChecked()) {
            showAgreementError(localizer.getLocalizedText("Error_SignUp_Membership_License"));
            return false;
        }

        hidePasswordError();
        hidePhoneError();
        hideAgreementError();

        return true;
    }

    public final void bindTexts() {
        // Without loaded translations the layout's own texts are kept.
        if (localizer.translations.isEmpty()) {
            return;
        }

        txtCreatePass.setText(localizer.getLocalizedText("SignUp1_Title"));

        txtStep1.setText(localizer.getLocalizedText("SignUp_Step1Label"));
        txtStep2.setText(localizer.getLocalizedText("SignUp_Step2Label"));
        txtStep3.setText(localizer.getLocalizedText("SignUp_Step3Label"));

        txtYourEmail.setText(localizer.getLocalizedText("SignUp1_Email"));
        inputLayoutPassword.setHint(localizer.getLocalizedText("SignUp1_Password"));
        txtPassInfo.setText(localizer.getLocalizedText("SignUp1_PasswordTip"));
        inputLayoutPhoneNumber.setHint(localizer.getLocalizedText("SignUp1_Phone"));
        txtPhoneInfo.setText(localizer.getLocalizedText("SignUp1_PhoneTitle"));
        btnSend.setText(localizer.getLocalizedText("SignUp1_ActionButton"));

        // The links in the text navigate to the agreement screen. LinkMovementMethod is what makes
        // those spans respond to taps.
        SpannableString sb = localizer.createLinkedText(getActivity(), localizer.getLocalizedText("SignUp_Membership_License"), R.id.action_fragmentRegisterCreateYourPass_to_agreementFragment2);

        txtAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        txtAgreement.setText(sb, TextView.BufferType.SPANNABLE);

        // The optional consent text links to the same agreement destination as the mandatory one.
        SpannableString sb2 = localizer.createLinkedText(getActivity(), localizer.getLocalizedText("SignUp_Communication_Acceptance"), R.id.action_fragmentRegisterCreateYourPass_to_agreementFragment2);
        txtAgreementOptional.setMovementMethod(LinkMovementMethod.getInstance());
        txtAgreementOptional.setText(sb2, TextView.BufferType.SPANNABLE);
    }

    // The layout is inflated once and reused on later calls.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_register_create_your_pass, container, false);
            // Runs only on first inflation, so listeners are not attached twice when the view is
            // reused.
            bindViews();
        }

        return this.rootView;
    }

    /**
     * Method that is called when fragment will be visible to the user
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Method that is called when fragment will stop to be visible to the user
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
