/*
 * Keeps one shared Retrofit service for the config endpoints, built once against the address in
 * the app's config_api_url string resource through ApiClient.createService. It is never rebuilt,
 * because its base address comes from a resource and not from the downloaded config, unlike the
 * content, CRM and localization clients.
 */
package network;

import com.selvizo.android.R;
import com.selvizo.android.SelvizoApplication;
import com.selvizo.android.models.exxenconfig.AppConfig;
import com.selvizo.android.models.exxenconfig.StaticAppConfig;
import com.selvizo.android.models.selvizoStatic.AppMessages;
import com.selvizo.android.models.selvizoStatic.ProfileConfig;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The config service: the static app config at the address that the config_api_url setting gives,
 * and the page config and geo lookup at the addresses that the static config names.
 */
public class ConfigApi {
    private static ConfigApi instance;
    private final Service service;

    public interface Service {
        @GET("static")
        Call<StaticAppConfig> getStaticConfig();

        @GET
        Call<List<AppConfig>> getPageConfig(@Url String url);

        /**
         * The caller's country ("country_code") and whether the service is offered there
         * ("whitelisted").
         */
        @GET
        Call<Map<String, String>> getGeoInfo(@Url String url);

        /**
         * Takes its full address from the caller, like the page config and geo lookups.
         */
        @GET
        Call<AppMessages> getMessages(@Url String url);

        /**
         * The options of each profile setting.
         */
        @GET("profile")
        Call<ProfileConfig> getProfileConfig(@Query("key") String key);
    }

    /**
     * Reads the resource through the application instance, so the application must exist before
     * the first getInstance.
     */
    private ConfigApi() {
        service = ApiClient.createService(SelvizoApplication.getInstance().getString(R.string.config_api_url), Service.class);
    }

    public static synchronized ConfigApi getInstance() {
        if (instance == null) {
            instance = new ConfigApi();
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
