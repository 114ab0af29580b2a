package managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvizo.android.HomeActivity;
import com.selvizo.android.MainActivity;
import com.selvizo.android.R;
import com.selvizo.android.SelvizoApplication;
import com.selvizo.android.VideoSplashActivity;
import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.models.exxenconfig.AppConfig;
import com.selvizo.android.models.enums.ApiClientId;
import com.selvizo.android.models.exxenconfig.StaticAppConfig;
import com.selvizo.android.models.exxencrmapis.Info;
import com.selvizo.android.models.exxencrmapis.LoginResponse;
import com.selvizo.android.models.exxencrmapis.Product;
import com.selvizo.android.models.exxencrmapis.ProtectWithPin;
import com.selvizo.android.models.localr.Language;

import helpers.EmailValidator;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import network.CrmApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ErrorLogger;

/**
 * The app's session: the loaded config and texts, the signed-in user, the screens' shared dialogs
 * and progress indicator, and the moves between the app's activities.
 */
public class AppManager {
    private static AppManager instance;

    public static boolean devMode;
    public static boolean offlineMode;
    /**
     * The page config; each page names the content lists its screen shows.
     */
    public static List<AppConfig> appConfigs = new ArrayList<>();
    public static String imageBaseUrl;

    public StaticAppConfig config;
    /**
     * The texts of the current language by key; see getLocalizedText.
     */
    public Map<String, String> translations;
    public List<Language> languages;
    public String language;
    public String countryCode;
    public String languagesKey = "YOUR_LOCALR_KEY";

    public LoginResponse loginResponse;
    /**
     * The CRM session of the signed-in user, from the login's token header.
     */
    public String token;
    public boolean requestInProgress;
    public boolean skipLanding;
    public boolean updateDialogShown;
    public String securityLevel;
    public String hdcpLevel;
    public String backgroundUrl;
    public int minPasswordLength = 6;
    public int maxPasswordLength = 16;

    public Activity activity;
    public FragmentManager fragmentManager;
    public ProgressBar progressBar;

    /**
     * While an activity is in front, keeps offlineMode in step with the network once a minute.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            if (activity != null) {
                offlineMode = !isNetworkAvailable(activity);
            }
            handler.postDelayed(this, 60_000);
        }
    };

    /**
     * The one button of showAlertDialog.
     */
    public interface OnDialogClick {
        void onClick(AlertDialog dialog, View view);
    }

    /**
     * Offline with nobody signed in there is nothing to show: the button closes the app.
     */
    public final OnDialogClick offlineDialogListener = (dialog, view) -> {
        dialog.dismiss();
        activity.finishAffinity();
    };

    /**
     * The button of a popup that only informs: it closes the popup.
     */
    public final OnDialogClick dialogStyle = (dialog, view) -> dialog.dismiss();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The text for the key in the current language, or the key itself when it has none.
     */
    public String getLocalizedText(String key) {
        if (translations != null && translations.get(key) != null) {
            return translations.get(key);
        }
        return key;
    }

    /**
     * The message for a CRM error code that has no text of its own.
     */
    public String getErrorMessage(String errorCode) {
        return getLocalizedText("Error_CRM_Popup_Text_Default") + " (" + errorCode + ")";
    }

    /**
     * The CRM's error popup: the text for the error code, else the message for the code; without a
     * code, the default text.
     */
    public void showCrmError(Activity activity, String errorCode) {
        String message = getLocalizedText("Error_CRM_Popup_Text_Default");
        if (errorCode != null) {
            message = getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + errorCode);
            if (message.equals("Error_CRM_Popup_Text_ErrorCode_" + errorCode)) {
                message = getErrorMessage(errorCode);
            }
        }
        showAlertDialog(activity, getLocalizedText("Error_CRM_Popup_Title_Default"), message,
                getLocalizedText("Error_CRM_Popup_Button_Default"), dialogStyle);
    }

    /**
     * Reloads the config that the last online start cached when this process has none.
     */
    public void loadConfig() {
        if (config == null && activity != null) {
            String json = activity.getSharedPreferences(VideoSplashActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                    .getString("AppStaticConfig", "");
            config = new Gson().fromJson(json, StaticAppConfig.class);
        }
    }

    /**
     * The PIN settings of the parental controls, as last saved on this device, or null.
     */
    public List<ProtectWithPin> loadProtectWithPin(Context context) {
        String json = context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("protect_with_pin", null);
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<ProtectWithPin>>() {
        }.getType());
    }

    /**
     * A screen that opens without the config (the process was restarted under it) sends the app
     * back through the splash and answers true.
     */
    public boolean checkAndRedirect(Activity activity) {
        if (config != null) {
            return false;
        }
        Intent intent = new Intent(activity, VideoSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    public void openMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * The home screens belong to the signed-in part of the app.
     */
    public void openHomeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    /**
     * Home, opened at the named screen (models.enums.Fragments).
     */
    public void openFragment(Activity activity, String fragmentName) {
        activity.startActivity(new Intent(activity, HomeActivity.class).putExtra(HomeActivity.EXTRA_FRAGMENT, fragmentName));
        activity.finish();
    }

    /**
     * A signed-in user with products goes home; one without goes to MainActivity, which offers
     * the landing or the pending agreements.
     */
    public void proceedLoggedIn(Activity activity) {
        List<Product> products = loginResponse.getResult().getInfo().getProducts();
        if (products == null || products.isEmpty()) {
            openMainActivity(activity);
        } else {
            openHomeActivity(activity);
        }
    }

    /**
     * Clears the way for the login call: the keyboard goes down so the progress shows.
     */
    public void prepareLogin(Activity activity) {
        hideKeyboard(activity);
    }

    public void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Signs in at the CRM with an e-mail address, or with a phone number read in the picker's
     * country. The session is the response's token header, and the login is kept for the next
     * start. An SMS client with agreements to accept goes to them, a user with products goes home,
     * one without to the landing.
     */
    public void login(Activity activity, LoginFragment loginFragment, String id, String countryNameCode, String password) {
        String email = null;
        String mobile = id;
        if (new EmailValidator().isValid(id)) {
            email = id;
            mobile = null;
        } else {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(activity);
            try {
                mobile = phoneUtil.format(phoneUtil.parse(id, countryNameCode), PhoneNumberUtil.PhoneNumberFormat.E164);
            } catch (NumberParseException e) {
                ErrorLogger.log(e, "login");
            }
        }
        CrmApi.getInstance().getService().login("com.selvizo.android", "YOUR_CRM_APP_KEY", email, mobile, password)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        hideLoading();
                        LoginResponse body = response.body();
                        if (!response.isSuccessful() || body == null || !body.isSuccess() || body.getResult() == null) {
                            showCrmError(activity, body == null ? null : body.getErrorCode());
                            return;
                        }
                        token = response.headers().get("token");
                        loginResponse = body;
                        saveLogin(activity);
                        Info info = body.getResult().getInfo();
                        List<Product> products = info.getProducts();
                        if (info.getUser().getApiClientId() == ApiClientId.Sms.getInt() &&
                                info.getPendingAgreements() != null && !info.getPendingAgreements().isEmpty()) {
                            loginFragment.navigateToPendingAgreements();
                        } else if (products != null && !products.isEmpty()) {
                            proceedLoggedIn(activity);
                        } else {
                            loginFragment.navigateToNoProducts();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        ErrorLogger.log(t, "login");
                        hideLoading();
                        showCrmError(activity, null);
                    }
                });
    }

    /**
     * Keeps the login for the next start.
     */
    public void saveLogin(Context context) {
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putLong("user_id", loginResponse.getResult().getInfo().getUser().getId())
                .putString("login_response", new Gson().toJson(loginResponse))
                .putString("token", token)
                .apply();
    }

    /**
     * The login kept by the last sign-in on this device, if any.
     */
    public void loadLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        loginResponse = new Gson().fromJson(preferences.getString("login_response", ""), LoginResponse.class);
        token = preferences.getString("token", null);
    }

    /**
     * Ends the session here and forgets the kept login; with restart, a screen outside MainActivity
     * hands over to MainActivity, which then starts at the login.
     */
    public void signOut(Activity activity, Context context, boolean restart) {
        loginResponse = null;
        token = null;
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .remove("user_id").remove("login_response").remove("token").apply();
        if (restart && !(activity instanceof MainActivity)) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    public void clearSession() {
        signOut(null, SelvizoApplication.getInstance(), false);
        config = null;
        translations = null;
        appConfigs = new ArrayList<>();
    }

    public void clearRequestState() {
        requestInProgress = false;
    }

    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showAlertDialog(Activity activity, String title, String message, String button, OnDialogClick listener) {
        AlertDialog dialog = buildDialog(activity, title, message, button, null);
        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(view -> listener.onClick(dialog, view));
    }

    public void showConfirmDialog(Activity activity, String title, String message, String positive, String negative,
                                  listeners.ConfirmDialogListener listener) {
        AlertDialog dialog = buildDialog(activity, title, message, positive, negative);
        Button okButton = dialog.findViewById(R.id.btn_ok);
        Button cancelButton = dialog.findViewById(R.id.btn_cancel);
        okButton.setOnClickListener(view -> listener.onPositiveClick(dialog, view));
        cancelButton.setOnClickListener(view -> listener.onNegativeClick(dialog, view));
    }

    /**
     * The app's two-option dialog; without a negative text its cancel button is hidden. It closes
     * only through its buttons.
     */
    private AlertDialog buildDialog(Activity activity, String title, String message, String positive, String negative) {
        View popupView = activity.getLayoutInflater().inflate(R.layout.fragment_custom_2_options_dialog, null);
        ((TextView) popupView.findViewById(R.id.txt_title)).setText(title);
        ((TextView) popupView.findViewById(R.id.txt_description)).setText(message);
        ((Button) popupView.findViewById(R.id.btn_ok)).setText(positive);
        Button cancelButton = popupView.findViewById(R.id.btn_cancel);
        if (negative == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(negative);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(popupView).setCancelable(false).create();
        dialog.show();
        return dialog;
    }
}
