/*
 * Holds one process-wide session through a lazily created singleton. Static fields carry the page
 * config, image host and offline flag. Instance fields carry the config, texts, CRM login and
 * token, the profile and the current screen's views. Screens call attachActivity and
 * initLoadingIndicator so that the periodic network check and show/hideLoading act on the activity
 * in front. Login, profile and list calls go out through Retrofit's enqueue, and their callbacks
 * update the token and login, keep them in the "login", "selected_profile" and "settings"
 * preferences, and then navigate. Content taps go through openDetail, which chooses the series
 * page, the film page or the player by the first content type, while isBusy holds back a second
 * tap until the page opens.
 */
package managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvizo.android.HomeActivity;
import com.selvizo.android.MainActivity;
import com.selvizo.android.R;
import com.selvizo.android.SelvizoApplication;
import com.selvizo.android.VideoSplashActivity;
import com.selvizo.android.VodPlayerActivity;
import com.selvizo.android.fragments.home.CreateProfileSettingsFragment;
import com.selvizo.android.fragments.home.FragmentUserProfile;
import com.selvizo.android.fragments.home.SerieItemDetailFragment;
import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.Genre;
import com.selvizo.android.models.exxenapis.GetListItemsRequestBody;
import com.selvizo.android.models.exxenapis.Item;
import com.selvizo.android.models.exxenapis.Metadatum;
import com.selvizo.android.models.exxenconfig.AppConfig;
import com.selvizo.android.models.enums.ApiClientId;
import com.selvizo.android.models.exxenconfig.StaticAppConfig;
import com.selvizo.android.models.exxencrmapis.ChildProtection;
import com.selvizo.android.models.exxencrmapis.Info;
import com.selvizo.android.models.exxencrmapis.LoginResponse;
import com.selvizo.android.models.exxencrmapis.ProfileItem;
import com.selvizo.android.models.exxencrmapis.ProfileResponseModel;
import com.selvizo.android.models.exxencrmapis.Product;
import com.selvizo.android.models.exxencrmapis.ProtectWithPin;
import com.selvizo.android.models.exxenues.AddListBody;
import com.selvizo.android.models.exxenues.GetListRequestModel;
import com.selvizo.android.models.exxenues.GetListResponseModel;
import com.selvizo.android.models.localr.Language;
import com.selvizo.android.models.selvizoStatic.AppMessages;
import com.selvizo.android.models.selvizoStatic.ProfileConfig;

import api.ListApiProvider;

import dialogs.LandingBottomSheet;

import helpers.EmailValidator;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listeners.ListenerHub;

import network.LocalrApi;

import network.ApiClient;
import network.CrmApi;

import org.joda.time.DateTime;

import popups.PopupDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ErrorLogger;
import utils.LicenseUtils;

import viewmodels.ContentLoader;
import viewmodels.DetailViewModel;
import viewmodels.ItemViewModel;

/**
 * The app's session: the loaded config and texts, the signed-in user, the screens' shared dialogs
 * and progress indicator, and the moves between the app's activities.
 */
public class AppManager {
    /**
     * Created by the first getInstance and assigned nowhere else, so every screen shares these
     * fields for the life of the process.
     */
    private static AppManager instance;

    /**
     * Chooses which preferences file keeps the texts; see textsPreferences.
     */
    public static boolean devMode;
    /**
     * Written by periodicTask from isNetworkAvailable for the attached activity, so it can lag the
     * real network by up to a minute.
     */
    public static boolean noConnection;
    /**
     * Set once the home screen has gone through the in-app messages in this process.
     */
    public static boolean inAppMessagesShown;
    /**
     * The page config; each page names the content lists its screen shows.
     */
    public static List<AppConfig> appConfigs = new ArrayList<>();
    /**
     * getPosterUrl joins this directly to an image's path with no separator, so the two must fit
     * together as they stand.
     */
    public static String imageBaseUrl;
    /**
     * The page length of the CMS's filtered contents.
     */
    public static int pageSize = 20;

    /**
     * Null in a process restarted without going through the splash; loadConfig refills it from the
     * cache, and checkAndRedirect sends the app back to the splash while it is null.
     */
    public StaticAppConfig config;
    /**
     * The texts of the current language by key; see getLocalizedText.
     */
    public Map<String, String> translations;
    public List<Language> languages;
    /**
     * The language code that textsPreferences, applyLocale, fetchTranslations and openAgreement
     * lower-case, so it must be set before any of them run.
     */
    public String language;
    public String countryCode;
    public String languagesKey = "YOUR_LOCALR_KEY";

    /**
     * Set by login or loadLogin. proceedLoggedIn, saveLogin and isPinRequired read its result and
     * user, so they need a signed-in session.
     */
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
    /**
     * The Widevine licence server the players ask for keys.
     */
    public String licenseServerUrl;
    public boolean isPlayerActive;
    public String backgroundUrl;
    public int minPasswordLength = 6;
    public int maxPasswordLength = 16;

    /**
     * The activity in front, set by attachActivity. periodicTask, offlineDialogListener and
     * loadConfig act on it, and it stays held until the next attachActivity.
     */
    public Activity activity;
    public FragmentManager fragmentManager;
    /**
     * Found by initLoadingIndicator; showLoading and hideLoading do nothing while it is null.
     */
    public ProgressBar progressBar;
    /**
     * The signed-in screens' host and its bottom menu, while it runs.
     */
    public HomeActivity mainActivity;
    /**
     * The landing's sign-up sheet while it is open, and the landing pages loaded per language.
     */
    public LandingBottomSheet landingBottomSheet;
    public Map<String, List<BlockListItem>> landingPagesByLanguage = new HashMap<>();
    public boolean useTrialTitle;
    public View navigationView;
    /**
     * The in-app messages of the static service, loaded at start.
     */
    public AppMessages appMessages;
    /**
     * The profile in use, and its type's value.
     */
    public ProfileItem profileItem;
    /**
     * The options of the profile settings (the config service's profile config), once loaded.
     */
    public ProfileConfig profileConfig;
    public String profileType = "yetiskin";
    /**
     * The downloads' listeners; none while downloads are off.
     */
    public ListenerHub listenerHub;
    public boolean refreshNeeded;
    /**
     * Raised while a content is being opened, so that further taps wait for it.
     */
    public boolean isBusy;
    public boolean isOpeningContent;
    /**
     * The series detail while it is shown (its pages call it back), and the container it shows.
     */
    public SerieItemDetailFragment homeFragment;
    /**
     * Written only by setCurrentContainer.
     */
    public ContentItem currentContainer;
    public ContentListManager contentList = new ContentListManager();
    /**
     * This device's downloads by their address.
     */
    public UrlResolver urlResolver = new UrlResolver();
    /**
     * Single top: navigating to the destination already on top of the back stack reuses it instead
     * of stacking a second copy. openDetailPage navigates with these options.
     */
    public final NavOptions navOptions = new NavOptions.Builder().setLaunchSingleTop(true).build();

    /**
     * While an activity is in front, keeps noConnection in step with the network once a minute.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper and posts itself again each time, so once started it keeps running
     * every 60 000 ms until its callbacks are removed from handler.
     */
    public final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            if (activity != null) {
                noConnection = !isNetworkAvailable(activity);
            }
            // Posted again even when no activity is attached, so the check picks up again as soon
            // as attachActivity sets one.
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
        // finishAffinity closes this activity together with those below it in the same task.
        activity.finishAffinity();
    };

    /**
     * The button of a popup that only informs: it closes the popup.
     */
    public final OnDialogClick dialogStyle = (dialog, view) -> dialog.dismiss();

    /**
     * synchronized so that two threads calling it first cannot each create their own instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Screens call this on coming to the front, so the network check, the offline dialog and
     * loadConfig act on them.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Full screen: the status and navigation bars hide until the user swipes them in.
     */
    public void hideSystemBars(Activity activity) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * True only when there is an active network and it reports itself connected; with no active
     * network, getActiveNetworkInfo gives null and the answer is false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The text for the key in the current language, or the key itself when it has none.
     */
    public String getLocalizedText(String key) {
        // A key that is missing, or mapped to null, comes back unchanged, and callers such as
        // showCrmError detect a missing text by comparing the result with the key.
        if (translations != null && translations.get(key) != null) {
            return translations.get(key);
        }
        return key;
    }

    /**
     * The message for a CRM error code that has no text of its own.
     */
    public String getErrorMessage(String errorCode) {
        // For example, code 1003 gives the default text followed by " (1003)".
        return getLocalizedText("Error_CRM_Popup_Text_Default") + " (" + errorCode + ")";
    }

    /**
     * The CRM's error popup: the text for the error code, else the message for the code; without a
     * code, the default text.
     */
    public void showCrmError(Activity activity, String errorCode) {
        String message = getLocalizedText("Error_CRM_Popup_Text_Default");
        // A code first tries its own key. getLocalizedText hands back the key itself when that
        // text is missing, which the equals check below catches. For example, code 42 with no
        // Error_CRM_Popup_Text_ErrorCode_42 text ends as the default text plus " (42)".
        if (errorCode != null) {
            message = getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + errorCode);
            if (message.equals("Error_CRM_Popup_Text_ErrorCode_" + errorCode)) {
                message = getErrorMessage(errorCode);
            }
        }
        // dialogStyle only dismisses, and buildDialog makes the dialog non-cancelable, so the
        // button is its only way out.
        showAlertDialog(activity, getLocalizedText("Error_CRM_Popup_Title_Default"), message,
                getLocalizedText("Error_CRM_Popup_Button_Default"), dialogStyle);
    }

    /**
     * Reloads the config that the last online start cached when this process has none.
     */
    public void loadConfig() {
        // Needs an attached activity; without one, or with a config already loaded, nothing
        // changes.
        if (config == null && activity != null) {
            // The preferences file is named after VideoSplashActivity's simple class name, so it
            // must match the name under which the splash writes AppStaticConfig.
            String json = activity.getSharedPreferences(VideoSplashActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                    .getString("AppStaticConfig", "");
            config = new Gson().fromJson(json, StaticAppConfig.class);
        }
    }

    /**
     * The PIN settings of the parental controls, as last saved on this device, or null.
     */
    public List<ProtectWithPin> loadProtectWithPin(Context context) {
        // Null when the key was never written. The TypeToken gives Gson the generic list type, so
        // the elements come back as ProtectWithPin objects rather than maps.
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
        // NEW_TASK together with CLEAR_TASK empties the task, so back cannot return to the screen
        // that had no config.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    /**
     * The caller is finished after the start, so back does not return to it; the other open
     * methods below work the same way.
     */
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
        // HomeActivity reads EXTRA_FRAGMENT to decide which screen it opens first.
        activity.startActivity(new Intent(activity, HomeActivity.class).putExtra(HomeActivity.EXTRA_FRAGMENT, fragmentName));
        activity.finish();
    }

    /**
     * A signed-in user with products goes home; one without goes to MainActivity, which offers
     * the landing or the pending agreements.
     */
    public void proceedLoggedIn(Activity activity) {
        // Needs loginResponse set. A null product list and an empty one both count as no products.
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

    /**
     * Only a focused view gives a window token to close the keyboard against; with nothing
     * focused, nothing happens.
     */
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
        // The id counts as an e-mail address when EmailValidator accepts it, and is then sent only
        // as email; otherwise it goes as mobile.
        if (new EmailValidator().isValid(id)) {
            email = id;
            mobile = null;
        } else {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(activity);
            try {
                // Parsed in the picker's country and written in E.164: a plus sign, the country
                // code and the national number with no spaces or leading zero.
                mobile = phoneUtil.format(phoneUtil.parse(id, countryNameCode), PhoneNumberUtil.PhoneNumberFormat.E164);
            } catch (NumberParseException e) {
                ErrorLogger.log(e, "login");
            }
        }
        // enqueue runs the call off the main thread, and Retrofit delivers the callbacks on
        // Android's main thread, so they may touch views and navigate.
        CrmApi.getInstance().getService().login("com.selvizo.android", "YOUR_CRM_APP_KEY", email, mobile, password)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // The progress is hidden first, whatever the outcome.
                        hideLoading();
                        LoginResponse body = response.body();
                        // A failed HTTP status, an empty body, a body reporting failure or a body
                        // with no result all count as a failed login; the body's error code, when
                        // present, picks the popup text.
                        if (!response.isSuccessful() || body == null || !body.isSuccess() || body.getResult() == null) {
                            showCrmError(activity, body == null ? null : body.getErrorCode());
                            return;
                        }
                        // The session token comes in a response header, not in the body. It is set
                        // together with loginResponse before saveLogin, which stores both.
                        token = response.headers().get("token");
                        loginResponse = body;
                        saveLogin(activity);
                        Info info = body.getResult().getInfo();
                        List<Product> products = info.getProducts();
                        // The agreements come first only for a user whose apiClientId is the Sms
                        // client; any other user with pending agreements goes by products.
                        if (info.getUser().getApiClientId() == ApiClientId.Sms.getInt() &&
                                info.getPendingAgreements() != null && !info.getPendingAgreements().isEmpty()) {
                            loginFragment.navigateToPendingAgreements();
                        } else if (products != null && !products.isEmpty()) {
                            // products is not empty on this branch, so proceedLoggedIn opens home.
                            proceedLoggedIn(activity);
                        } else {
                            loginFragment.navigateToNoProducts();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // A network or parsing failure has no error code, so the default CRM popup
                        // is shown.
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
        // Needs loginResponse with a user. signOut removes these same three keys, and apply writes
        // them in the background after this returns.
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
        // Both fields are overwritten from the "login" file even when they are already set; token
        // becomes null when it was never saved.
        loginResponse = new Gson().fromJson(preferences.getString("login_response", ""), LoginResponse.class);
        token = preferences.getString("token", null);
    }

    /**
     * A setting of this device (the download settings), or "" when it was never saved.
     */
    public String getSetting(Context context, String key) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, "");
    }

    public void savePreference(Activity activity, String key, String value) {
        // Writes to the same "settings" file that getSetting reads.
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Ends the session here and forgets the kept login; with restart, a screen outside MainActivity
     * hands over to MainActivity, which then starts at the login.
     */
    public void signOut(Activity activity, Context context, boolean restart) {
        // Memory is cleared first, then the three keys saveLogin wrote. The language and
        // protect_with_pin entries in "login" stay.
        loginResponse = null;
        token = null;
        profileItem = null;
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .remove("user_id").remove("login_response").remove("token").apply();
        // clearSession passes a null activity with restart false, which the && skips before the
        // instanceof. MainActivity itself is not started over itself.
        if (restart && !(activity instanceof MainActivity)) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Signs out against the application context and also drops the config, texts and page config,
     * so a screen that calls checkAndRedirect next is sent back to the splash.
     */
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

    /**
     * buildDialog has already shown the dialog. Only the listener closes it, since it cannot be
     * cancelled.
     */
    public void showAlertDialog(Activity activity, String title, String message, String button, OnDialogClick listener) {
        AlertDialog dialog = buildDialog(activity, title, message, button, null);
        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(view -> listener.onClick(dialog, view));
    }

    /**
     * Each button hands the dialog to its listener method, which has to dismiss it, because back
     * and outside touches cannot.
     */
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
        // Inflated with no parent, because the dialog gives the view its own window through
        // setView.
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
        // setCancelable(false) keeps back and outside touches from closing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(popupView).setCancelable(false).create();
        // Shown before it is returned, because the dialog's content, and so the buttons that
        // callers look up with findViewById, is installed when it is shown.
        dialog.show();
        return dialog;
    }

    /**
     * Whether the user asked not to see this in-app message again (prefs "noShow_message").
     */
    public boolean isMessageHidden(Activity activity, Integer id) {
        // The key is "message_" plus the id; for example, id 7 reads message_7. A message never
        // hidden reads false.
        return activity.getSharedPreferences("noShow_message", Context.MODE_PRIVATE).getBoolean("message_" + id, false);
    }

    /**
     * Points show/hideLoading at this activity's progress indicator.
     */
    public void initLoadingIndicator(Activity activity) {
        // The activity's layout must have a view with the id progressbar; otherwise progressBar
        // becomes null and the loading calls do nothing.
        progressBar = activity.findViewById(R.id.progressbar);
    }

    /**
     * Takes up the session kept on this device again, as the next start would.
     */
    public void refreshSession(Activity activity, Context context) {
        loadLogin(context);
    }

    /**
     * The content's first image on the image host, or null when it has none.
     */
    public static String getPosterUrl(Item item) {
        // Only the first image is used. For example, base "B" with path "p.jpg" gives "Bp.jpg".
        if (item.getImages() == null || item.getImages().isEmpty()) {
            return null;
        }
        return imageBaseUrl + item.getImages().get(0).getImageUrl();
    }

    public String getContentTitle(ContentItem item) {
        return item.getName();
    }

    /**
     * The value of the content's metadata field, or "" when it has none.
     */
    public String getMetadataValue(ContentItem item, String field) {
        // The first field that matches, case aside, wins: field "Year" matches metadata "year".
        // The metadata list must not be null.
        for (Metadatum metadatum : item.getMetadata()) {
            if (field.equalsIgnoreCase(metadatum.getField())) {
                return metadatum.getValue() == null ? "" : metadatum.getValue();
            }
        }
        return "";
    }

    /**
     * The date, or null when it is not one (a content without that metadata).
     */
    public DateTime parseDate(String date) {
        if (date == null) {
            return null;
        }
        // DateTime.parse reads ISO 8601 text; anything it rejects gives null instead of an
        // exception.
        try {
            return DateTime.parse(date);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Whether now lies between the two dates (the metadata of a live event); not without them.
     */
    public boolean isLiveNow(String start, String end) {
        // Both ends are exclusive. For example, with start 20:00 and end 22:00, the result is true
        // at 21:00 and false at 22:00, and also false when either value fails to parse.
        DateTime startDate = parseDate(start);
        DateTime endDate = parseDate(end);
        return startDate != null && endDate != null && startDate.isBeforeNow() && endDate.isAfterNow();
    }

    /**
     * A slide's buttons: play starts the content (a series opens its page), details opens its page.
     */
    public PopupDialog.Listener createSliderListener(FragmentActivity activity, BlockListItem block) {
        return new PopupDialog.Listener() {
            @Override
            public void onPlay(PopupDialog popup) {
                ContentItem item = block.getItem();
                // A slide with no item, or a tap while another content is still opening, is
                // ignored.
                if (isBusy || item == null) {
                    return;
                }
                if (item.getContentType().get(0).getId() == ContentTypes.SerieContainer.getInt()) {
                    // The loading shows here because openSerieDetail waits on a network call;
                    // openDetailPage hides it again.
                    showLoading();
                    openSerieDetail(activity, new ViewModelProvider(activity).get(DetailViewModel.class), item);
                } else {
                    playContent(activity, item);
                }
            }

            @Override
            public void onDetails(PopupDialog popup) {
                // openDetail does not look at isBusy itself, so the check is made here.
                if (!isBusy && block.getItem() != null) {
                    openDetail(activity, block.getItem());
                }
            }
        };
    }

    /**
     * A content's own page: series and films have one; other contents play.
     */
    public void openDetail(FragmentActivity activity, ContentItem item) {
        // Scoped to the activity, so the detail fragment that asks the activity's provider gets
        // this same instance with the content set in it.
        DetailViewModel detailViewModel = new ViewModelProvider(activity).get(DetailViewModel.class);
        // Only the first content type decides; for example, a first type of MovieContainer opens
        // the film page whatever types follow.
        int type = item.getContentType().get(0).getId();
        if (type == ContentTypes.SerieContainer.getInt()) {
            showLoading();
            openSerieDetail(activity, detailViewModel, item);
        } else if (type == ContentTypes.MovieContainer.getInt()) {
            openMovieDetail(activity, detailViewModel, item);
        } else {
            playContent(activity, item);
        }
    }

    /**
     * The series page, with what the user has watched of it (the "history" list).
     */
    public void openSerieDetail(Activity activity, DetailViewModel detailViewModel, ContentItem item) {
        // Both callbacks end in openDetailPage, which lowers isBusy again, so it stays raised only
        // while the history call runs.
        isBusy = true;
        // Asks for the user's history entries under this series, for the first page of 20; the
        // third argument is true when the item has no asset id.
        ListApiProvider.getInstance().getService().getList(createGetListRequest("history", item.getAssetId()), token, item.getAssetId() == null)
                .enqueue(new Callback<GetListResponseModel>() {
                    @Override
                    public void onResponse(Call<GetListResponseModel> call, Response<GetListResponseModel> response) {
                        openDetailPage(activity, detailViewModel, item, response.body(), R.id.serieItemDetailFragment);
                    }

                    @Override
                    public void onFailure(Call<GetListResponseModel> call, Throwable t) {
                        ErrorLogger.log(t, "get_list");
                        // A failed call still opens the page, with null in place of the watched
                        // list.
                        openDetailPage(activity, detailViewModel, item, null, R.id.serieItemDetailFragment);
                    }
                });
    }

    public void openMovieDetail(Activity activity, DetailViewModel detailViewModel, ContentItem item) {
        // A film opens at once, with no watched list and no network call.
        openDetailPage(activity, detailViewModel, item, null, R.id.movieItemDetailFragment2);
    }

    /**
     * A live event that is not on now: its page counts down to the start.
     */
    public void openLiveEventDetail(Activity activity, DetailViewModel detailViewModel, ContentItem item) {
        openDetailPage(activity, detailViewModel, item, null, R.id.sportItemDetailFragment);
    }

    private void openDetailPage(Activity activity, DetailViewModel detailViewModel, ContentItem item, GetListResponseModel watched, int destination) {
        isBusy = false;
        hideLoading();
        // The content is set on the shared view model before navigating, so the destination finds
        // it there when it is created.
        detailViewModel.setContent(item, watched);
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination, null, navOptions);
    }

    /**
     * Plays the content in the player.
     */
    public void playContent(Activity activity, ContentItem item) {
        hideLoading();
        // The item goes as a Parcelable extra, so it must be a Parcelable ContentItem for the cast
        // to hold.
        activity.startActivity(new Intent(activity, VodPlayerActivity.class).putExtra(VodPlayerActivity.EXTRA_CONTENT, (Parcelable) item));
    }

    /**
     * Whether the signed-in user holds a product that plays contents.
     */
    public boolean isProductAvailable(ContentItem item) {
        // True whenever LicenseUtils finds at least one product for the current login.
        List<Product> products = LicenseUtils.getProducts(loginResponse);
        return products != null && !products.isEmpty();
    }

    /**
     * The state of the signed-in user's package: -1 (unauthorized) without one, else the number of
     * products it holds.
     */
    public int getPackageStatus() {
        // For example, two products give 2, and no products or no login give -1.
        List<Product> products = loginResponse == null ? null : LicenseUtils.getProducts(loginResponse);
        return products == null || products.isEmpty() ? -1 : products.size();
    }

    /**
     * Whether the parental controls ask for the PIN before this content: they are on, and one of
     * the content's smart signs is among the signs they protect (as last saved on this device when
     * the login has none).
     */
    public boolean isPinRequired(Activity activity, ContentItem item) {
        // Without a login or user data there are no parental controls, so no PIN is asked.
        if (loginResponse == null || loginResponse.getResult().getInfo().getUser().getUserData() == null) {
            return false;
        }
        ChildProtection protection = loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection();
        if (protection == null || !"on".equalsIgnoreCase(protection.getStatus())) {
            return false;
        }
        // The login's own list wins; the copy saved on this device is used only when the login
        // carries none.
        List<ProtectWithPin> protectWithPin = protection.getProtectWithPin() != null ? protection.getProtectWithPin() : loadProtectWithPin(activity);
        if (protectWithPin == null) {
            return false;
        }
        for (Metadatum metadatum : item.getMetadata()) {
            // Only metadata in the smart_signs namespace is compared.
            if ("smart_signs".equalsIgnoreCase(metadatum.getNameSpace())) {
                for (ProtectWithPin sign : protectWithPin) {
                    // A sign matches when it is on and its smart sign equals the metadata's
                    // URL-encoded value, case aside; one match is enough to ask for the PIN.
                    if ("on".equalsIgnoreCase(sign.getStatus()) && sign.getSmartSigns().equalsIgnoreCase(metadatum.getUrlEncodedValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The address the content plays from (its EncodedURL); with absolute, one given relative to the
     * CMS is resolved against the CMS's address.
     */
    public String getPlaybackUrl(Activity activity, ContentItem item, boolean absolute) {
        // A missing EncodedURL becomes an empty string.
        String url = item.getEncodedURL() == null ? "" : item.getEncodedURL();
        if (absolute) {
            // Needs config. A relative address such as "v/1.m3u8" replaces whatever follows the
            // last slash of the CMS address, while an address with its own scheme comes back
            // unchanged.
            url = URI.create(config.getServices().getCmsApi()).resolve(url).toString();
        }
        return url;
    }

    /**
     * The container whose detail page is shown.
     */
    public void setCurrentContainer(Context context, ContentItem item) {
        currentContainer = item;
    }

    /**
     * Shares the content's title through the apps that take a text.
     */
    public void shareContent(Context context, ContentItem item) {
        // Only the title is shared; the chooser has no title of its own.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getContentTitle(item));
        context.startActivity(Intent.createChooser(send, null));
    }

    /**
     * The league a sport content is filed under: its first category's name.
     */
    public String getLeagueTitle(ContentItem item) {
        return item.getCategory().get(0).getName();
    }

    /**
     * The names of the content's genres, separated by commas.
     */
    public String getGenres(ContentItem item) {
        // For example, Drama and Comedy give "Drama, Comedy", and a content with no genres gives
        // "".
        List<String> names = new ArrayList<>();
        if (item.getGenre() != null) {
            for (Genre genre : item.getGenre()) {
                names.add(genre.getName());
            }
        }
        return String.join(", ", names);
    }

    /**
     * The people of a role ("directors", "cast" ...), the values of the content's metadata of that
     * field, separated by commas; "" without any.
     */
    public String getPeopleNames(ContentItem item, String role) {
        List<String> names = new ArrayList<>();
        // Metadata with a null value is skipped, so the joined text never contains "null".
        for (Metadatum metadatum : item.getMetadata()) {
            if (role.equalsIgnoreCase(metadatum.getField()) && metadatum.getValue() != null) {
                names.add(metadatum.getValue());
            }
        }
        return String.join(", ", names);
    }

    /**
     * A request for the user's list of this name, for the given container when there is one.
     */
    public GetListRequestModel createGetListRequest(String name, String containerId) {
        // Always the first page of 20 entries. The token is read when the request is built, so a
        // login must have set it.
        GetListRequestModel request = new GetListRequestModel();
        request.setToken(token);
        request.setName(name);
        request.setContainerId(containerId);
        request.setPageIndex(0);
        request.setPageLength(20);
        return request;
    }

    /**
     * Adds the content to the user's list of this name, under the container that callbackItem names.
     */
    public AddListBody createAddListBody(String name, ContentItem item, ContentItem callbackItem) {
        // Needs callbackItem. The content type goes as a one-element list holding the first type's
        // id as text; for example, id 3 gives ["3"].
        AddListBody body = new AddListBody();
        body.setToken(token);
        body.setName(name);
        body.setContentId(item.getAssetId());
        body.setContainerId(callbackItem.getAssetId());
        body.setContentName(item.getName());
        body.setContentType(Collections.singletonList(String.valueOf(item.getContentType().get(0).getId())));
        return body;
    }

    private String textsPreferences() {
        // For example, language "TR" gives app_texts_tr, or app_texts_dev_tr in dev mode, so each
        // language and mode keeps its own file.
        return (devMode ? "app_texts_dev_" : "app_texts_") + language.toLowerCase();
    }

    /**
     * The texts of the current language as this device keeps them (empty when it has none).
     */
    public void loadTranslations(Context context) {
        // With no texts kept, "{}" is read as an empty map, so translations is never null after
        // this.
        String json = context.getSharedPreferences(textsPreferences(), Context.MODE_PRIVATE).getString("AppTexts", "{}");
        translations = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public void saveTranslations(Context context) {
        // Writes to the same file loadTranslations reads, chosen by the current language and
        // devMode.
        context.getSharedPreferences(textsPreferences(), Context.MODE_PRIVATE).edit()
                .putString("AppTexts", new Gson().toJson(translations)).apply();
    }

    public void saveLanguage(Context context) {
        // Kept in the "login" file, whose pref_lang_abbr signOut leaves in place, so the language
        // stays across a sign-out.
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("pref_lang_abbr", language).apply();
    }

    /**
     * The texts of a language from the localization service. The developer texts (dev) come from
     * the same service; only where they are kept differs (see devMode).
     */
    public void fetchTranslations(Activity activity, String languageCode, boolean dev, Callback<Map<String, String>> callback) {
        // Needs config for the localization app id. The code is lower-cased, as in the file names,
        // and the caller's callback receives the texts map.
        LocalrApi.getInstance().getService().getAppTexts(config.getServices().getLocalrAppId(), languageCode.toLowerCase())
                .enqueue(callback);
    }

    /**
     * Puts the activity's resources in the current language, so that its layout direction follows
     * it.
     */
    public void applyLocale(Activity activity) {
        Locale locale = new Locale(language.toLowerCase());
        // The process-wide default locale changes as well, so Locale.getDefault elsewhere, for
        // example in convertDateFormat, follows the language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Changes this activity's resources in place; texts already set on views stay as they
        // were.
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    /**
     * A dialog that only says to wait, shown while a call runs; it closes only in code.
     */
    public AlertDialog createProgressDialog(Activity activity, String message) {
        // Returned without being shown; the caller shows it and dismisses it.
        return new AlertDialog.Builder(activity).setMessage(message).setCancelable(false).create();
    }

    /**
     * The text with its part between "##" as a link: it opens that agreement (the item of that name
     * in the "Agreements" page's list) through the given navigation action.
     */
    public SpannableString createLinkedText(Activity activity, String text, int actionId) {
        // For example, "Read ##Terms## now" becomes "Read Terms now" with characters 5 to 10
        // clickable. Only the first marked part is linked; a text without two markers comes back
        // unchanged.
        int start = text.indexOf("##");
        int end = text.indexOf("##", start + 2);
        if (start < 0 || end < 0) {
            return new SpannableString(text);
        }
        String link = text.substring(start + 2, end);
        SpannableString linked = new SpannableString(text.substring(0, start) + link + text.substring(end + 2));
        // The span starts where the first marker stood, because the rebuilt text drops both
        // markers.
        linked.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The click casts the activity, so the link works only in a FragmentActivity.
                openAgreement((FragmentActivity) activity, link, actionId);
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return linked;
    }

    /**
     * Asks for the Agreements page's slider list in the current language and finds the agreement
     * by name, with the progress shown while the call runs.
     */
    private void openAgreement(FragmentActivity activity, String name, int actionId) {
        GetListItemsRequestBody request = new GetListItemsRequestBody();
        request.setListId(ContentLoader.page("Agreements").getContentsliderId());
        request.setLanguage(language.toLowerCase());
        // No filters, so the whole list comes back to be searched by name below.
        request.setFilters(new ArrayList<>());
        showLoading();
        ApiClient.getInstance().getService().getListItemsByListId(request).enqueue(new Callback<List<BlockListItem>>() {
            @Override
            public void onResponse(Call<List<BlockListItem>> call, Response<List<BlockListItem>> response) {
                hideLoading();
                if (!response.isSuccessful() || response.body() == null) {
                    // A failed answer only hides the progress and opens nothing.
                    return;
                }
                for (BlockListItem item : response.body()) {
                    if (item.getItem() != null && name.equalsIgnoreCase(item.getItem().getName())) {
                        // The matched item goes into the activity's ItemViewModel before
                        // navigating, so the agreement screen reads it there.
                        new ViewModelProvider(activity).get(ItemViewModel.class).getSelectedItem().setValue(item);
                        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(actionId);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<BlockListItem>> call, Throwable t) {
                hideLoading();
                ErrorLogger.log(t, "Agreements");
            }
        });
    }

    /**
     * The new member's phone is verified: the sign-up's success screen.
     */
    public void showSuccess(Activity activity) {
        hideLoading();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.fragmentRegisterVerificationSuccess);
    }

    /**
     * Raised while a chosen profile loads, so that further taps on the profile choice wait.
     */
    public boolean isProfileSelecting;
    /**
     * Whether the last chosen profile is of another type than the one before it.
     */
    public boolean profileTypeChanged;
    public List<ProfileItem> cachedProfiles = new ArrayList<>();
    /**
     * The avatar chosen on the avatar screen, for the profile being edited or created.
     */
    public String selectedPictureUrl;
    public FragmentUserProfile userProfileFragment;
    public CreateProfileSettingsFragment createProfileSettingsFragment;
    public boolean parentalControlEnabled;
    /**
     * The key of the config service's profile config.
     */
    public String configKey = "YOUR_CONFIG_KEY";
    /**
     * The static service's address (avatars and other images of the app).
     */
    public static String assetsBaseUrl;

    /**
     * Downloads are on until a sign-out turns them off.
     */
    public boolean isDownloadEnabled() {
        return DownloadManager.isEnabled();
    }

    /**
     * Loads the chosen profile from the CRM, keeps the choice for the next start and opens home.
     */
    public void loadProfile(Activity activity, String profileId) {
        showLoading();
        // parseInt throws on an id that is not a number, before any call is made.
        CrmApi.getInstance().getService().getProfile("com.selvizo.android", token, "YOUR_CRM_API_KEY", Integer.parseInt(profileId))
                .enqueue(new Callback<ProfileResponseModel>() {
                    @Override
                    public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {
                        // Lowered in both callbacks, whatever the outcome, so the profile choice
                        // can be tapped again.
                        isProfileSelecting = false;
                        hideLoading();
                        ProfileResponseModel body = response.body();
                        if (!response.isSuccessful() || body == null || !Boolean.TRUE.equals(body.getSuccess()) || body.getResult() == null) {
                            showCrmError(activity, body == null ? null : body.getErrorCode());
                            return;
                        }
                        // A profile answer may carry a new token; the old one stays when the
                        // header is absent.
                        if (response.headers().get("token") != null) {
                            token = response.headers().get("token");
                        }
                        profileItem = body.getResult();
                        saveSelectedProfile(activity);
                        // navigationView must have been set by the host before a profile is
                        // chosen.
                        navigationView.setVisibility(View.VISIBLE);
                        // Pops home_navigation inclusive, so back from home does not return to the
                        // profile choice.
                        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.menu_item_homepage, null,
                                new NavOptions.Builder().setPopUpTo(R.id.home_navigation, true).build());
                    }

                    @Override
                    public void onFailure(Call<ProfileResponseModel> call, Throwable t) {
                        ErrorLogger.log(t, "GetProfile");
                        isProfileSelecting = false;
                        hideLoading();
                        showCrmError(activity, null);
                    }
                });
    }

    /**
     * Keeps the profile in use as the one to preselect on the profile choice (none once it is
     * gone).
     */
    public void saveSelectedProfile(Activity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("selected_profile", Context.MODE_PRIVATE).edit();
        if (profileItem == null) {
            editor.remove("profile_id");
        } else {
            editor.putString("profile_id", String.valueOf(profileItem.getId()));
        }
        editor.apply();
    }

    /**
     * The date in one pattern written in another.
     */
    public String convertDateFormat(String fromPattern, String toPattern, String date) throws ParseException {
        // Both patterns use the default locale that applyLocale sets; a date that does not fit
        // fromPattern throws ParseException to the caller.
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date));
    }
}
