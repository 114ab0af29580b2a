/*
 * Runs the app's start-up load as one background task and reports the outcome through state. The
 * static config comes first because it holds the addresses of every later call: the geo service,
 * the page config, the static API, and the language service's app id. The steps run strictly in
 * order, and any IOException or RuntimeException ends the run as FAILED; AppManager fields
 * assigned before that point keep their new values. Only a complete run caches the config and
 * texts and loads the saved login.
 */
package viewmodels;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.selvizo.android.SelvizoApplication;
import com.selvizo.android.VideoSplashActivity;
import com.selvizo.android.models.exxenconfig.AppConfig;
import com.selvizo.android.models.exxenconfig.ServicesConfig;
import com.selvizo.android.models.exxenconfig.StaticAppConfig;
import com.selvizo.android.models.localr.GetLanguagesResponse;
import com.selvizo.android.models.localr.Language;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.ConfigState;

import managers.AppManager;

import network.ConfigApi;
import network.LocalrApi;

import utils.ErrorLogger;

/**
 * Loads what the app needs before its first screen: the static config, the caller's country (the
 * service is offered only in whitelisted ones), the page config, the in-app messages, the
 * languages and the texts of the chosen one. All of it goes to AppManager, with the login that the
 * last sign-in kept; the config and texts are also cached for an offline start.
 */
public class SplashViewModel extends ViewModel {
    private final MutableLiveData<ConfigState> state = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LiveData<ConfigState> getState() {
        return state;
    }

    /**
     * The calls run one after another off the main thread; the state ends as SUCCESS,
     * NOT_WHITELISTED or FAILED.
     */
    public void loadConfig(Uri dataUri) {
        // Posts exactly one ConfigState, once the whole sequence has ended.
        executor.execute(() -> state.postValue(new ConfigState(fetchConfig())));
    }

    private ConfigState.Status fetchConfig() {
        AppManager appManager = AppManager.getInstance();
        try {
            ConfigApi.Service configService = ConfigApi.getInstance().getService();
            StaticAppConfig config = ContentLoader.body(configService.getStaticConfig().execute());
            ServicesConfig services = config.getServices();
            Map<String, String> geoInfo = ContentLoader.body(configService.getGeoInfo(services.getGeoIpApi()).execute());
            // parseBoolean is false for a missing value and for anything but "true" in any case,
            // so an answer without the flag also stops here, before anything is stored.
            if (!Boolean.parseBoolean(geoInfo.get("whitelisted"))) {
                return ConfigState.Status.NOT_WHITELISTED;
            }
            List<AppConfig> pages = ContentLoader.body(configService.getPageConfig(services.getPageConfig()).execute());
            // The messages address is the static API base with "messages" appended directly; no
            // separator is added.
            appManager.appMessages = ContentLoader.body(configService.getMessages(services.getStaticApi() + "messages").execute());
            // Assigned only after the page config and messages have both arrived, so an earlier
            // failure leaves AppManager's previous config in place.
            appManager.config = config;
            appManager.countryCode = geoInfo.get("country_code");
            AppManager.appConfigs = pages;
            AppManager.imageBaseUrl = services.getImageHost();
            AppManager.assetsBaseUrl = services.getStaticApi();

            LocalrApi.Service localr = LocalrApi.getInstance().getService();
            GetLanguagesResponse languages = ContentLoader.body(localr.getLanguages(services.getLocalrAppId(), appManager.languagesKey).execute());
            // An unsuccessful answer or an empty list becomes an IOException, so it ends in the
            // catch below as FAILED. This check also guarantees chooseLanguage a non-empty list.
            if (!languages.isSuccess() || languages.getResult() == null || languages.getResult().isEmpty()) {
                throw new IOException("no languages: " + languages.getErrorMessage());
            }
            String language = chooseLanguage(languages.getResult());
            // The texts are requested in lower case, whatever case the service gives its
            // abbreviation.
            Map<String, String> texts = ContentLoader.body(localr.getAppTexts(services.getLocalrAppId(), language.toLowerCase()).execute());
            appManager.languages = languages.getResult();
            appManager.language = language;
            appManager.translations = texts;
            cache(config);
            // Comes last, so the saved login is loaded only once config, language and texts are
            // all set.
            appManager.loadLogin(SelvizoApplication.getInstance());
            return ConfigState.Status.SUCCESS;
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e, "LoadConfig");
            return ConfigState.Status.FAILED;
        }
    }

    /**
     * The language chosen before, else the device's, else the service's first; each only when the
     * service offers it.
     */
    private String chooseLanguage(List<Language> offered) {
        // saved is null when no language was stored. equalsIgnoreCase(null) is false, so that pass
        // simply matches nothing.
        String saved = SelvizoApplication.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE).getString("pref_lang_abbr", null);
        // Example: nothing saved, the device set to German, and EN and DE offered. The first pass
        // finds nothing; the second matches "de" to DE and returns "DE", in the service's
        // spelling.
        for (String wanted : new String[]{saved, Locale.getDefault().getLanguage()}) {
            for (Language language : offered) {
                if (language.getLanguageAbbreviaton().equalsIgnoreCase(wanted)) {
                    return language.getLanguageAbbreviaton();
                }
            }
        }
        // Reached when neither pass matches. fetchConfig has already rejected an empty list, so
        // index 0 exists.
        return offered.get(0).getLanguageAbbreviaton();
    }

    /**
     * Written where the offline start reads: the config in VideoSplashActivity's own preferences
     * (Activity.getPreferences names them after the activity), the texts per language, and the
     * language in "login".
     */
    private void cache(StaticAppConfig config) {
        Application app = SelvizoApplication.getInstance();
        Gson gson = new Gson();
        // apply writes in the background, so the run can report SUCCESS before the preferences
        // reach disk.
        app.getSharedPreferences(VideoSplashActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                .putString("AppStaticConfig", gson.toJson(config)).apply();
        AppManager.getInstance().saveTranslations(app);
        AppManager.getInstance().saveLanguage(app);
    }
}
