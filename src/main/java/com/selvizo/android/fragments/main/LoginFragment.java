/*
 * Handles the sign-in screen: it builds the form, checks the entered email or phone number and
 * password, and passes valid credentials to the shared AppManager session to log in. initViews
 * runs once per cached root view and wires every listener. It also swaps the background for a
 * random poster fetched through Retrofit, and slides a country picker in or out as the input
 * starts or stops looking like a phone number. A hidden developer-mode switch works by repeated
 * taps, a PIN dialog and an app restart. The session singleton is the shared state behind config,
 * translations, loading and login.
 */
package com.selvizo.android.fragments.main;

import dialogs.PinCheckDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvizo.android.R;
import com.selvizo.android.VideoSplashActivity;
import com.selvizo.android.models.enums.FilterModes;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.GetListItemsFilter;
import com.selvizo.android.models.exxenapis.GetListItemsRequestBody;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import utils.ErrorLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import listeners.ConfirmDialogListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

import managers.AppManager;

import helpers.EmailValidator;

import validation.PhoneChecker;

public class LoginFragment extends Fragment {

    public static final int REQUEST_CODE_SAVE = 1010;
    public static final int REQUEST_CODE_OTHER = 1001;

    /**
     * Shared singleton set in initViews; it supplies config, translations, country, language,
     * password limits and the login calls.
     */
    public AppManager session;

    public PhoneNumberUtil phoneUtil;
    public View rootView;

    public ImageView backgroundImage;
    public CountryCodePicker countryCodePicker;
    public TextInputEditText emailInput;
    public TextInputEditText passwordInput;
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public LinearLayout emailErrorLayout;
    public LinearLayout passwordErrorLayout;
    public RelativeLayout devLayout;
    public TextView emailErrorText;
    public TextView passwordErrorText;
    public TextView forgotPasswordText;
    public TextView signUpText;
    public TextView devText;
    public Button signInButton;

    /**
     * Counts taps on the dev area while developer mode is off, and is reset to zero once the PIN
     * is accepted.
     */
    public int devTapCount = 0;

    /**
     * One instance is reused for every hide, so each hide replaces its listener and clearing that
     * listener cancels a hide in progress.
     */
    public Animation slideOutAnimation;
    /**
     * True from the start of the slide-out until its end, so a slide-out is not restarted and a
     * new phone match can cancel it.
     */
    public boolean countryPickerHiding = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept, so when the fragment's view is recreated the same view comes
        // back and initViews is not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_login, container, false);
            initViews();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public final void initViews() {

        session = AppManager.getInstance();

        // Config must be loaded before the register config and country code below are read.
        session.loadConfig();

        backgroundImage = rootView.findViewById(R.id.imgv_background);
        forgotPasswordText = rootView.findViewById(R.id.txt_forgot_password);
        signUpText = rootView.findViewById(R.id.txt_do_not_have_account);
        signInButton = rootView.findViewById(R.id.btn_signin);
        countryCodePicker = rootView.findViewById(R.id.countryCodePicker);
        emailInput = rootView.findViewById(R.id.input_email);
        passwordInput = rootView.findViewById(R.id.input_password);
        emailLayout = rootView.findViewById(R.id.input_layout_email);
        passwordLayout = rootView.findViewById(R.id.input_layout_password);
        emailErrorLayout = rootView.findViewById(R.id.lyt_error_email);
        passwordErrorLayout = rootView.findViewById(R.id.lyt_error_password);
        emailErrorText = rootView.findViewById(R.id.txt_error_email);
        passwordErrorText = rootView.findViewById(R.id.txt_error_password);
        devLayout = rootView.findViewById(R.id.lyt_dev);
        devText = rootView.findViewById(R.id.txt_dev_text);

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);

        phoneUtil = PhoneNumberUtil.createInstance(getContext());

        // The sign-up link stays visible only when a register config with a URL exists and is
        // active, which onSignUpClick relies on.
        if (session.config.getRegisterConfig() == null || session.config.getRegisterConfig().getUrl() == null ||
                !session.config.getRegisterConfig().isActive()) {
            signUpText.setVisibility(View.GONE);
        }

        if (AppManager.devMode) {
            devText.setVisibility(View.VISIBLE);
        } else {
            devText.setVisibility(View.GONE);
        }

        setLocalizedTexts();

        countryCodePicker.setCountryForNameCode(session.countryCode.toLowerCase());

        countryCodePicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(session.language.toLowerCase()));

        // The country picker is shown only while the input looks like a phone number
        emailInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                CharSequence phoneCharSequence = s;
                if (Patterns.PHONE.matcher(phoneCharSequence).matches())
                {
                    // Slides in when the picker is hidden or mid-hide; removing the listener stops
                    // onAnimationEnd from hiding the picker again.
                    if (countryCodePicker.getVisibility() == View.GONE || countryPickerHiding) {
                        if (countryPickerHiding) {
                            countryPickerHiding = false;
                            slideOutAnimation.setAnimationListener(null);
                        }

                        countryCodePicker.setVisibility(View.VISIBLE);
                        Animation slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
                        countryCodePicker.startAnimation(slideInAnimation);
                    }
                }

                else
                {
                    // Starts a hide only if the picker is shown and not already leaving; the
                    // listener sets GONE only when the animation ends.
                    if (countryCodePicker.getVisibility() == View.VISIBLE && !countryPickerHiding) {
                        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                countryPickerHiding = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                countryCodePicker.setVisibility(View.GONE);
                                countryPickerHiding = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                // Not needed
                            }
                        });
                        countryCodePicker.startAnimation(slideOutAnimation);
                    }
                }
            }
        });

        // Shows the stored background at once; the request below may replace it later.
        Glide.with(getContext()).load(session.backgroundUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(backgroundImage);
        forgotPasswordText.setPaintFlags(forgotPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Replace the background with a random poster from the sign-in page's content slider
        for (int i1 = 0; i1 < AppManager.appConfigs.size(); i1++) {

            // Only the first config whose page name matches "SignIn" is used, because of the break
            // after the request.
            if ("SignIn".equalsIgnoreCase(AppManager.appConfigs.get(i1).getPageName())) {


                GetListItemsRequestBody getListItemsRequestBody = new GetListItemsRequestBody();
                getListItemsRequestBody.setListId(AppManager.appConfigs.get(i1).getContentsliderId());
                getListItemsRequestBody.setLanguage(session.language.toLowerCase());

                ArrayList<GetListItemsFilter> getListItemsFilters = new ArrayList<>();
                // The two filters restrict results by the session country: the allowed list
                // applies in AND_WHEN_EXISTS mode and the restricted list in NOT mode.
                GetListItemsFilter allowedCountriesFilter = new GetListItemsFilter();
                allowedCountriesFilter.setName("allowed_countries");
                allowedCountriesFilter.setShortname(session.countryCode.toLowerCase());
                allowedCountriesFilter.setFilterMode(FilterModes.AND_WHEN_EXISTS.toString());
                GetListItemsFilter restrictedsCountriesFilter = new GetListItemsFilter();
                restrictedsCountriesFilter.setName("restricted_countries");
                restrictedsCountriesFilter.setShortname(session.countryCode.toLowerCase());
                restrictedsCountriesFilter.setFilterMode(FilterModes.NOT.toString());
                getListItemsFilters.add(allowedCountriesFilter);
                getListItemsFilters.add(restrictedsCountriesFilter);
                getListItemsRequestBody.setFilters(getListItemsFilters);

                Call<List<BlockListItem>> call = ApiClient.getInstance().getService().getListItemsByListId(getListItemsRequestBody);
                call.enqueue(new Callback<List<BlockListItem>>() {
                    @Override
                    public void onFailure(@NonNull Call<List<BlockListItem>> call, @NonNull Throwable t) {
                        ErrorLogger.log(t, "GetListItemsByListId");
                    }

                    @Override
                    public void onResponse(@NonNull Call<List<BlockListItem>> call, @NonNull Response<List<BlockListItem>> response) {
                        {
                            // The response may arrive after the fragment is detached, so nothing
                            // is loaded without a context and an activity.
                            if (getContext() != null && getActivity() != null && response.isSuccessful()) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    // nextInt(size) gives an index from 0 to size-1, for example 0
                                    // to 3 for four items. The URL is stored on the session so
                                    // later screens start from it.
                                    session.backgroundUrl = AppManager.imageBaseUrl + response.body().get(new Random().nextInt(response.body().size())).getPoster();
                                    Glide.with(getContext()).load(session.backgroundUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(backgroundImage);
                                }
                            }
                        }
                    }
                });

                break;
            }
        }

        signInButton.setOnClickListener(this::onSignInClick);
        forgotPasswordText.setOnClickListener(this::onForgotPasswordClick);
        signUpText.setOnClickListener(this::onSignUpClick);
        devLayout.setOnClickListener(this::onDevTapClick);
    }

    private void onSignInClick(View view) {

        // Email is checked first and the method returns early, so with both fields wrong only the
        // email error appears until it is fixed.
        if (!validateEmail()) {
            return;
        }

        if (!validatePassword()) {
            return;
        }

        session.showLoading();

        session.prepareLogin(getActivity());

        // The identifier is trimmed but the password is sent as typed; the country code is passed
        // so a phone number can be read in its region.
        session.login(
                getActivity(),
                this,
                emailInput.getText().toString().trim(),
                countryCodePicker.getSelectedCountryNameCode(),
                passwordInput.getText().toString());
    }

    private void onForgotPasswordClick(View view) {

        // Chooses the confirmation screen while a reset request is still pending, and the request
        // form otherwise.
        if (isResetPasswordPending()) {
            Navigation.findNavController(view).navigate(R.id.action_loginFragment_to_forgetPasswordConfirmation);
        } else {
            Navigation.findNavController(view).navigate(R.id.action_loginFragment_to_forgetPassword);
        }
    }

    // A reset request stays pending for three minutes; after that its saved info is dropped
    public boolean isResetPasswordPending() {

        // The window is 3 * 60 * 1000 = 180000 ms. Saved at T, a check at T+100000 returns true,
        // while one at T+200000 clears the saved info and returns false. A stored time of 0 or
        // none means no request. The timestamp itself stays, so every later expired check clears
        // the info again.
        SharedPreferences preferences = getActivity().getSharedPreferences("reset_password", Context.MODE_PRIVATE);
        long time = preferences.getLong("time", 0);
        if (time > 0) {
            if (time + 3 * 60 * 1000 > new Date().getTime()) {
                return true;
            } else {
                preferences = getActivity().getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit = preferences.edit();
                mEdit.remove("EXPIRE_DURATION");
                mEdit.remove("EXPIRE");
                mEdit.remove("ENTERED_INFO");
                mEdit.apply();
            }
        }
        return false;
    }

    private void onSignUpClick(View view) {


        // Opens the register URL in whatever app handles ACTION_VIEW.
        String url = session.config.getRegisterConfig().getUrl();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void onDevTapClick(View view) {

        // In developer mode a tap only asks to leave it; the return keeps the tap count unchanged.
        if (AppManager.devMode) {
            confirmExitDevMode();
            return;
        } else {
            devTapCount++;
            // Taps 1 to 4 do nothing, tap 5 shows a toast, and tap 6 and every later tap opens the
            // PIN dialog, since the count keeps growing.
            if (devTapCount == 5) {
                Toast.makeText(getContext(), "Development moduna geçmek için bir kez daha basın.", Toast.LENGTH_SHORT).show();
            }
        }
        if (devTapCount >= 6) {
            showPinCheckDialog();
        }
    }

    /**
     * Public navigation hooks; they find the NavController from rootView because no clicked view
     * is available to them.
     */
    public void navigateToPendingAgreements() {
        Navigation.findNavController(rootView).navigate(R.id.action_loginFragment_to_pendingAgreementsFragment);
    }

    public void navigateToNoProducts() {
        Navigation.findNavController(rootView).navigate(R.id.action_loginFragment_to_landingNoProductsFragment);
    }

    public final void setLocalizedTexts() {

        // With no translations the texts from the layout stay as they are.
        if (session.translations == null || session.translations.isEmpty()) {
            return;
        }
        emailLayout.setHint(session.getLocalizedText("SignIn_Email_Title"));
        passwordLayout.setHint(session.getLocalizedText("SignIn_Password_Title"));

        forgotPasswordText.setText(session.getLocalizedText("SignIn_ForgotPassword"));
        signUpText.setText(session.getLocalizedText("SignUp_ActionButton"));
        signInButton.setText(session.getLocalizedText("SignIn_ActionButton"));
    }

    public final void showPinCheckDialog() {

        FragmentManager fragmentManager = session.fragmentManager;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Removing any dialog with the same tag keeps only one PIN dialog; show commits the
        // transaction and puts it on the back stack.
        Fragment prev = fragmentManager.findFragmentByTag("pin_check_dialog");
        if (prev != null)
            fragmentTransaction.remove(prev);
        fragmentTransaction.addToBackStack(null);

        // Create and show the dialog fragment
        PinCheckDialog pinCheckDialog = new PinCheckDialog();
        pinCheckDialog.show(fragmentTransaction, "pin_check_dialog");

        // The callback is assigned after show and runs when the dialog reports an entered PIN.
        pinCheckDialog.onPinCheckCompleted = pinNumber -> checkDevPin(pinCheckDialog, pinNumber);
    }

    private void checkDevPin(PinCheckDialog pinCheckDialog, String pinNumber) {

        // A wrong PIN keeps the dialog open with its error shown.
        if (!pinNumber.equalsIgnoreCase("2448")) {

            pinCheckDialog.showError();
            return;
        }

        pinCheckDialog.clearError();
        AppManager.devMode = true;
        devText.setVisibility(View.VISIBLE);
        devTapCount = 0;
        pinCheckDialog.dismiss();
        // Clearing the session and finishing every activity in the task forces a clean start; the
        // DEV_MODE extra tells the splash activity that developer mode was just turned on.
        session.clearSession();
        getActivity().finishAffinity();
        Intent intent = new Intent(getContext(), VideoSplashActivity.class);
        intent.putExtra("DEV_MODE", true);
        startActivity(intent);
    }

    /**
     * The show and clear helpers come in pairs that swap the text, the visibility of the error row
     * and the field background between the error and normal drawables.
     */
    public final void showEmailError(String errorMessage) {
        emailErrorText.setText(errorMessage);
        emailErrorLayout.setVisibility(View.VISIBLE);
        emailLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_error));
    }

    public final void showPasswordError(String errorMessage) {
        passwordErrorText.setText(errorMessage);
        passwordErrorLayout.setVisibility(View.VISIBLE);
        passwordLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext_error));
    }

    public final void clearEmailError() {
        emailErrorText.setText("");
        emailErrorLayout.setVisibility(View.GONE);
        emailLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext));
    }

    public final void clearPasswordError() {
        passwordErrorText.setText("");
        passwordErrorLayout.setVisibility(View.GONE);
        passwordLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selvizo_edittext));
    }

    public final void confirmExitDevMode() {
        session.showConfirmDialog(
                getActivity(),
                "Uyarı",
                "Geliştirici modundan çıkmak istediğinize emin misiniz?",
                "Evet", "Hayır",
                new ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        // Leaving developer mode also clears the session and restarts from the
                        // splash activity, this time without the DEV_MODE extra.
                        AppManager.devMode = false;
                        devText.setVisibility(View.GONE);
                        session.clearSession();
                        getActivity().finishAffinity();
                        Intent intent = new Intent(getActivity(), VideoSplashActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }
        );
    }

    public final boolean validatePassword() {

        String errorMessage;
        // Emptiness is checked on the trimmed text but length on the raw text. With a minimum of
        // 8, "abc" fails and "##min##" becomes 8 in the message. Only the minimum is checked here;
        // the maximum is just filled into the message.
        if (passwordInput.getText().toString().trim().isEmpty()) {
            errorMessage = session.getLocalizedText("Error_Form_Empty_Field");
        } else if (passwordInput.getText().toString().length() < session.minPasswordLength) {
            errorMessage = session.getLocalizedText("Error_Form_Invalid_Password");
            errorMessage = errorMessage.replace("##min##", String.valueOf(session.minPasswordLength));
            errorMessage = errorMessage.replace("##max##", String.valueOf(session.maxPasswordLength));

        } else {
            clearPasswordError();
            return true;
        }

        showPasswordError(errorMessage);
        return false;
    }

    public final boolean validateEmail() {

        String email = emailInput.getText().toString().trim();
        String errorMessage;

        // The checks run in order: empty, then a valid email, then not phone-like, then a phone
        // checked against the picker's country. An email never reaches the phone parsing.
        if (email.isEmpty()) {
            errorMessage = session.getLocalizedText("Error_Form_Empty_Field");
        } else if (new EmailValidator().isValid(email)) {
            clearEmailError();
            return true;
        } else if (!PhoneChecker.isPhone(email)) {
            errorMessage = session.getLocalizedText("Error_Form_Invalid_Common");
        } else if ((countryCodePicker.getSelectedCountryCodeWithPlus() != null) && !countryCodePicker.getSelectedCountryCodeWithPlus().isEmpty()) {

            boolean isValidPhone;

            try {
                // The picker's name code gives the region for numbers typed without a country
                // prefix. A parse failure counts as an invalid number.
                Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(email,
                        countryCodePicker.getSelectedCountryNameCode());
                isValidPhone = phoneNumber != null && phoneUtil.isValidNumber(phoneNumber);
            } catch (NumberParseException e) {
                isValidPhone = false;
                e.printStackTrace();
            }

            if (isValidPhone) {
                clearEmailError();
                return true;
            } else {
                errorMessage = session.getLocalizedText("Error_Form_Invalid_Phone_Number");
            }
        } else {
            // This branch handles a phone-like input when the picker has no country code, and
            // reuses the empty-field message.
            errorMessage = session.getLocalizedText("Error_Form_Empty_Field");
        }

        showEmailError(errorMessage);

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_SAVE gets handled, and only by logging the result; any other code,
        // REQUEST_CODE_OTHER included, is ignored.
        switch (requestCode) {

            case REQUEST_CODE_SAVE: {
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("LoginFragment", "SAVE: OK");
                } else {
                    Log.e("LoginFragment", "SAVE: Canceled by user");
                }
                break;
            }
        }
    }
}
