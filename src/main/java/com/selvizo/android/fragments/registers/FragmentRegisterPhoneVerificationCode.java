/*
 * Runs the phone verification step of registration: the user types the six-digit code sent by SMS,
 * and the code goes to the CRM service together with the phone number in E.164 form and the stored
 * expiry value. A countdown starts from the send time kept in the "verify_phone" preferences, and
 * the "verify_phone_info" preferences carry the server's EXPIRE and EXPIRE_DURATION values across
 * fragment instances; a successful resend rewrites both stores and restarts the countdown. A
 * separate chain, started by reloadProducts, goes from loadActiveProducts to loadProfiles and,
 * when the account has no profiles, creates one profile of each of two types in turn before
 * navigating on. Every network call shares one loading dialog, and each failure path dismisses it
 * and shows a localized error.
 */
package com.selvizo.android.fragments.registers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.selvizo.android.R;
import com.selvizo.android.models.enums.CrmVerificationCodeType;
import com.selvizo.android.models.enums.VerificationMethods;
import com.selvizo.android.models.exxencrmapis.ActiveProductsResponse;
import com.selvizo.android.models.exxencrmapis.CreateProfileResponse;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.selvizo.android.models.exxencrmapis.Profile;
import com.selvizo.android.models.exxencrmapis.ProfileItem;
import com.selvizo.android.models.exxencrmapis.ProfileOption;
import com.selvizo.android.models.exxencrmapis.ProfilesResponse;
import com.selvizo.android.models.exxencrmapis.SendVerificationResponse;
import com.selvizo.android.models.exxencrmapis.UserData;

import utils.ErrorLogger;
import utils.LicenseUtils;
import utils.RtlUtils;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.Date;

import listeners.ConfirmDialogListener;

import network.CrmApi;

import managers.AppManager;
import managers.AppSessionProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentRegisterPhoneVerificationCode extends Fragment {
    /**
     * Inflated once and kept, so the same view tree is handed back whenever the fragment's view is
     * created again.
     */
    public View rootView;
    public AppManager appManager;
    public TextView titleText, infoText, expireTimeText, notReceivedText, resendText;
    public PinEntryEditText pinEntry;
    public Button verifyButton;
    public ImageView backButton;
    /**
     * Holds the running countdown; startCountdown cancels any earlier timer before making a new
     * one, so repeated resends never leave two timers updating the same text.
     */
    public CountDownTimer countDownTimer;
    /**
     * One progress dialog shared by every request chain, shown when a chain starts and dismissed
     * at its end or at the first error.
     */
    public AlertDialog loadingDialog;
    /**
     * Loaded from the "verify_phone_info" preferences in bindViews and replaced by the server's
     * value after each successful resend.
     */
    public int expireDuration = 0;
    /**
     * Expiry value from the last send response; onVerifyClick sends it back with the entered code.
     */
    public int expires = 0;
    public Handler handler = new Handler();
    /**
     * Starts the product and profile loading chain when the handler runs it.
     */
    public Runnable refreshTask = () -> reloadProducts();
    public int attempts = 0;

    /**
     * Stops the countdown with the view so its onTick and onFinish no longer touch views or open
     * dialogs for a view that is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countDownTimer.cancel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews and startCountdown run only on the first inflation; later calls return the
        // cached view without binding listeners again or starting another countdown.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_phone_verification_code, container, false);
            bindViews();
            startCountdown();
        }
        return rootView;
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through rootView, and
     * appManager must be set before updateTexts and rotateBackIcon read translations and the
     * language.
     */
    public final void bindViews() {
        appManager = AppManager.getInstance();
        titleText = rootView.findViewById(R.id.txt_verification_title);
        infoText = rootView.findViewById(R.id.txt_verification_info);
        expireTimeText = rootView.findViewById(R.id.txt_code_expire_time);
        notReceivedText = rootView.findViewById(R.id.txt_didnt_receive_code);
        resendText = rootView.findViewById(R.id.tv_resend);
        pinEntry = rootView.findViewById(R.id.edt_pin_entry);
        verifyButton = rootView.findViewById(R.id.btn_verify_amp_continue);
        backButton = rootView.findViewById(R.id.imgv_back);
        loadingDialog = appManager.createProgressDialog(getActivity(), "Please wait...");

        // Restores the expiry values saved by an earlier send, so a code sent before this fragment
        // was created can still be verified; with nothing saved both fall back to 0.
        SharedPreferences preferences = getActivity().getSharedPreferences("verify_phone_info", Context.MODE_PRIVATE);
        expires = preferences.getInt("EXPIRE", 0);
        expireDuration = preferences.getInt("EXPIRE_DURATION", 0);

        updateTexts();
        rotateBackIcon();

        // The resend link calls sendVerificationCode directly.
        backButton.setOnClickListener(this::onBackClick);
        resendText.setOnClickListener(v -> sendVerificationCode());
        verifyButton.setOnClickListener(this::onVerifyClick);
    }

    public final void updateTexts() {
        // With no translations loaded, the texts already in the layout stay as they are.
        if (appManager.translations.isEmpty()) return;
        titleText.setText(appManager.getLocalizedText("SignUp_PhoneVerify_Title"));
        // The info line is the localized message, one space and the session phone number formatted
        // as E.164 (a plus sign, the country code and the national digits with no separators).
        infoText.setText(appManager.getLocalizedText("SignUp_PhoneVerify_Info")
                .concat(" ")
                .concat(PhoneNumberUtil.createInstance(getContext()).format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)));
        notReceivedText.setText(appManager.getLocalizedText("SignUp_PhoneVerify_NotReceive"));
        resendText.setText(appManager.getLocalizedText("SignUp_PhoneVerify_Resend"));
        verifyButton.setText(appManager.getLocalizedText("SignUp_PhoneVerify_ActionButton"));
    }

    // Mirrors the back arrow for right-to-left languages
    public final void rotateBackIcon() {
        // Turning the icon 180 degrees points the arrow the other way for right-to-left languages.
        if (RtlUtils.isRtl(appManager.language)) {
            backButton.setRotation(180);
        }
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * A request is sent only when exactly six characters were entered; any other length, including
     * an empty entry, shows the missing-code dialog instead.
     */
    private void onVerifyClick(View view) {
        if (pinEntry.getText().length() == 6) {
            if (loadingDialog != null) loadingDialog.show();
            // Formats the phone number the same way as the info text, so the server receives the
            // number that was shown to the user.
            String phone = PhoneNumberUtil.createInstance(getContext()).format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
            // Sends the entered code, the Account code type, the phone number and the stored
            // expiry value; the result comes back on the main thread through the callback.
            CrmApi.getInstance()
                    .getService()
                    .verifyAccount("com.selvizo.android", "YOUR_CRM_API_KEY", pinEntry.getText().toString(),
                            CrmVerificationCodeType.Account.toString(), phone, expires)
                    .enqueue(new Callback<CrmResponseModel>() {
                        @Override
                        public void onResponse(@NonNull Call<CrmResponseModel> call, @NonNull Response<CrmResponseModel> response) {
                            // Success needs an HTTP success, a body and a true result flag; a
                            // successful HTTP reply whose result is false goes to the error
                            // branch.
                            if (response.isSuccessful() && response.body() != null && response.body().getResult()) {
                                appManager.showSuccess(getActivity());
                                // Stops the countdown and clears the saved send time and expiry,
                                // so the expiry popup no longer appears and a later verification
                                // starts without stale values.
                                countDownTimer.cancel();
                                clearVerificationPrefs();
                                if (loadingDialog != null) loadingDialog.dismiss();
                            } else {
                                if (loadingDialog != null) loadingDialog.dismiss();
                                // A body with an error code gets a code-specific message; with no
                                // body or no code the default error text is shown.
                                if (response.body() != null && response.body().getErrorCode() != null) {
                                    // Error text is looked up under a key built from the server
                                    // error code. When getLocalizedText gives back the key itself, no
                                    // translation exists, so the message falls back to
                                    // getErrorMessage for that code.
                                    String errorMessage = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode()));
                                    if (errorMessage.equals("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode())))
                                        errorMessage = appManager.getErrorMessage(response.body().getErrorCode());
                                    appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), errorMessage, appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                                } else {
                                    appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<CrmResponseModel> call, @NonNull Throwable t) {
                            if (loadingDialog != null) loadingDialog.dismiss();
                            // Logs the failure message; String.valueOf turns a null message into
                            // the text "null" instead of throwing.
                            Log.e("verif_verify_code", String.valueOf(t.getMessage()));
                            appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                        }
                    });
        } else {
            // Reached for any length other than six.
            appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_Info_Missing_Verify_Code_Title"),
                    appManager.getLocalizedText("Error_Info_Missing_Verify_Code_Message"),
                    appManager.getLocalizedText("Error_Info_Missing_Verify_Code_Button"),
                    appManager.dialogStyle);
        }
    }

    /**
     * Asks the server to send a new Account code by SMS to the session phone number, with the
     * session email alongside; the loading dialog is shown until the reply arrives.
     */
    public final void sendVerificationCode() {
        if (loadingDialog != null) loadingDialog.show();
        String phone = PhoneNumberUtil.createInstance(getContext()).format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        CrmApi.getInstance().getService()
                .sendVerificationCode("com.selvizo.android", "YOUR_CRM_API_KEY", CrmVerificationCodeType.Account.toString(),
                        VerificationMethods.Sms.toString(), phone, null, AppSessionProvider.getInstance().email)
                .enqueue(new Callback<SendVerificationResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SendVerificationResponse> call, @NonNull Response<SendVerificationResponse> response) {
                        // The success path needs the activity for SharedPreferences, so a reply
                        // that arrives after the fragment left its activity is ignored.
                        if (getActivity() == null) return;

                        if (loadingDialog != null) loadingDialog.dismiss();
                        if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                            Log.d("CRM_VerificationSend", "SUCCESS");
                            // Stores the current time as the new send time before startCountdown
                            // runs, so the countdown starts again from the full 180 seconds.
                            saveSendTime();
                            // Keeps the new expiry values in the fields for the next verify call
                            // and writes them to preferences so a recreated fragment reads them in
                            // bindViews.
                            expires = response.body().getResult().getExpires();
                            expireDuration = response.body().getResult().getExpireDuration();

                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("verify_phone_info", Context.MODE_PRIVATE).edit();
                            editor.putInt("EXPIRE_DURATION", response.body().getResult().getExpireDuration());
                            editor.putInt("EXPIRE", response.body().getResult().getExpires());
                            editor.apply();

                            // Cancels the old timer and starts a fresh one based on the send time
                            // just saved.
                            startCountdown();
                        } else if (response.body() != null && response.body().getErrorCode() != null) {
                            String errorMessage = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode()));
                            if (errorMessage.equals("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode())))
                                errorMessage = appManager.getErrorMessage(response.body().getErrorCode());
                            appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), errorMessage, appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                        } else {
                            appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SendVerificationResponse> call, @NonNull Throwable t) {
                        // Network failures get the default error dialog, with no code-specific
                        // lookup.
                        if (loadingDialog != null) loadingDialog.dismiss();
                        Log.d("Verification_Send", String.valueOf(t.getMessage()));
                        appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                    }
                });
    }

    // Counts down what is left of the 180 seconds since the code was last sent
    public final void startCountdown() {
        // Send time in epoch milliseconds saved by saveSendTime; 0 when no send time is stored.
        long verify_phone_time = getActivity().getSharedPreferences("verify_phone", Context.MODE_PRIVATE).getLong("time", 0);
        long countDownStart = new Date().getTime();
        // Seconds elapsed since the last send, truncated by the integer division; for example, a
        // code sent 45 500 ms ago gives 45.
        long diff = (countDownStart - verify_phone_time) / 1000;
        // Seconds left of the 180-second window: 45 elapsed leaves 135. With no stored time the
        // stored value is 0, so diff is the whole current epoch time in seconds and the result is
        // negative.
        long expireTime = 180 - diff;
        // Only one timer may update expireTimeText, so any earlier one is stopped first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts expireTime seconds in one-second ticks; 135 seconds left gives a 135 000 ms
        // timer.
        countDownTimer = new CountDownTimer(expireTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Puts the whole seconds left into the "##" placeholder of the localized text; 134
                // 999 ms remaining shows as 134.
                expireTimeText.setText(appManager.getLocalizedText("SignUp_PhoneVerify_Countdown").replace("##", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // The last tick can show 1, so the text is set to 0 explicitly when time runs out.
                expireTimeText.setText(appManager.getLocalizedText("SignUp_PhoneVerify_Countdown").replace("##", "0"));
                // Once the window ends the user chooses to resend, which restarts the countdown
                // through sendVerificationCode, or to leave the screen.
                appManager.showConfirmDialog(getActivity(), appManager.getLocalizedText("ResetPassVrfy_NotReceive_Popup_Title"),
                        appManager.getLocalizedText("ResetPassVrfy_NotReceive_Popup_Message"),
                        appManager.getLocalizedText("ResetPassVrfy_Resend_Button"),
                        appManager.getLocalizedText("ResetPassVrfy_Cancel_Button"), new ConfirmDialogListener()
                        {
                            @Override
                            public void onNegativeClick(AlertDialog dialog, View view) {
                                // Cancelling leaves the verification screen through the activity's
                                // back handling.
                                getActivity().onBackPressed();
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(AlertDialog dialog, View view) {
                                // Requests a new code; the dialog closes right away while the
                                // request runs with its own loading dialog.
                                sendVerificationCode();
                                dialog.dismiss();
                            }
                        });
            }
        }.start();
    }

    /**
     * Does the same as the lambda set on resendText in bindViews.
     */
    private void onResendClick(View view) {
        sendVerificationCode();
    }

    /**
     * Records the moment a code was sent so startCountdown can work out the time left, even for a
     * fragment created later.
     */
    public final void saveSendTime() {
        if (getActivity() == null) return;
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("verify_phone", Context.MODE_PRIVATE).edit();
        // Epoch milliseconds, the same clock that startCountdown reads through new
        // Date().getTime().
        editor.putLong("time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Makes sure the login response holds a product list before profiles are loaded, reusing a
     * list that is already there instead of fetching it again.
     */
    public final void loadActiveProducts() {
        // Both checks must pass to skip the request: LicenseUtils.getProducts must give a non-null
        // value and the login response's product list must not be empty.
        if (LicenseUtils.getProducts(appManager.loginResponse) != null && !appManager.loginResponse.getResult().getInfo().getProducts().isEmpty()) {
            loadProfiles();
        } else {
            CrmApi.getInstance()
                    .getService()
                    .getActiveProducts("com.selvizo.android", appManager.token, "YOUR_CRM_API_KEY")
                    .enqueue(new Callback<ActiveProductsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ActiveProductsResponse> call, @NonNull Response<ActiveProductsResponse> response) {
                            // Success here means a body, a true success flag and a non-null result
                            // list; an empty list still counts as success.
                            if (response.body() != null && response.body().getSuccess() && response.body().getResult() != null) {
                                // A non-empty server list is always applied; an empty one is
                                // applied only when the session holds no active products of its
                                // own, and otherwise the callback ends without loading profiles.
                                if (!response.body().getResult().isEmpty() || AppSessionProvider.getInstance().activeProducts == null || AppSessionProvider.getInstance().activeProducts.isEmpty()) {
                                    appManager.loginResponse.getResult().getInfo().setProducts(response.body().getResult());
                                    loadProfiles();
                                }
                            } else {
                                // The dialog may have been shown by the caller, so each error path
                                // closes it before showing the alert.
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (response.body() != null && response.body().getErrorCode() != null) {
                                    String errorMessage = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode()));
                                    if (errorMessage.equals("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode())))
                                        errorMessage = appManager.getErrorMessage(response.body().getErrorCode());
                                    appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), errorMessage, appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                                } else {
                                    appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ActiveProductsResponse> call, @NonNull Throwable t) {
                            // Passes the throwable to ErrorLogger under the "ActiveProducts" tag
                            // before the dialog is closed and the default alert shown.
                            ErrorLogger.log(t, "ActiveProducts");
                            if (loadingDialog != null) loadingDialog.dismiss();
                            appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                        }
                    });
        }

    }

    /**
     * Run through refreshTask so the loading chain can be started from the handler.
     */
    private void reloadProducts() {
        loadActiveProducts();
    }

    /**
     * Decides whether the account still needs its first profiles: an empty list starts profile
     * creation, any existing profile goes straight to the success screen.
     */
    public final void loadProfiles() {
        CrmApi.getInstance()
                .getService()
                .getProfiles("com.selvizo.android", appManager.token, "YOUR_CRM_API_KEY")
                .enqueue(new Callback<ProfilesResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ProfilesResponse> call, @NonNull Response<ProfilesResponse> response) {
                        if (response.body() != null && response.body().getSuccess() && response.body().getResult() != null) {
                            // With zero profiles the loading dialog stays open, because
                            // createAdultProfile and then createKidProfile continue the same chain
                            // and close it at the end.
                            if (response.body().getResult().size() < 1) {
                                createAdultProfile();
                            } else {
                                // Profiles already exist, so no new profile is created and the
                                // flow moves on to the verification-success screen.
                                if (loadingDialog != null) loadingDialog.dismiss();
                                Navigation.findNavController(rootView).navigate(R.id.action_fragmentRegisterPhoneVerificationCode_to_fragmentRegisterVerificationSuccess);
                            }
                        } else {
                            // Both error branches close the dialog before showing the alert; only
                            // the message differs.
                            if (response.body() != null && response.body().getErrorCode() != null) {
                                if (loadingDialog != null) loadingDialog.dismiss();
                                String errorMessage = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode()));
                                if (errorMessage.equals("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode())))
                                    errorMessage = appManager.getErrorMessage(response.body().getErrorCode());
                                appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), errorMessage, appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                            } else {
                                if (loadingDialog != null) loadingDialog.dismiss();
                                appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProfilesResponse> call, @NonNull Throwable t) {
                        ErrorLogger.log(t, "GetAllProfiles");
                        if (loadingDialog != null) loadingDialog.dismiss();
                        appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                    }
                });
    }

    /**
     * First of two chained creations: the profile built with key "Profile_Config_Type_Yetiskin" is
     * sent, and only after it succeeds is the second one requested.
     */
    public final void createAdultProfile() {
        // The type key selects the profile name and the matching avatar and type option in
        // buildProfileItem.
        ProfileItem item = buildProfileItem("Profile_Config_Type_Yetiskin");
        CrmApi.getInstance()
                .getService()
                .createProfile("com.selvizo.android", appManager.token, "YOUR_CRM_API_KEY", item)
                .enqueue(new Callback<CreateProfileResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CreateProfileResponse> call, @NonNull Response<CreateProfileResponse> response) {
                        // A missing result counts as failure even on an HTTP success, so the
                        // second profile is never created without the first.
                        if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                            // A token header on the response replaces token. Because the kid
                            // profile is created only after this, its request carries the newest
                            // token.
                            if (response.raw().headers().get("token") != null) {
                                appManager.token = response.raw().headers().get("token");
                            }
                            // The loading dialog stays open here; createKidProfile closes it when
                            // its own reply arrives.
                            createKidProfile();
                        } else {
                            // On failure the chain stops at this step: the dialog is closed and an
                            // alert is shown, with no second creation request.
                            if (response.body() != null && response.body().getErrorCode() != null) {
                                if (loadingDialog != null) loadingDialog.dismiss();
                                String errorMessage = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode()));
                                if (errorMessage.equals("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode())))
                                    errorMessage = appManager.getErrorMessage(response.body().getErrorCode());
                                appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), errorMessage, appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                            } else {
                                if (loadingDialog != null) loadingDialog.dismiss();
                                appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CreateProfileResponse> call, @NonNull Throwable t) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                    }
                });
    }

    /**
     * Second profile of the chain, built with key "Profile_Config_Type_Cocuk" and sent with the
     * token possibly updated by the first creation.
     */
    public final void createKidProfile() {
        ProfileItem item = buildProfileItem("Profile_Config_Type_Cocuk");
        CrmApi.getInstance()
                .getService()
                .createProfile("com.selvizo.android", appManager.token, "YOUR_CRM_API_KEY", item)
                .enqueue(new Callback<CreateProfileResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CreateProfileResponse> call, @NonNull Response<CreateProfileResponse> response) {
                        // This is the last request of the chain, so the dialog is closed before
                        // any branch runs, success or error.
                        if (loadingDialog != null) loadingDialog.dismiss();
                        if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                            // Takes a token header from this response too, so later requests
                            // elsewhere use the newest token.
                            if (response.raw().headers().get("token") != null) {
                                appManager.token = response.raw().headers().get("token");
                            }
                            // Both profiles now exist, so the flow moves to the same success
                            // screen that loadProfiles uses when profiles already exist.
                            Navigation.findNavController(rootView).navigate(R.id.action_fragmentRegisterPhoneVerificationCode_to_fragmentRegisterVerificationSuccess);
                        } else {
                            if (response.body() != null && response.body().getErrorCode() != null) {
                                String errorMessage = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode()));
                                if (errorMessage.equals("Error_CRM_Popup_Text_ErrorCode_".concat(response.body().getErrorCode())))
                                    errorMessage = appManager.getErrorMessage(response.body().getErrorCode());
                                appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), errorMessage, appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                            } else {
                                appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CreateProfileResponse> call, @NonNull Throwable t) {
                        ErrorLogger.log(t, "KidProfileCreate");
                        if (loadingDialog != null) loadingDialog.dismiss();
                        appManager.showAlertDialog(getActivity(), appManager.getLocalizedText("Error_CRM_Popup_Title_Default"), appManager.getLocalizedText("Error_CRM_Popup_Text_Default"), appManager.getLocalizedText("Error_CRM_Popup_Button_Default"), appManager.dialogStyle);
                    }
                });
    }

    /**
     * Fills a new profile request from appManager.profileConfig: the type option whose local key
     * equals the given type, the default option of each playback setting, and the language option
     * that matches the app language.
     */
    public final ProfileItem buildProfileItem(String type) {
        ProfileItem item = new ProfileItem();
        // The "Profile_Config_Type_Yetiskin" key, compared without case, takes the first
        // space-separated word of the session full name, so "Ada Lovelace" becomes "Ada"; any
        // other key takes the localized "Profile_Kids_Name" text.
        item.setName(type.equalsIgnoreCase("Profile_Config_Type_Yetiskin") ?
                AppSessionProvider.getInstance().fullName.split(" ")[0] :
                appManager.getLocalizedText("Profile_Kids_Name"));
        // Stays empty when no type option matches the given key, and the picture is then set to
        // that empty value.
        String avatar = "";
        UserData userData = new UserData();
        Profile profile = new Profile();
        // Each type option is checked against the key without case; if several match, the last one
        // sets both the avatar and the type.
        for (int i = 0; i < appManager.profileConfig.getProfile().getType().getOptions().size(); i++) {
            if (type.equalsIgnoreCase(appManager.profileConfig.getProfile().getType().getOptions().get(i).getLocalrKey())) {
                avatar = appManager.profileConfig.getProfile().getType().getOptions().get(i).getDefaultAvatar();
                profile.setType(new ProfileOption(appManager.profileConfig.getProfile().getType().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getType().getOptions().get(i).getName()));
            }
        }
        // Picks the option marked default; with several defaults the last one wins, and with none
        // the setting stays unset on the profile.
        for (int i = 0; i < appManager.profileConfig.getProfile().getAutoStartNextEpisode().getOptions().size(); i++) {
            if (appManager.profileConfig.getProfile().getAutoStartNextEpisode().getOptions().get(i).isDefault()) {
                profile.setAutoStartNextEpisode(new ProfileOption(appManager.profileConfig.getProfile().getAutoStartNextEpisode().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getAutoStartNextEpisode().getOptions().get(i).getName()));
            }
        }
        // Same default rule as above, applied to the mobile quality options.
        for (int i = 0; i < appManager.profileConfig.getProfile().getMaxMobilQuality().getOptions().size(); i++) {
            if (appManager.profileConfig.getProfile().getMaxMobilQuality().getOptions().get(i).isDefault()) {
                profile.setMaxMobilQuality(new ProfileOption(appManager.profileConfig.getProfile().getMaxMobilQuality().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getMaxMobilQuality().getOptions().get(i).getName()));
            }
        }
        // Same default rule, applied to the Wi-Fi quality options.
        for (int i = 0; i < appManager.profileConfig.getProfile().getMaxWifiQuality().getOptions().size(); i++) {
            if (appManager.profileConfig.getProfile().getMaxWifiQuality().getOptions().get(i).isDefault()) {
                profile.setMaxWifiQuality(new ProfileOption(appManager.profileConfig.getProfile().getMaxWifiQuality().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getMaxWifiQuality().getOptions().get(i).getName()));
            }
        }
        // Matches the option's name, not its local key, against the app language without case;
        // when no option matches, no language setting is sent.
        for (int i = 0; i < appManager.profileConfig.getProfile().getLanguageSettings().getOptions().size(); i++) {
            if (appManager.profileConfig.getProfile().getLanguageSettings().getOptions().get(i).getName().equalsIgnoreCase(appManager.language)) {
                profile.setLanguageSettings(new ProfileOption(appManager.profileConfig.getProfile().getLanguageSettings().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getLanguageSettings().getOptions().get(i).getName()));
            }
        }

        // The avatar and the collected settings are attached only after every loop has run, so
        // each field holds the last match found.
        item.setPicture(avatar);
        userData.setProfile(profile);
        item.setUserData(userData);
        // The external user id is set only when the login response, its result and its info are
        // all present; otherwise the request goes out without it.
        if (appManager.loginResponse != null && appManager.loginResponse.getResult() != null && appManager.loginResponse.getResult().getInfo() != null)
            item.setExternalUserId(appManager.loginResponse.getResult().getInfo().getUser().getId());
        return item;
    }

    /**
     * Removes what saveSendTime and sendVerificationCode stored, so a later verification does not
     * start from this attempt's send time or expiry.
     */
    public final void clearVerificationPrefs() {
        if (getActivity() == null) return;
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("verify_phone", Context.MODE_PRIVATE).edit();
        // Without "time", startCountdown reads 0 as the send time the next time it runs.
        editor.remove("time");
        editor.apply();
        // The expiry values live in a separate preferences file and need their own editor and
        // apply call.
        SharedPreferences.Editor editor2 = getActivity().getSharedPreferences("verify_phone_info", Context.MODE_PRIVATE).edit();
        editor2.remove("EXPIRE_DURATION");
        editor2.remove("EXPIRE");
        editor2.apply();
    }

}
