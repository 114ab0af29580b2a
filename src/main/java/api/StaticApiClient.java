/*
 * Holds one Retrofit service for the static API, whose only call fetches the avatar list, built
 * through ApiClient for the address in the current config.
 */
package api;

import com.selvizo.android.models.selvizoStatic.ProfileImagesResponse;

import managers.AppManager;

import network.ApiClient;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The static service at the static config's static_api address: the avatars a profile can take.
 */
public class StaticApiClient {
    private static StaticApiClient instance;
    /**
     * The address this instance was built for; getInstance compares it with the config's address
     * to decide whether to rebuild.
     */
    private final String baseUrl;
    private final Service service;

    public interface Service {
        @GET("profileimages")
        Call<ProfileImagesResponse> getProfileImages();
    }

    private StaticApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        service = ApiClient.createService(baseUrl, Service.class);
    }

    /**
     * Built for the address of the config in use, and again when a new config names another.
     */
    public static synchronized StaticApiClient getInstance() {
        // Read on every call, so the config and its services must be set first.
        String baseUrl = AppManager.getInstance().config.getServices().getStaticApi();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new StaticApiClient(baseUrl);
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
