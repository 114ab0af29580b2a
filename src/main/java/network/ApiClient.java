package network;

import androidx.core.content.ContextCompat;

import com.selvizo.android.SelvizoApplication;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.GetListItemsRequestBody;

import java.util.List;

import managers.AppManager;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The content service at the static config's cms_api address.
 */
public class ApiClient {
    private static ApiClient instance;
    private final String baseUrl;
    private final Service service;

    public interface Service {
        @POST("lists/items")
        Call<List<BlockListItem>> getListItemsByListId(@Body GetListItemsRequestBody body);
    }

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        service = createService(baseUrl, Service.class);
    }

    /**
     * Built for the address of the config in use, and again when a new config names another.
     */
    public static synchronized ApiClient getInstance() {
        String baseUrl = AppManager.getInstance().config.getServices().getCmsApi();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public Service getService() {
        return service;
    }

    /**
     * A service of the app's at baseUrl: JSON through gson, and callbacks on the main thread, as
     * on a device.
     */
    public static <T> T createService(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(SelvizoApplication.getInstance()))
                .build()
                .create(service);
    }
}
