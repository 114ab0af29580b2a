/*
 * Fetches the user's subscriptions once, when the ViewModel is created, and exposes the outcome as
 * two LiveData streams: a successful response on one, a FAILED PurchaseEvent on the other. The
 * request uses AppManager's current token, and any token header in the reply replaces it, so later
 * calls use the refreshed value. Retrofit delivers both callbacks on the main thread, which the
 * setValue calls require.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.exxencrmapis.SubscriptionResponse;

import core.PurchaseEvent;

import managers.AppManager;

import network.CrmApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ErrorLogger;

/**
 * The signed-in user's subscriptions from the CRM, and the error of that call when it fails.
 */
public class AccountViewModel extends ViewModel {
    private final MutableLiveData<SubscriptionResponse> subscriptions = new MutableLiveData<>();
    private final MutableLiveData<PurchaseEvent> errorEvent = new MutableLiveData<>();

    public AccountViewModel() {
        AppManager appManager = AppManager.getInstance();
        CrmApi.getInstance().getService().getSubscriptions("com.selvizo.android", appManager.token, "YOUR_API_KEY")
                .enqueue(new Callback<SubscriptionResponse>() {
                    @Override
                    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                        SubscriptionResponse body = response.body();
                        // The header is read even on error replies, so a refreshed token is kept
                        // whatever the body says.
                        if (response.headers().get("token") != null) {
                            appManager.token = response.headers().get("token");
                        }
                        if (body != null && body.isSuccess()) {
                            subscriptions.setValue(body);
                        } else {
                            // A missing body, as on a non-2xx reply, gives a null error code. An
                            // unsuccessful body passes its own code.
                            errorEvent.setValue(new PurchaseEvent(PurchaseEvent.Status.FAILED, body == null ? null : body.getErrorCode()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                        ErrorLogger.log(t, "Subscriptions");
                        // Transport and conversion failures carry no error code, and observers see
                        // them only through this event.
                        errorEvent.setValue(new PurchaseEvent(PurchaseEvent.Status.FAILED, null));
                    }
                });
    }

    public LiveData<SubscriptionResponse> getSubscriptions() {
        return subscriptions;
    }

    public LiveData<PurchaseEvent> getErrorEvent() {
        return errorEvent;
    }
}
