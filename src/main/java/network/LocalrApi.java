/*
 * Keeps one shared Retrofit service for the localization endpoints. It is built through
 * ApiClient.createService and rebuilt when the config's address changes, in the same way as the
 * content and CRM clients.
 */
package network;

import com.selvizo.android.models.localr.GetLanguagesResponse;

import java.util.Map;

import managers.AppManager;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The localization service at the static config's localr_api address: the app's languages and,
 * per language, its texts as a key to text map.
 */
public class LocalrApi {
    private static LocalrApi instance;
    private final String baseUrl;
    private final Service service;

    public interface Service {
        /**
         * Both values go into the query string; Retrofit leaves out a null one.
         */
        @GET("languages")
        Call<GetLanguagesResponse> getLanguages(@Query("appId") String appId, @Query("key") String key);

        /**
         * Gson decodes the flat JSON object into the Map, and an empty object gives an empty map.
         */
        @GET("texts")
        Call<Map<String, String>> getAppTexts(@Query("appId") String appId, @Query("language") String language);
    }

    private LocalrApi(String baseUrl) {
        this.baseUrl = baseUrl;
        service = ApiClient.createService(baseUrl, Service.class);
    }

    /**
     * Built for the address of the config in use, and again when a new config names another.
     */
    public static synchronized LocalrApi getInstance() {
        // Compared with the address the current instance was built for; an equal address reuses
        // the instance.
        String baseUrl = AppManager.getInstance().config.getServices().getLocalrApi();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new LocalrApi(baseUrl);
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
