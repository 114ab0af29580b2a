/*
 * Registration step that asks the user to verify their phone number by SMS, or to skip and carry
 * on. Verify Now either jumps straight to the code-entry screen while an earlier code is still
 * recent, or asks the CRM service for a new SMS, stores the send time and expiry data in shared
 * preferences, and then navigates. A confirmed Skip runs a chain of requests: fetchActiveProducts,
 * then fetchProfiles, then, only if the account has no profiles, createAdultProfile followed by
 * createKidProfile, and finally the profile chooser. All of these share one loading dialog and
 * appManager.token, which profile creation may refresh from a response header.
 */
package com.selvizo.android.fragments.registers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.models.enums.CrmVerificationCodeType;
import com.selvizo.android.models.enums.Fragments;
import com.selvizo.android.models.enums.VerificationMethods;
import com.selvizo.android.models.exxencrmapis.ActiveProductsResponse;
import com.selvizo.android.models.exxencrmapis.CreateProfileResponse;
import com.selvizo.android.models.exxencrmapis.Profile;
import com.selvizo.android.models.exxencrmapis.ProfileItem;
import com.selvizo.android.models.exxencrmapis.ProfileOption;
import com.selvizo.android.models.exxencrmapis.ProfilesResponse;
import com.selvizo.android.models.exxencrmapis.SendVerificationResponse;
import com.selvizo.android.models.exxencrmapis.UserData;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.Date;

import listeners.ConfirmDialogListener;

import managers.AppManager;
import managers.AppSessionProvider;

import network.CrmApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ErrorLogger;
import utils.LicenseUtils;

public class FragmentRegisterPhoneVerification extends Fragment {

    /**
     * Inflated once and kept across view recreations, so onCreateView returns this same instance
     * when the fragment comes back from the back stack; navigation calls also look up the
     * controller through it.
     */
    public View view;
    public AppManager appManager;

    public TextView verifyTitleText, phoneNumberFieldText,verifyInfoText, phoneNumberText, changePhoneNumText;
    public Button verifyNowButton,  skipContinueButton;
    /**
     * Together with runnable and count, lets a caller post a delayed rerun of fetchActiveProducts
     * on the thread that created this fragment.
     */
    public Handler handler = new Handler();
    /**
     * Built once in initViews; shown before each network chain and dismissed when a chain ends in
     * success or error, which is why every callback branch checks it for null.
     */
    public AlertDialog loadingDialog;

    /**
     * A code sent less than three minutes ago is not resent; the user goes straight to code entry,
     * so repeated taps cannot trigger a new SMS inside that window.
     */
    private void onVerifyNowClick(View view) {
        if (isVerificationPending()) {
            NavController navController = Navigation.findNavController(this.view);
            navController.navigate(R.id.action_fragmentRegisterPhoneVerification_to_fragmentRegisterPhoneVerificationCode);
            return;
        }

        sendVerificationSms();
    }
    /**
     * The phone number shown here is reread in onResume, so a number changed on that screen
     * appears when the user navigates back.
     */
    private void onChangeNumberClick(View view)
    {
        NavController navController = Navigation.findNavController(this.view);
        navController.navigate(R.id.action_fragmentRegisterPhoneVerification_to_fragmentRegisterChangePhoneNumber);
    }

    /**
     * The positive button carries the Skip label and the negative one the Verify label, so a
     * positive click continues registration without verifying, while a negative click only closes
     * the reminder and leaves the user on this screen.
     */
    private void onSkipClick(View view)
    {
        appManager.showConfirmDialog(getActivity(),
                appManager.getLocalizedText("SignUp_PhoneVerify_Reminder_Title"),
                appManager.getLocalizedText("SignUp_PhoneVerify_Reminder_Text"),
                appManager.getLocalizedText("SignUp_PhoneVerify_Reminder_Button_Skip"),
                appManager.getLocalizedText("SignUp_PhoneVerify_Reminder_Button_Verify"), new ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(AlertDialog dialog, View v) {
                        dialog.dismiss();
                        // The dialog stays visible through the whole request chain that reload
                        // starts; whichever callback ends that chain dismisses it.
                        if (loadingDialog != null)
                            loadingDialog.show();
                        reload();
                    }

                    @Override
                    public void onNegativeClick(AlertDialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Posting this through handler repeats the same product-then-profile chain that reload runs.
     */
    public Runnable runnable = () -> fetchActiveProducts();

    private void reload()
    {
        fetchActiveProducts();
    }

    public int count = 0;
    /**
     * First step of the skip chain; it makes sure the login info carries a product list before
     * profiles are requested.
     */
    public final void fetchActiveProducts() {

        // When the login response already lists products, no request is made and the chain moves
        // straight to profiles.
        if (LicenseUtils.getProducts(appManager.loginResponse) != null && !appManager.loginResponse.getResult().getInfo().getProducts().isEmpty())
        {
            fetchProfiles();
        }
        else
        {

            // Requests the account's active products with the current session token; the result is
            // written into the login response so later code sees it.
            CrmApi.getInstance().getService().getActiveProducts("com.selvizo.android", appManager.token, "YOUR_API_KEY").enqueue(new Callback<ActiveProductsResponse>() {
                @Override
                public void onResponse(Call<ActiveProductsResponse> call, Response<ActiveProductsResponse> response) {
                    if (response.body() != null && response.body().getSuccess() && response.body().getResult() != null) {
                        // A non-empty server list always replaces the stored products. An empty
                        // list replaces them only when the session holds no active products, so a
                        // session list such as [A] is never overwritten with [] from the server.
                        if (!response.body().getResult().isEmpty() || AppSessionProvider.getInstance().activeProducts == null || AppSessionProvider.getInstance().activeProducts.isEmpty()) {
                            appManager.loginResponse.getResult().getInfo().setProducts(response.body().getResult());
                        }
                        // Reached after any successful response, whether or not the products were
                        // replaced, so an empty product list does not stop the chain.
                        fetchProfiles();
                    } else if (response.body() != null && response.body().getErrorCode() != null) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        String text = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode());
                        // getLocalizedText is treated as having no translation when it returns the key
                        // unchanged. In that case the error text for the code comes from
                        // getErrorText instead.
                        if (text.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode()))
                            text = appManager.getErrorMessage(response.body().getErrorCode());
                        appManager.showAlertDialog(getActivity(),
                                appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                text,
                                appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                appManager.dialogStyle);
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        appManager.showAlertDialog(getActivity(),
                                appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                appManager.dialogStyle);
                    }
                }

                @Override
                public void onFailure(Call<ActiveProductsResponse> call, Throwable t) {
                    // Transport failures are logged under the ActiveProducts tag before the
                    // generic alert is shown.
                    ErrorLogger.log(t, "ActiveProducts");
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    appManager.showAlertDialog(getActivity(),
                            appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                            appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                            appManager.dialogStyle);
                }
            });
        }
    }


    public FragmentRegisterPhoneVerification() {
        // Required empty public constructor
    }

    /**
     * Must run after the layout is inflated, because it resolves views from the view field. It is
     * also the only place appManager is assigned, so every other method relies on it having run
     * first.
     */
    public final void initViews()
    {
        appManager = AppManager.getInstance();
        verifyTitleText = view.findViewById(R.id.txt_verify_title);
        phoneNumberFieldText = view.findViewById(R.id.txt_phone_number_field);
        verifyNowButton = view.findViewById(R.id.btn_verify_now);
        verifyInfoText = view.findViewById(R.id.txt_verify_info);
        phoneNumberText = view.findViewById(R.id.txt_phone_number);
        changePhoneNumText = view.findViewById(R.id.txt_change_my_phone_num);
        skipContinueButton = view.findViewById(R.id.btn_skip_continue);
        loadingDialog = appManager.createProgressDialog(getActivity(),"Please wait...");

        // Runs after all the text views are resolved, because setTexts writes to each of them.
        setTexts();
        verifyNowButton.setOnClickListener(this::onVerifyNowClick);
        changePhoneNumText.setOnClickListener(this::onChangeNumberClick);
        skipContinueButton.setOnClickListener(this::onSkipClick);
    }

    // A code sent within the last three minutes is still pending; older stored expiry info is cleared
    public boolean isVerificationPending() {
        // The send time lives in the verify_phone preferences, while the server's expiry data
        // lives in the separate verify_phone_info file.
        SharedPreferences sp = getActivity().getSharedPreferences("verify_phone", Context.MODE_PRIVATE);
        long verifyTime = sp.getLong("time", 0);
        // A stored time of zero or less means no code was ever sent, so nothing is pending and
        // there is nothing to clear.
        if (verifyTime <= 0)
            return false;
        long currentTime = new Date().getTime();
        // The window is 3 * 60 * 1000 = 180000 ms. A code sent at time 1000000 stays pending while
        // the current time is below 1180000, and a check at exactly 1180000 already counts as
        // expired.
        if (verifyTime + 3 * 60 * 1000 > currentTime) {
            return true;
        } else {
            // Only the expiry keys are removed; the time key stays, so later checks take this
            // branch again and repeat the harmless removal.
            sp = getActivity().getSharedPreferences("verify_phone_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("EXPIRE_DURATION");
            editor.remove("EXPIRE");
            editor.apply();
        }

        return false;
    }



    /**
     * Asks the CRM service to send an account-verification code by SMS to the session's phone
     * number, tagged with the session id.
     */
    public final void sendVerificationSms() {

        if (loadingDialog != null)
            loadingDialog.show();
        // E.164 formatting gives a plus sign, the country code and the digits with no spaces or
        // punctuation, the form sent to the service; onResume uses the spaced international format
        // only for display.
        String phoneNumber = PhoneNumberUtil.createInstance(getContext()).format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        CrmApi.getInstance().getService()
                .sendVerificationCode("com.selvizo.android",
                        "YOUR_API_KEY",
                        CrmVerificationCodeType.Account.toString(),
                        VerificationMethods.Sms.toString(),
                        phoneNumber,
                        null,
                        AppSessionProvider.getInstance().sessionId
                )
                .enqueue(new Callback<SendVerificationResponse>() {
                    @Override
                    public void onResponse(Call<SendVerificationResponse> call, Response<SendVerificationResponse> response) {
                        // A response can arrive after the fragment has left its activity; the
                        // steps below need getActivity for preferences and dialogs, so the
                        // callback stops here.
                        if (getActivity() == null)
                            return;
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getResult() != null) {

                            // Saved before navigating, so that coming back and pressing Verify Now
                            // within three minutes reuses this code instead of sending another.
                            saveVerifyTime();

                            SharedPreferences sp = getActivity().getSharedPreferences("verify_phone_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Both expiry values from the response go into verify_phone_info, and
                            // isVerificationPending clears them again once the three-minute window
                            // has passed.
                            editor.putInt("EXPIRE_DURATION", response.body().getResult().getExpireDuration());
                            editor.putInt("EXPIRE", response.body().getResult().getExpires());
                            editor.apply();

                            // Uses the fragment's stored view rather than anything from the
                            // callback, since the controller has to be found from a view inside
                            // the navigation host.
                            NavController navController = Navigation.findNavController(view);
                            navController.navigate(R.id.action_fragmentRegisterPhoneVerification_to_fragmentRegisterPhoneVerificationCode);
                        } else if ( response.body() != null && response.body().getErrorCode() != null ) {
                            String text =  appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_"+response.body().getErrorCode());
                            if (text.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode()))
                                text = appManager.getErrorMessage(response.body().getErrorCode());
                            appManager.showAlertDialog(getActivity(),
                                    appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    text,
                                    appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    appManager.dialogStyle);
                        } else {
                            appManager.showAlertDialog(getActivity(),
                                    appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                    appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    appManager.dialogStyle);
                        }
                    }

                    @Override
                    public void onFailure(Call<SendVerificationResponse> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        // String.valueOf turns a null exception message into the text "null"
                        // before it is logged.
                        Log.e("verification_send", String.valueOf(t.getMessage()));
                        appManager.showAlertDialog(getActivity(),
                                appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                appManager.dialogStyle);
                    }
                });
    }

    public final void setTexts() {
        // When no translations are loaded, the texts from the layout file stay as they are instead
        // of being replaced by lookups.
        if (appManager.translations.isEmpty())
            return;
        // Set texts
        verifyTitleText.setText(appManager.getLocalizedText("SignUp_Phone_VerifyRequest_Title"));
        phoneNumberFieldText.setText(appManager.getLocalizedText("SignUp_Phone_VerifyRequest_Phone"));
        verifyNowButton.setText(appManager.getLocalizedText("SignUp_Phone_VerifyRequest_Button"));
        verifyInfoText.setText(appManager.getLocalizedText("SignUp_Phone_VerifyRequest_Info"));
        changePhoneNumText.setText(appManager.getLocalizedText("SignUp_Phone_VerifyRequest_Change"));
        skipContinueButton.setText(appManager.getLocalizedText("SignUp_Phone_VerifyRequest_ActionButton"));
    }

    /**
     * Stores the current epoch time in milliseconds, the same clock that isVerificationPending
     * reads through new Date().getTime().
     */
    public final void saveVerifyTime() {
        SharedPreferences sp = getActivity().getSharedPreferences("verify_phone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Inflating and wiring happen only for the first call, so initViews and its click
            // listeners are set up once per fragment instance.
            view = inflater.inflate(R.layout.fragment_register_phone_verification, container, false);
            initViews();
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a number changed on another screen replaces the one shown. The
        // international format groups the digits with spaces for reading.
        phoneNumberText.setText(PhoneNumberUtil.createInstance(getContext()).format(AppSessionProvider.getInstance().phoneNumber,
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
    }

    /**
     * Decides where registration goes once products are in place: an account that already has
     * profiles goes to the chooser, and an empty one gets default profiles first.
     */
    public final void fetchProfiles() {
        CrmApi.getInstance().getService().getProfiles("com.selvizo.android", appManager.token, "YOUR_API_KEY").enqueue(new Callback<ProfilesResponse>() {
            @Override
            public void onResponse(Call<ProfilesResponse> call, Response<ProfilesResponse> response) {
                if (response.body() != null && response.body().getSuccess() && response.body().getResult() != null) {
                    // A size below one means an empty profile list. The loading dialog stays open
                    // here because profile creation continues the chain.
                    if (response.body().getResult().size() < 1)
                    {
                        createAdultProfile();
                    }
                    else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        // The session is cleared before the profile chooser opens;
                        // createKidProfile does the same on its own path to the chooser.
                        AppSessionProvider.getInstance().clearSession();
                        appManager.openFragment(getActivity(), Fragments.ProfileChooserOnboard.toString());
                    }
                    // Returning here keeps the generic error handling below from running after a
                    // success.
                    return;
                }
                else if (response.body() != null && response.body().getErrorCode() != null) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    String text =  appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_"+response.body().getErrorCode());
                    if (text.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode()))
                        text = appManager.getErrorMessage(response.body().getErrorCode());
                    appManager.showAlertDialog(getActivity(),
                            appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            text,
                            appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                            appManager.dialogStyle);
                    return;
                }
                // Reached when there is neither a successful result nor an error code, for example
                // an empty body.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                appManager.showAlertDialog(getActivity(),
                        appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        appManager.dialogStyle);
            }

            @Override
            public void onFailure(Call<ProfilesResponse> call, Throwable t) {
                ErrorLogger.log(t,"GetAllProfiles");
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                appManager.showAlertDialog(getActivity(),
                        appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        appManager.dialogStyle);
            }
        });
    }
    /**
     * Creates the first of two default profiles; only on success does it move on to the kid
     * profile, so a failure here means neither profile is made by this chain.
     */
    public final void createAdultProfile() {
        // The type key must match an option's localr key in profileConfig; that match supplies the
        // avatar and the type option.
        ProfileItem profile = buildProfileItem("Profile_Config_Type_Yetiskin");

        // Sent with the current token, which an earlier call in the chain may already have
        // replaced.
        CrmApi.getInstance().getService().createProfile("com.selvizo.android", appManager.token, "YOUR_API_KEY", profile).enqueue(new Callback<CreateProfileResponse>() {
            @Override
            public void onResponse(Call<CreateProfileResponse> call, Response<CreateProfileResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    // When the response carries a token header, it replaces appManager.token, so
                    // createKidProfile sends the refreshed value; without the header the old token
                    // stays.
                    if (response.raw().headers().get("token") != null)
                        appManager.token = response.raw().headers().get("token");

                    // The loading dialog is left open on purpose; createKidProfile's callback
                    // dismisses it.
                    createKidProfile();
                    return;
                }
                else if (response.body() != null && response.body().getErrorCode() != null) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    String text =  appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_"+response.body().getErrorCode());
                    if (text.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode()))
                        text = appManager.getErrorMessage(response.body().getErrorCode());
                    appManager.showAlertDialog(getActivity(),
                            appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            text,
                            appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                            appManager.dialogStyle);
                    return;
                }
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                appManager.showAlertDialog(getActivity(),
                        appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        appManager.dialogStyle);
            }

            @Override
            public void onFailure(Call<CreateProfileResponse> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                appManager.showAlertDialog(getActivity(),
                        appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        appManager.dialogStyle);
            }
        });
    }
    /**
     * Last step of the skip chain, run only after the adult profile was created.
     */
    public final void createKidProfile() {
        ProfileItem profile = buildProfileItem("Profile_Config_Type_Cocuk");

        CrmApi.getInstance().getService().createProfile("com.selvizo.android", appManager.token, "YOUR_API_KEY", profile).enqueue(new Callback<CreateProfileResponse>() {
            @Override
            public void onResponse(Call<CreateProfileResponse> call, Response<CreateProfileResponse> response) {
                // Dismissed before any branch runs, because every outcome of this final request
                // ends the chain.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    if (response.raw().headers().get("token") != null)
                        appManager.token = response.raw().headers().get("token");
                    // Both default profiles exist now, so the session is cleared and the chooser
                    // opens on the account's profiles.
                    AppSessionProvider.getInstance().clearSession();
                    appManager.openFragment(getActivity(), Fragments.ProfileChooserOnboard.toString());
                } else if (response.body() != null && response.body().getErrorCode() != null) {
                    String text = appManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_"+response.body().getErrorCode());
                    if (text.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode()))
                        text = appManager.getErrorMessage(response.body().getErrorCode());
                    appManager.showAlertDialog(getActivity(),
                            appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            text,
                            appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                            appManager.dialogStyle);
                } else {
                    appManager.showAlertDialog(getActivity(),
                            appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                            appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                            appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                            appManager.dialogStyle);
                }
            }

            @Override
            public void onFailure(Call<CreateProfileResponse> call, Throwable t) {
                ErrorLogger.log(t,"KidProfileCreate");
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                appManager.showAlertDialog(getActivity(),
                        appManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        appManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        appManager.dialogStyle);
            }
        });
    }
    /**
     * Builds the request body for a default profile from appManager.profileConfig. The type key
     * decides the name, the avatar and the type option, while the other settings come from the
     * config's default flags and the app language.
     */
    public final ProfileItem buildProfileItem(String profileType) {
        ProfileItem profile = new ProfileItem();
        // The adult profile takes the first space-separated word of the session's full name, so a
        // full name of "Ada Lovelace" gives "Ada"; the kid profile uses the localized default kids
        // name.
        profile.setName(profileType.equalsIgnoreCase("Profile_Config_Type_Yetiskin")? AppSessionProvider.getInstance().fullName.split(" ")[0] : appManager.getLocalizedText("Profile_Kids_Name"));
        UserData userData = new UserData();
        Profile info = new Profile();

        // Stays empty when no type option matches the key, and in that case the type option is
        // never set either.
        String profilePictureUrl = "";
        // Options are compared with the key ignoring case, and the loop does not stop at a match,
        // so when several options match, the last one supplies the avatar and type.
        for (int i = 0; i < appManager.profileConfig.getProfile().getType().getOptions().size(); i++) {
            if (profileType.equalsIgnoreCase(appManager.profileConfig.getProfile().getType().getOptions().get(i).getLocalrKey())) {
                profilePictureUrl = appManager.profileConfig.getProfile().getType().getOptions().get(i).getDefaultAvatar();
                info.setType(new ProfileOption(appManager.profileConfig.getProfile().getType().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getType().getOptions().get(i).getName()));
            }
        }

        // Each setting below takes the option flagged as default; with several defaults the last
        // one wins, and with none the setting stays unset.
        for (int i = 0; i < appManager.profileConfig.getProfile().getAutoStartNextEpisode().getOptions().size(); i++) {
            if (appManager.profileConfig.getProfile().getAutoStartNextEpisode().getOptions().get(i).isDefault()) {
                info.setAutoStartNextEpisode(new ProfileOption(appManager.profileConfig.getProfile().getAutoStartNextEpisode().getOptions().get(i).getLocalrKey(),appManager.profileConfig.getProfile().getAutoStartNextEpisode().getOptions().get(i).getName()));
            }
        }

        for (int i = 0; i < appManager.profileConfig.getProfile().getMaxMobilQuality().getOptions().size(); i++) {
            if (appManager.profileConfig.getProfile().getMaxMobilQuality().getOptions().get(i).isDefault()) {
                info.setMaxMobilQuality(new ProfileOption(appManager.profileConfig.getProfile().getMaxMobilQuality().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getMaxMobilQuality().getOptions().get(i).getName()));
            }
        }

        for (int i = 0; i < appManager.profileConfig.getProfile().getMaxWifiQuality().getOptions().size(); i++) {
            if (appManager.profileConfig.getProfile().getMaxWifiQuality().getOptions().get(i).isDefault()) {
                info.setMaxWifiQuality(new ProfileOption(appManager.profileConfig.getProfile().getMaxWifiQuality().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getMaxWifiQuality().getOptions().get(i).getName()));
            }
        }

        // Unlike the other settings, the language option is picked by comparing its name with
        // appManager.language, ignoring case, rather than by a default flag.
        for (int i = 0; i < appManager.profileConfig.getProfile().getLanguageSettings().getOptions().size(); i++) {
            if (appManager.profileConfig.getProfile().getLanguageSettings().getOptions().get(i).getName().equalsIgnoreCase(appManager.language)) {
                info.setLanguageSettings(new ProfileOption(appManager.profileConfig.getProfile().getLanguageSettings().getOptions().get(i).getLocalrKey(), appManager.profileConfig.getProfile().getLanguageSettings().getOptions().get(i).getName()));
            }
        }
        profile.setPicture(profilePictureUrl);
        userData.setProfile(info);
        profile.setUserData(userData);
        // The external user id is attached only when the login response and its info are present;
        // otherwise the profile goes out without it.
        if (appManager.loginResponse != null && appManager.loginResponse.getResult() != null && appManager.loginResponse.getResult().getInfo() != null) {
            profile.setExternalUserId(appManager.loginResponse.getResult().getInfo().getUser().getId());
        }
        return profile;
    }
}
