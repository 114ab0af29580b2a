/*
 * Wraps the content service's Retrofit interface in one shared client tied to the content address
 * of the current config. getInstance reads that address on every call and rebuilds the client when
 * it has changed, so callers go through getInstance().getService() each time instead of keeping
 * the service. createService is the factory that the other API classes also use, so all of them
 * decode JSON with Gson and deliver async callbacks on the main thread.
 */
package network;

import androidx.core.content.ContextCompat;

import com.selvizo.android.SelvizoApplication;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.CustomValueItem;
import com.selvizo.android.models.exxenapis.FilterItem;
import com.selvizo.android.models.exxenapis.FilteredVideosItem;
import com.selvizo.android.models.exxenapis.GetListItemsRequestBody;
import com.selvizo.android.models.exxenapis.ListGroupItem;
import com.selvizo.android.models.exxenapis.SearchQueryRequestObject;
import com.selvizo.android.models.exxenapis.SearchResponseObject;
import com.selvizo.android.models.exxenapis.SliderItem;

import java.util.List;

import managers.AppManager;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The content service at the static config's cms_api address.
 */
public class ApiClient {
    private static ApiClient instance;
    /**
     * Kept so getInstance can compare it with the address that the config names now.
     */
    private final String baseUrl;
    private final Service service;

    /**
     * Retrofit builds the implementation; each path here is relative and is resolved against the
     * base address.
     */
    public interface Service {
        @POST("lists/items")
        Call<List<BlockListItem>> getListItemsByListId(@Body GetListItemsRequestBody body);

        /**
         * The content groups of a page (its config's ListGroupsID).
         */
        @GET("listgroups/{id}")
        Call<List<ListGroupItem>> getListGroups(@Path("id") int listGroupsId);

        @GET("lists/{id}")
        Call<ListGroupItem> getList(@Path("id") String listId);

        /**
         * A page of the contents that pass the filter; the dynamic content groups are such filters.
         */
        @POST("videos/filter")
        Call<FilteredVideosItem> getFilteredVideos(@Header("token") String token, @Body FilterItem filter);

        /**
         * Sends no language query; the overload below sends the same request with a language
         * parameter.
         */
        @GET("content/{id}")
        Call<ContentItem> getContent(@Path("id") String id);

        /**
         * Retrofit leaves a null query value out of the URL, so passing null here gives the same
         * request as the overload above.
         */
        @GET("content/{id}")
        Call<ContentItem> getContent(@Path("id") String id, @Query("language") String language);

        /**
         * The body is decoded by the Gson converter like every other response, so a String result
         * is read from JSON.
         */
        @GET("containers/{id}/assetid")
        Call<String> getParentAssetId(@Path("id") int containerId);

        @GET("sliders/{id}")
        Call<List<SliderItem>> getCustomSliders(@Path("id") int sliderId);

        @POST("search")
        Call<SearchResponseObject> search(@Body SearchQueryRequestObject query);

        /**
         * The options of a content list's filter field ("team", "round_week") in a category, or the
         * sort options.
         */
        @GET("filters/{field}")
        Call<List<CustomValueItem>> getFilterOptions(@Path("field") String field, @Query("categoryId") String categoryId);
    }

    /**
     * Private, so getInstance is the only way to build one, and it keeps one client per address.
     */
    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        service = createService(baseUrl, Service.class);
    }

    /**
     * Built for the address of the config in use, and again when a new config names another.
     */
    public static synchronized ApiClient getInstance() {
        // Read again on every call, so a config loaded later takes effect at the next getInstance.
        String baseUrl = AppManager.getInstance().config.getServices().getCmsApi();
        // Example: a client built for address A is reused while the config still names A. Once the
        // config names B, the next call replaces the instance, and any service taken from the old
        // instance keeps calling A.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    /**
     * Returns the service of this instance only, which stays bound to this instance's address.
     */
    public Service getService() {
        return service;
    }

    /**
     * A service of the app's at baseUrl: JSON through gson, and callbacks on the main thread, as
     * on a device.
     */
    public static <T> T createService(String baseUrl, Class<T> service) {
        // Each call builds a new Retrofit with its own HTTP client, which is why the API classes
        // keep the result instead of creating one per request. Enqueued callbacks run on the main
        // thread, so they may touch views. execute() still blocks the calling thread, and callers
        // must keep it off the main thread. Retrofit rejects a base address that has a path but no
        // trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(SelvizoApplication.getInstance()))
                .build()
                .create(service);
    }
}
