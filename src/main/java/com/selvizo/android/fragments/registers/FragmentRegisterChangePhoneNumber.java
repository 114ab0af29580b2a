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

import eq.l_2;
import eq.o_2;
import eq.q_2;

import f1.d_2;

import utils.RtlUtils;

import core.AppSessionProvider;
import core.AppManager;

/**
 * Screen for entering a new phone number; a value is written to the session only after
 * validateNumber accepts it.
 */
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

    public o_2 phoneUtil;
    public q_2.a_2 parsedNumber;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once per fragment instance, so listeners are not
        // added again when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_change_phone_number, container, false);
            bindViews();
        }
        return rootView;
    }

    /**
     * appConfig must be set first because applyTexts, rotateBackIcon and the country picker setup
     * all read it.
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

        // phoneUtil must be set before the current number is formatted below.
        phoneUtil = o_2.h(getContext());

        applyTexts();
        rotateBackIcon();

        countryPicker.setCountryForNameCode(appConfig.countryCode.toLowerCase());
        countryPicker.g(CountryCodePicker.i_2.a(appConfig.languageCode.toLowerCase()));

        backButton.setOnClickListener(this::goBack);
        currentPhoneText.setText(phoneUtil.q(AppSessionProvider.getInstance().phoneNumber, o_2.e_2.INTERNATIONAL));
        updateButton.setOnClickListener(this::onUpdateClicked);
    }

    public final void rotateBackIcon() {
        if (RtlUtils.isRtlLanguage(appConfig.displayLanguage))
            backButton.setRotation(180f);
    }

    public final void applyTexts() {
        changeTitle.setText(appConfig.getTranslation("SignUp_PhoneChange_Title"));
        currentPhoneLabel.setText(appConfig.getTranslation("SignUp_PhoneChange_Current"));
        phoneInputLayout.setHint(appConfig.getTranslation("SignUp_PhoneChange_New"));
        updateButton.setText(appConfig.getTranslation("SignUp_PhoneChange_AB"));
    }

    private void goBack(View view) {
        getActivity().onBackPressed();
    }

    private void onUpdateClicked(View view) {
        // parsedNumber is saved to the session only after a passing validation, so the value left
        // by an earlier failed attempt is never stored.
        if (validateNumber() && parsedNumber != null) {
            AppSessionProvider.getInstance().phoneNumber = parsedNumber;
            getActivity().onBackPressed();
        }
    }

    /**
     * If O0 throws, parsedNumber keeps its previous value. The country check runs only after O0
     * returns.
     */
    public final boolean validateNumber() {
        String input = phoneInput.getText().toString();
        try {
            parsedNumber = phoneUtil.O0(input, countryPicker.getSelectedCountryNameCode());
        } catch (l_2 e) {
            e.printStackTrace();
            showError(appConfig.getTranslation("Error_Form_Invalid_Phone_Number"));
            return false;
        }

        if (countryPicker.getSelectedCountryCodeWithPlus() == null || countryPicker.getSelectedCountryCodeWithPlus().isEmpty()) {
            showError(appConfig.getTranslation("Error_Form_Empty_Field"));
            return false;
        }

        // Only this branch clears the error state. Every failure path leaves the error box visible
        // and the red background set.
        if (phoneUtil.A0(parsedNumber)) {
            clearError();
            return true;
        } else {
            showError(appConfig.getTranslation("Error_Form_Invalid_Phone_Number"));
            return false;
        }
    }

    public final void showError(String message) {
        errorText.setText(message);
        errorContainer.setVisibility(View.VISIBLE);
        phoneInputLayout.setBackground(d_2.i(getContext(), R.drawable.selvizo_edittext_white_error));
    }

    public final void clearError() {
        errorText.setText("");
        errorContainer.setVisibility(View.GONE);
        phoneInputLayout.setBackground(d_2.i(getContext(), R.drawable.selvizo_edittext_white));
    }
}
