/*
 * Drives the second step of a password reset: the user types the code sent to the email or phone
 * entered earlier, plus a new password twice, and the fragment submits them to the CRM service's
 * resetPassword call. initViews restores the pending request from the "reset_pass_info"
 * preferences and starts a countdown measured from the send time kept in "reset_password".
 * sendVerificationCode writes both stores, and clearResetPreferences wipes them after a successful
 * reset. Submission is gated in order by code length, the password rules and the three-minute
 * window of isResetTimeValid. When the countdown ends, a dialog offers to resend the code or go
 * back.
 */
package com.selvizo.android.fragments.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.selvizo.android.R;
import com.selvizo.android.models.enums.CrmVerificationCodeType;
import com.selvizo.android.models.enums.VerificationMethods;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.selvizo.android.models.exxencrmapis.SendVerificationResponse;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import utils.ErrorLogger;
import utils.RtlUtils;

import java.util.Date;

import listeners.ConfirmDialogListener;

import managers.AppManager;

import network.CrmApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordConfirmation extends Fragment {

    public View rootView;
    public ForgetPasswordConfirmation self = this;
    public PinEntryEditText pinEntry;
    public TextInputLayout newPasswordLayout;
    public TextInputLayout reNewPasswordLayout;
    public TextInputEditText newPasswordInput;
    public TextInputEditText reNewPasswordInput;
    public LinearLayout errorLayout;
    public TextView countdownText;
    public TextView newPasswordTitle;
    public TextView verifyDescription;
    public TextView newPasswordDescription;
    public TextView errorText;
    public Button submitButton;
    public ImageView backButton;
    /**
     * Server-supplied expiry value for the current code, restored from "EXPIRE" and sent back
     * unchanged with the reset request; 0 means no pending request.
     */
    public Integer expires;
    /**
     * Restored from "EXPIRE_DURATION"; here it only gates the restore (0 means nothing pending),
     * because the countdown length comes from the stored send time instead.
     */
    public Integer expireDuration;
    /**
     * The email address or phone number the code was sent to; sendVerificationCode picks the
     * channel by matching it, and resetPassword receives it as the account identifier.
     */
    public String enteredInfo;

    public AppManager uiHelper;


    /**
     * Created by startCountdown; cancelled after a successful reset and in onDestroyView so its
     * callbacks stop touching the views.
     */
    public CountDownTimer countDownTimer;

    public ForgetPasswordConfirmation() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so when the fragment's view is created again the
        // same view is reused, and initViews, with its preference restore and countdown, runs only
        // the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_forget_password_confirmation, container, false);

            initViews();
        }


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard through the PIN field's window token so it does not stay open
        // over the next screen.
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(pinEntry.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it; applyTexts and
     * rotateBackIcon in turn need the views and uiHelper set here.
     */
    public final void initViews() {
        uiHelper = AppManager.getInstance();
        uiHelper.hideLoading();

        pinEntry = rootView.findViewById(R.id.edt_pin_entry);

        newPasswordTitle = rootView.findViewById(R.id.txt_new_password);
        countdownText = rootView.findViewById(R.id.txt_countdown);
        verifyDescription = rootView.findViewById(R.id.txt_verify_description);
        newPasswordDescription = rootView.findViewById(R.id.txt_new_password_descr);
        errorText = rootView.findViewById(R.id.txt_error_new_password);
        newPasswordLayout = rootView.findViewById(R.id.input_layout_new_password);
        reNewPasswordLayout = rootView.findViewById(R.id.input_layout_re_new_password);
        newPasswordInput = rootView.findViewById(R.id.input_new_password);
        reNewPasswordInput = rootView.findViewById(R.id.input_re_new_password);
        errorLayout = rootView.findViewById(R.id.lyt_error_new_password);
        submitButton = rootView.findViewById(R.id.btn_update_and_signin);
        backButton = rootView.findViewById(R.id.imgv_back);

        applyTexts();
        rotateBackIcon();

        backButton.setOnClickListener(this::onBackClicked);

        // Restore the pending reset request
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE);

        // Missing keys read as 0 or an empty string, which the check below treats as no pending
        // request.
        expires = sharedPreferences.getInt("EXPIRE", 0);
        expireDuration = sharedPreferences.getInt("EXPIRE_DURATION", 0);
        enteredInfo = sharedPreferences.getString("ENTERED_INFO", "");

        // With nothing to restore the method returns here, so neither the countdown nor the submit
        // handler is set up and the submit button does nothing.
        if (expires == 0 || expireDuration == 0 || enteredInfo.isEmpty()) {
            return;
        }

        // Runs before the submit handler is attached; if the three-minute window has already
        // passed, startCountdown creates no timer, and isResetTimeValid also drops the stored
        // request.
        startCountdown();


        // When click on submit button
        submitButton.setOnClickListener(this::onSubmitClicked);

    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onSubmitClicked(View view) {
        // The code must have at least six characters before anything else is checked.
        if(pinEntry.getText().length() < 6) {
            uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                    uiHelper.getLocalizedText("Error_Info_Missing_Verify_Code_Title"),
                    uiHelper.getLocalizedText("Error_Info_Missing_Verify_Code_Button"),
                    uiHelper.dialogStyle);

            return;
        }

        // validatePasswords shows its own inline message, so this path needs no dialog.
        if(!validatePasswords()) return;

        // Checked last, just before the network call; an expired window also clears the saved
        // request as a side effect of isResetTimeValid.
        if(!isResetTimeValid()) {
            uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                    uiHelper.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_107102"),
                    uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                    uiHelper.dialogStyle);
            return;
        }

        uiHelper.showLoading();

        // The code is upper-cased before sending, both password fields go as typed, and
        // enteredInfo and expires come from the restored request.
        CrmApi.getInstance().getService().resetPassword(
                "YOUR_CRM_APP_KEY",
                pinEntry.getText().toString().toUpperCase(),
                "",
                enteredInfo,
                expires,
                newPasswordInput.getText().toString(),
                reNewPasswordInput.getText().toString())
                .enqueue(new Callback<CrmResponseModel>() {
                    @Override
                    public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Success needs both the success flag and a true result; only then is
                            // the saved request discarded, the timer stopped and the success
                            // screen opened.
                            if (response.body().getSuccess() && response.body().getResult()) {
                                uiHelper.hideKeyboard(getActivity());

                                clearResetPreferences();

                                if (countDownTimer != null)
                                    countDownTimer.cancel();

                                Navigation.findNavController(rootView).
                                        navigate(R.id.action_forgetPasswordConfirmation_to_resetPasswordSuccessFragment);

                            }
                            else if (response.body().getErrorCode() != null) {
                                uiHelper.hideLoading();

                                // When the lookup returns a string equal to the key itself, the
                                // text counts as untranslated and getErrorMessage supplies the
                                // message for that code instead. For error code 107102 the key
                                // tried is Error_CRM_Popup_Text_ErrorCode_107102.
                                String lktxtt = uiHelper.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode());
                                if(lktxtt.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode())){
                                    lktxtt = uiHelper.getErrorMessage(response.body().getErrorCode());
                                }


                                uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        lktxtt,
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        uiHelper.dialogStyle);
                            }
                            else {
                                // A body with neither success nor an error code gets the generic
                                // message.
                                uiHelper.hideLoading();

                                uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        uiHelper.dialogStyle);
                            }
                        }
                        else {
                            // Reached on an HTTP error status or an empty body.
                            uiHelper.hideLoading();

                            uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    uiHelper.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                    uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    uiHelper.dialogStyle);
                        }
                    }

                    @Override
                    public void onFailure(Call<CrmResponseModel> call, Throwable t) {
                        uiHelper.hideLoading();
                        // String.valueOf turns a missing throwable message into the text "null",
                        // so the log call gets a non-null string.
                        Log.e("reset_password", String.valueOf(t.getMessage()));
                        t.printStackTrace();

                        uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                uiHelper.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                uiHelper.dialogStyle);
                    }
                });

        // Runs as soon as the call is queued, not when it completes, so it happens before either
        // callback.
        uiHelper.clearRequestState();
    }

    /**
     * Requests a fresh code through the matching channel: an email-pattern match is sent by email
     * with an empty phone argument, and otherwise a phone-pattern match is sent by SMS with the
     * two arguments swapped. The countdown's expiry dialog calls this.
     */
    public final void sendVerificationCode() {
        uiHelper.showLoading();

        // Email is tested first, so a string that matches both patterns is treated as an email.
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(enteredInfo).matches()) {
            CrmApi.getInstance().getService().sendVerification("com.selvizo.android",
                    "YOUR_CRM_APP_KEY",
                    CrmVerificationCodeType.ResetPassword.toString(),
                    VerificationMethods.Email.toString(),
                    "",
                    enteredInfo,
                    0L)
                    .enqueue(new Callback<SendVerificationResponse>() {
                        @Override
                        public void onResponse(Call<SendVerificationResponse> call, Response<SendVerificationResponse> response) {
                            uiHelper.hideLoading();

                            if (response.isSuccessful() && response.body() != null && response.body().getSuccess()
                                    && response.body().getResult() != null) {
                                // The send time has to be stored before startCountdown below,
                                // which measures the remaining time from it; otherwise the old
                                // time would be read and the window could already look expired.
                                saveResetTime();


                                // The fields and the stored copies are updated together, so a
                                // later restore of the fragment sees the same values. ENTERED_INFO
                                // is rewritten as well.
                                expires = response.body().getResult().getExpires();
                                expireDuration = response.body().getResult().getExpireDuration();
                                // Save to shared preferences to restore after getting out from app
                                SharedPreferences resetInfoSharedPrefs = getActivity().getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = resetInfoSharedPrefs.edit();
                                editor.putString("ENTERED_INFO", enteredInfo);
                                editor.putInt("EXPIRE_DURATION", response.body().getResult().getExpireDuration());
                                editor.putInt("EXPIRE", response.body().getResult().getExpires());
                                editor.apply();

                                startCountdown();
                            }
                            else if (response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                                String lktxtt = uiHelper.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode());
                                if(lktxtt.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode())){
                                    lktxtt = uiHelper.getErrorMessage(response.body().getErrorCode());
                                }

                                uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        lktxtt,
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        uiHelper.dialogStyle);
                            }
                            else {
                                uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        uiHelper.dialogStyle);
                            }
                        }

                        @Override
                        public void onFailure(Call<SendVerificationResponse> call, Throwable t) {
                            ErrorLogger.log(t, "verification_send");
                            uiHelper.hideLoading();
                            uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    uiHelper.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                    uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    uiHelper.dialogStyle);
                        }
                    });
        }
        else if (android.util.Patterns.PHONE.matcher(enteredInfo).matches()){
            CrmApi.getInstance().getService().sendVerification("com.selvizo.android",
                    "YOUR_CRM_APP_KEY",
                    CrmVerificationCodeType.ResetPassword.toString(),
                    VerificationMethods.Sms.toString(),
                    enteredInfo,
                    "",
                    0L)
                    .enqueue(new Callback<SendVerificationResponse>() {
                        @Override
                        public void onResponse(Call<SendVerificationResponse> call, Response<SendVerificationResponse> response) {
                            uiHelper.hideLoading();

                            if (response.isSuccessful() && response.body() != null && response.body().getSuccess()
                                    && response.body().getResult() != null) {
                                // Same order as the email branch: the new send time first, then
                                // the stored request, then the countdown.
                                saveResetTime();

                                expires = response.body().getResult().getExpires();
                                expireDuration = response.body().getResult().getExpireDuration();
                                // Save to shared preferences to restore after getting out from app
                                SharedPreferences resetInfoSharedPrefs = getActivity().getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = resetInfoSharedPrefs.edit();
                                editor.putString("ENTERED_INFO", enteredInfo);
                                editor.putInt("EXPIRE_DURATION", response.body().getResult().getExpireDuration());
                                editor.putInt("EXPIRE", response.body().getResult().getExpires());
                                editor.apply();

                                startCountdown();
                            }
                            else if(response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                                String lktxtt = uiHelper.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode());
                                if(lktxtt.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode())){
                                    lktxtt = uiHelper.getErrorMessage(response.body().getErrorCode());
                                }

                                uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        lktxtt,
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        uiHelper.dialogStyle);
                            }
                            else {
                                uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                        uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        uiHelper.dialogStyle);
                            }
                        }

                        @Override
                        public void onFailure(Call<SendVerificationResponse> call, Throwable t) {
                            ErrorLogger.log(t, "verification_send");
                            uiHelper.hideLoading();
                            uiHelper.showAlertDialog(getActivity(), uiHelper.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    uiHelper.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                    uiHelper.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    uiHelper.dialogStyle);
                        }
                    });
        }
        else {
            // Invalid info
            uiHelper.hideLoading();
        }
    }

    public final void rotateBackIcon() {
        // In right-to-left languages the back arrow is turned 180 degrees so it points the other
        // way.
        if(RtlUtils.isRtl(uiHelper.language))
            backButton.setRotation(180f);
    }

    public final void applyTexts() {
        // Without loaded translations the layout's own texts stay in place.
        if(uiHelper.translations == null)
            return;

        newPasswordTitle.setText(uiHelper.getLocalizedText("ResetPassNew_Title"));
        verifyDescription.setText(uiHelper.getLocalizedText("ResetPassVrfy_Info"));
        newPasswordDescription.setText(uiHelper.getLocalizedText("ResetPassNew_Info"));
        newPasswordLayout.setHint(uiHelper.getLocalizedText("ResetPassNew_Password"));
        reNewPasswordLayout.setHint(uiHelper.getLocalizedText("ResetPassNew_Password2"));
        submitButton.setText(uiHelper.getLocalizedText("ResetPassNew_ActionButton"));
    }

    /**
     * showError and clearError toggle the single inline error row that validatePasswords uses.
     */
    public final void showError(String message) {
        errorText.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public final void clearError() {
        errorText.setText("");
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Stored in a separate "reset_password" file under "time", in milliseconds since the epoch;
     * isResetTimeValid and startCountdown both read it.
     */
    public final void saveResetTime() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("reset_password", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Removes the send time and all three keys of the saved request, so the next visit restores
     * nothing.
     */
    public final void clearResetPreferences() {
        SharedPreferences resetTimeSharedPrefs = getActivity().getSharedPreferences("reset_password", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = resetTimeSharedPrefs.edit();
        editor1.remove("time");
        editor1.apply();

        SharedPreferences resetInfoSharedPrefs = getActivity().getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = resetInfoSharedPrefs.edit();
        editor2.remove("EXPIRE_DURATION");
        editor2.remove("EXPIRE");
        editor2.remove("ENTERED_INFO");
        editor2.apply();
    }

    /**
     * Returns true only while less than three minutes have passed since the stored send time.
     * Example: if the code was sent at 1,000,000 ms, the window lasts until 1,180,000 ms; from
     * then on the saved request keys are removed and false is returned. A missing time (0) also
     * gives false, and neither store is touched.
     */
    public boolean isResetTimeValid() {
        // Time at which the verification code was sent
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("reset_password", Context.MODE_PRIVATE);
        long prevTime = sharedPreferences.getLong("time", 0);

        if(prevTime > 0){

            // 3 × 60 × 1000 = 180,000 ms.
            long diff = 3 * 60 * 1000;

            if ((prevTime + diff) > new Date().getTime()) {
                return true;
            }else{
                // Only the request keys are dropped here; the "time" entry stays until
                // clearResetPreferences removes it or the next send overwrites it.
                SharedPreferences resetInfoSharedPrefs = getActivity().getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = resetInfoSharedPrefs.edit();
                editor.remove("EXPIRE_DURATION");
                editor.remove("EXPIRE");
                editor.remove("ENTERED_INFO");
                editor.apply();
            }
        }

        return false;
    }

    /**
     * Does nothing outside the window. The timer length is what remains of the 180 seconds, in
     * whole seconds: a code sent 45,500 ms ago gives 45 s elapsed and 135 s left, so the timer
     * runs 135,000 ms and ticks every second.
     */
    public final void startCountdown() {
        if(isResetTimeValid()) {
            // Time at which the verification code was sent
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("reset_password", Context.MODE_PRIVATE);
            long prevTime = sharedPreferences.getLong("time", 0);
            long diff = 3 * 60;
            long millisInFuture = new Date().getTime() - prevTime;
            // Integer division drops the fraction, so the timer can run up to just under a second
            // past the window.
            long seconds = millisInFuture / 1000;
            long start = diff - seconds;
            long startMilis = start * 1000;
            countDownTimer = new CountDownTimer(startMilis, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The "##" placeholder in the localized text is replaced by the whole seconds
                    // left.
                    countdownText.setText(uiHelper.getLocalizedText("SignUp_PhoneVerify_Countdown").replace("##", String.valueOf(millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    // Sets the display to 0 explicitly, because the last tick may have shown a
                    // higher value.
                    countdownText.setText(uiHelper.getLocalizedText("SignUp_PhoneVerify_Countdown").replace("##", "0"));

                    // On expiry the user is asked whether the code arrived: the resend button
                    // sends a new code, the cancel button goes back.
                    uiHelper.showConfirmDialog(getActivity(), uiHelper.getLocalizedText("ResetPassVrfy_NotReceive_Popup_Title"),
                            uiHelper.getLocalizedText("ResetPassVrfy_NotReceive_Popup_Message"),
                            uiHelper.getLocalizedText("ResetPassVrfy_Resend_Button"),
                            uiHelper.getLocalizedText("ResetPassVrfy_Cancel_Button"), new ConfirmDialogListener() {
                                @Override
                                public void onNegativeClick(AlertDialog dialog, View view) {
                                    // Cancel leaves the screen; Resend calls sendVerificationCode,
                                    // which starts a new countdown only when the send succeeds.
                                    getActivity().onBackPressed();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositiveClick(AlertDialog dialog, View view) {
                                    sendVerificationCode();
                                    dialog.dismiss();
                                }
                            });
                }
            };

            countDownTimer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the timer once the views are gone, so onTick and onFinish no longer update them or
        // open a dialog.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Checks in order that the field is not empty, that its length is within uiHelper's min and
     * max, and that the repeat matches; only the first failing rule is shown. Example: with min 8
     * and max 20, a 5-character password shows the invalid-password text with ##min## and ##max##
     * replaced by 8 and 20. The repeat is compared only after the first field passes.
     */
    public final boolean validatePasswords() {
        String newPass = newPasswordInput.getText().toString();
        String reNewPass = reNewPasswordInput.getText().toString();
        String errorString = null;

        if(newPass.isEmpty()) errorString = uiHelper.getLocalizedText("Empty_Field");
        else if(newPass.length() < uiHelper.minPasswordLength || newPass.length() > uiHelper.maxPasswordLength)
            errorString = uiHelper.getLocalizedText("Error_Form_Invalid_Password")
                    .replace("##min##", String.valueOf(uiHelper.minPasswordLength))
                    .replace("##max##", String.valueOf(uiHelper.maxPasswordLength));
        else if(!reNewPass.equals(newPass)) errorString = uiHelper.getLocalizedText("Error_Change_Password_DoesNot_Match");

        if(errorString != null) { showError(errorString); return false; }

        clearError();
        return true;
    }

    /**
     * Leaves this flow for the landing screen through the navigation graph action.
     */
    public void navigateToLanding() {
        Navigation.findNavController(rootView).navigate(R.id.action_forgetPasswordConfirmation_to_landingNoProductsFragment);
    }


}
