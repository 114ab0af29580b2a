/*
 * Wraps a Retrofit service for the user list endpoints: fetching a list, adding to or removing
 * from it, and a content's summary. getInstance reads the list service address from the current
 * config each time and builds a new client when that address has changed, so callers always get a
 * service for the config in use. Each call takes the session token as a "token" header and returns
 * a Call for the caller to run.
 */
package api;

import com.selvizo.android.models.exxenues.AddListBody;
import com.selvizo.android.models.exxenues.GetListRequestModel;
import com.selvizo.android.models.exxenues.GetListResponseModel;
import com.selvizo.android.models.exxenues.GetSummaryResponse;
import com.selvizo.android.models.exxenues.UesDefaultResponse;

import managers.AppManager;

import network.ApiClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user list service at the static config's ues_api address: the user's named lists (history,
 * search results, watchlist ...), under the session token.
 */
public class ListApiProvider {
    private static ListApiProvider instance;
    /**
     * Kept only to compare with the config's address in getInstance.
     */
    private final String baseUrl;
    private final Service service;

    public interface Service {
        @POST("list/get")
        Call<GetListResponseModel> getList(@Body GetListRequestModel body, @Header("token") String token, @Query("needBookmarks") boolean needBookmarks);

        @POST("list/add")
        Call<UesDefaultResponse> addToList(@Body AddListBody body, @Header("token") String token);

        @POST("list/remove")
        Call<UesDefaultResponse> removeFromList(@Body AddListBody body, @Header("token") String token);

        @GET("list/summary")
        Call<GetSummaryResponse> getSummary(@Query("contentID") String contentId, @Header("token") String token);
    }

    private ListApiProvider(String baseUrl) {
        this.baseUrl = baseUrl;
        service = ApiClient.createService(baseUrl, Service.class);
    }

    /**
     * Synchronized so two threads never build separate instances; AppManager's config and its
     * services must be set before the first call.
     */
    public static synchronized ListApiProvider getInstance() {
        String baseUrl = AppManager.getInstance().config.getServices().getUesApi();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ListApiProvider(baseUrl);
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
