/*
 * Shows the session's current phone number and lets the user enter a replacement, checked with
 * libphonenumber against the country chosen in the picker. onCreateView inflates the layout only
 * once and keeps it in rootView, so bindViews runs once per fragment instance. bindViews wires the
 * views, texts, picker defaults and click handlers. The update button runs validateNumber, which
 * stores its result in parsedNumber and switches the error UI through showError or clearError.
 * Only when validation passes is the number written to AppSessionProvider and the screen left
 * through a back press.
 */
package com.selvizo.android.fragments.registers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvizo.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import androidx.core.content.ContextCompat;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import utils.RtlUtils;

import managers.AppSessionProvider;
import managers.AppManager;

public class FragmentRegisterChangePhoneNumber extends Fragment {

    public View rootView;
    public AppManager appConfig;

    public ImageView backButton;
    public TextView changeTitle;
    public TextView currentPhoneLabel;
    public TextView currentPhoneText;

    public CountryCodePicker countryPicker;
    public TextInputLayout phoneInputLayout;
    public TextInputEditText phoneInput;
    public View phoneLine;
    public Button updateButton;
    public LinearLayout errorContainer;
    public TextView errorText;

    public PhoneNumberUtil phoneUtil;
    public Phonenumber.PhoneNumber parsedNumber;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later onCreateView calls return the cached tree instead of inflating again, so the
        // listeners set in bindViews stay attached to the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_change_phone_number, container, false);
            bindViews();
        }
        return rootView;
    }

    /**
     * appConfig is set first because applyTexts, rotateBackIcon and the picker setup all read it,
     * and phoneUtil must exist before the current number is formatted below.
     */
    public final void bindViews() {
        appConfig = AppManager.getInstance();

        backButton = rootView.findViewById(R.id.imgv_back);
        changeTitle = rootView.findViewById(R.id.txt_change_phone_num);
        currentPhoneLabel = rootView.findViewById(R.id.txt_your_current_phone_num);
        currentPhoneText = rootView.findViewById(R.id.txt_phone_number);
        countryPicker = rootView.findViewById(R.id.countryCodePicker);
        phoneInputLayout = rootView.findViewById(R.id.input_layout_new_phone_number);
        phoneInput = rootView.findViewById(R.id.input_new_phone_number);
        updateButton = rootView.findViewById(R.id.btn_update);
        errorContainer = rootView.findViewById(R.id.lyt_error_new_phone_num);
        errorText = rootView.findViewById(R.id.txt_error_new_phone_num);

        // Phone field underline changes alpha with the input's focus
        phoneLine = rootView.findViewById(R.id.input_layout_phone_number_line);
        // The underline is fully opaque while the field has focus and drops to 0.42 alpha when it
        // loses focus.
        phoneInput.setOnFocusChangeListener((v, hasFocus) ->
            phoneLine.setAlpha(hasFocus ? 1.0f : 0.42f));

        phoneUtil = PhoneNumberUtil.createInstance(getContext());

        applyTexts();
        rotateBackIcon();

        // The country and language codes from AppManager are lowercased before they are passed to
        // the picker.
        countryPicker.setCountryForNameCode(appConfig.countryCode.toLowerCase());
        countryPicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(appConfig.language.toLowerCase()));

        backButton.setOnClickListener(this::goBack);
        currentPhoneText.setText(phoneUtil.format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
        updateButton.setOnClickListener(this::onUpdateClicked);
    }

    public final void rotateBackIcon() {
        if (RtlUtils.isRtl(appConfig.language))
            backButton.setRotation(180f);
    }

    public final void applyTexts() {
        changeTitle.setText(appConfig.getLocalizedText("SignUp_PhoneChange_Title"));
        currentPhoneLabel.setText(appConfig.getLocalizedText("SignUp_PhoneChange_Current"));
        phoneInputLayout.setHint(appConfig.getLocalizedText("SignUp_PhoneChange_New"));
        updateButton.setText(appConfig.getLocalizedText("SignUp_PhoneChange_AB"));
    }

    private void goBack(View view) {
        getActivity().onBackPressed();
    }

    /**
     * The session number is replaced only when validation succeeds; otherwise the error UI set by
     * validateNumber stays visible and the screen stays open.
     */
    private void onUpdateClicked(View view) {
        if (validateNumber() && parsedNumber != null) {
            AppSessionProvider.getInstance().phoneNumber = parsedNumber;
            getActivity().onBackPressed();
        }
    }

    /**
     * The picker's selected region is the default region for parsing, so digits typed without a
     * leading plus are read as a national number of that country. parsedNumber is assigned before
     * the validity check, so it can hold a parsed but invalid number. On a parse exception it
     * keeps its previous value.
     */
    public final boolean validateNumber() {
        String input = phoneInput.getText().toString();
        try {
            parsedNumber = phoneUtil.parse(input, countryPicker.getSelectedCountryNameCode());
        } catch (NumberParseException e) {
            e.printStackTrace();
            showError(appConfig.getLocalizedText("Error_Form_Invalid_Phone_Number"));
            return false;
        }

        // The country-code check comes after parsing, so a parse failure is reported first as an
        // invalid number rather than as an empty field.
        if (countryPicker.getSelectedCountryCodeWithPlus() == null || countryPicker.getSelectedCountryCodeWithPlus().isEmpty()) {
            showError(appConfig.getLocalizedText("Error_Form_Empty_Field"));
            return false;
        }

        if (phoneUtil.isValidNumber(parsedNumber)) {
            clearError();
            return true;
        } else {
            showError(appConfig.getLocalizedText("Error_Form_Invalid_Phone_Number"));
            return false;
        }
    }

    /**
     * This method and clearError mirror each other: each sets the message, the container
     * visibility and the field background together.
     */
    public final void showError(String message) {
        errorText.setText(message);
        errorContainer.setVisibility(View.VISIBLE);
        phoneInputLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_white_error));
    }

    public final void clearError() {
        errorText.setText("");
        errorContainer.setVisibility(View.GONE);
        phoneInputLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_white));
    }
}
