/*
 * Asks the CRM service for its offers once, when the ViewModel is made, and exposes the response
 * together with a PurchaseEvent for the call's progress. state starts as RUNNING because the
 * request is already under way. The callback, which Retrofit delivers on the main thread on
 * Android, then sets it to SUCCESS with the response, or to FAILED.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.exxencrmapis.OffersResponse;

import core.PurchaseEvent;

import network.CrmApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ErrorLogger;

/**
 * The packages the CRM offers to a new member, and where that call stands.
 */
public class OffersViewModel extends ViewModel {
    private final MutableLiveData<OffersResponse> offers = new MutableLiveData<>();
    private final MutableLiveData<PurchaseEvent> state = new MutableLiveData<>(new PurchaseEvent(PurchaseEvent.Status.RUNNING, null));

    public OffersViewModel() {
        CrmApi.getInstance().getService().getOffers("com.selvizo.android", "YOUR_API_KEY").enqueue(new Callback<OffersResponse>() {
            @Override
            public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                OffersResponse body = response.body();
                // Success needs both a body and the body's own success flag. A non-2xx reply has
                // no body in Retrofit, so it fails with a null error code; a body that reports
                // failure passes its error code on.
                if (body != null && body.isSuccess()) {
                    offers.setValue(body);
                    state.setValue(new PurchaseEvent(PurchaseEvent.Status.SUCCESS, null));
                } else {
                    state.setValue(new PurchaseEvent(PurchaseEvent.Status.FAILED, body == null ? null : body.getErrorCode()));
                }
            }

            @Override
            public void onFailure(Call<OffersResponse> call, Throwable t) {
                ErrorLogger.log(t, "Offers");
                // A network or conversion failure carries no error code, only the logged
                // throwable.
                state.setValue(new PurchaseEvent(PurchaseEvent.Status.FAILED, null));
            }
        });
    }

    public LiveData<OffersResponse> getOffers() {
        return offers;
    }

    public LiveData<PurchaseEvent> getState() {
        return state;
    }
}
