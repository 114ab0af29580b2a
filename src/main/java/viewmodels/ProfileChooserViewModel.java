/*
 * Fetches the account's profiles from the CRM service with the current token each time
 * reloadProfiles is called, and publishes the response and a PurchaseEvent. reloadProfiles sets
 * RUNNING on the main thread before the request. Retrofit's callback, on the main thread on
 * Android, then sets SUCCESS or FAILED.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvizo.android.models.exxencrmapis.ProfilesResponse;

import core.PurchaseEvent;

import managers.AppManager;

import network.CrmApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ErrorLogger;

/**
 * The account's profiles from the CRM (asked again each time the chooser's view is made, so a
 * profile made on the new-profile screen is there on return), and where that call stands.
 */
public class ProfileChooserViewModel extends ViewModel {
    private final MutableLiveData<ProfilesResponse> profiles = new MutableLiveData<>();
    /**
     * Holds no value until the first reloadProfiles call.
     */
    private final MutableLiveData<PurchaseEvent> state = new MutableLiveData<>();

    public void reloadProfiles() {
        AppManager appManager = AppManager.getInstance();
        state.setValue(new PurchaseEvent(PurchaseEvent.Status.RUNNING, null));
        CrmApi.getInstance().getService().getProfiles("com.selvizo.android", appManager.token, "YOUR_CRM_API_KEY")
                .enqueue(new Callback<ProfilesResponse>() {
                    @Override
                    public void onResponse(Call<ProfilesResponse> call, Response<ProfilesResponse> response) {
                        ProfilesResponse body = response.body();
                        // Checked before the body, so a token sent back in the headers replaces
                        // the stored one even when the call reports failure.
                        if (response.headers().get("token") != null) {
                            appManager.token = response.headers().get("token");
                        }
                        // getSuccess may be null, and Boolean.TRUE.equals counts null as failure
                        // instead of throwing on unboxing. A success with a null result also ends
                        // as FAILED, so profiles only ever receives a response that has a result.
                        if (body != null && Boolean.TRUE.equals(body.getSuccess()) && body.getResult() != null) {
                            profiles.setValue(body);
                            state.setValue(new PurchaseEvent(PurchaseEvent.Status.SUCCESS, null));
                        } else {
                            state.setValue(new PurchaseEvent(PurchaseEvent.Status.FAILED, body == null ? null : body.getErrorCode()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfilesResponse> call, Throwable t) {
                        ErrorLogger.log(t, "GetAllProfiles");
                        state.setValue(new PurchaseEvent(PurchaseEvent.Status.FAILED, null));
                    }
                });
    }

    public LiveData<ProfilesResponse> getProfilesLiveData() {
        return profiles;
    }

    public LiveData<PurchaseEvent> getStateLiveData() {
        return state;
    }
}
