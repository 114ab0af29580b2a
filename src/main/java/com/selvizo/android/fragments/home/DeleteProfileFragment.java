/*
 * Asks the user to re-enter their password before the current profile is deleted, using two
 * chained server calls. Pressing continue validates the field locally, then checks the password
 * with the server; only a positive result starts the delete request for settings.profileItem. A
 * successful delete sets the deleted flag and posts deleteRunnable on the handler after 2000 ms,
 * and onDeleteConfirmed then clears the profile and navigates to the profile chooser. onStop
 * cancels that pending post and onStart posts it again while the flag is still set. State is
 * shared through the AppManager singleton: its token is replaced from the "token" reply header
 * after each successful HTTP reply, and its loading indicator stays shown from the password check
 * through to the confirmation or the first error.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import listeners.ListenerEvent;
import listeners.ListenerHub;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import managers.AppManager;

import network.CrmApi;

import utils.RtlUtils;

public class DeleteProfileFragment extends Fragment {

    /**
     * AppManager singleton, assigned in bindViews; every lifecycle callback after onCreateView
     * reads it, so it must be bound before onStart and onResume run.
     */
    public AppManager    settings;
    public View          rootView;
    /**
     * The no-argument Handler attaches to the looper of the thread that builds the fragment, so
     * the delayed confirmation runs on that thread.
     */
    public Handler       handler;
    /**
     * Created once together with rootView, so onStop's removeCallbacks removes the same object
     * that was posted; a new lambda per post could not be cancelled that way.
     */
    public Runnable      deleteRunnable;
    /**
     * Set to true when the delete request reports success, just before the delayed confirmation
     * is posted, and cleared once it runs. While the screen is stopped the confirmation waits.
     */
    public boolean       deleted;

    public ImageView         backButton;
    public TextView          titleText;
    public TextView          subtitleText;
    public TextView          passwordLabel;
    public TextView          errorText;
    public TextInputLayout   passwordLayout;
    public TextInputEditText passwordInput;
    public LinearLayout      errorLayout;
    public Button            continueButton;

    /**
     * Registered with the hub between onStart and onStop, and only when both it and the hub are
     * non-null.
     */
    public DeleteProfilePlaybackListener playbackListener;

    /**
     * The handler exists before any view is created, so onStop can call removeCallbacks even if no
     * confirmation was ever posted.
     */
    public DeleteProfileFragment() {
        handler        = new Handler();
        deleted        = false;
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so bindViews, the click listeners and
        // deleteRunnable are set up only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_delete_profile, container, false);
            bindViews();
            // Runs with a delay once the profile has been deleted
            deleteRunnable = () -> onDeleteConfirmed();
        }
        return rootView;
    }

    /**
     * Hides the loading indicator on every resume, including a return to this screen while a
     * request or the delayed confirmation is still pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        settings.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the removal in onStop so the listener is in the hub only while the screen is
        // started.
        if (settings.listenerHub != null && playbackListener != null) {
            settings.listenerHub.addListener(playbackListener);
        }
        // A delete that succeeded while the screen was stopped had its post cancelled in onStop;
        // this re-posts it with a fresh 2000 ms delay, so the confirmation and navigation happen
        // only once the screen is visible again.
        if (deleted) {
            handler.postDelayed(deleteRunnable, 2000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (settings.listenerHub != null && playbackListener != null) {
            settings.listenerHub.removeListener(playbackListener);
        }
        // Cancels any pending confirmation so the dialog and navigation never run while stopped;
        // deleted stays true so onStart can post it again.
        handler.removeCallbacks(deleteRunnable);
    }

    // -------------------------------------------------------------------------
    // Bind
    // -------------------------------------------------------------------------

    public final void bindViews() {
        // settings must be set first, because applyRtl reads settings.language and the localized
        // texts below come from it.
        settings = AppManager.getInstance();

        backButton      = rootView.findViewById(R.id.imgv_back);
        titleText       = rootView.findViewById(R.id.txt_delete_profile);
        subtitleText    = rootView.findViewById(R.id.txt_delete_profile_subtitle);
        passwordLabel   = rootView.findViewById(R.id.txt_password_enter);
        errorText       = rootView.findViewById(R.id.txt_error_password);
        passwordLayout  = rootView.findViewById(R.id.input_layout_current_password);
        passwordInput   = rootView.findViewById(R.id.input_current_password);
        errorLayout     = rootView.findViewById(R.id.lyt_error_password);
        continueButton  = rootView.findViewById(R.id.btn_continue);

        // Runs after backButton is found, because it rotates that view.
        applyRtl();

        titleText.setText(settings.getLocalizedText("Account_Profile_Delete_Confirm_Title"));
        subtitleText.setText(settings.getLocalizedText("Account_Profile_Delete_Text1"));
        passwordLabel.setText(settings.getLocalizedText("Account_Profile_Delete_Text2"));
        continueButton.setText(settings.getLocalizedText("Account_Profile_Delete_Action_Button"));

        // Continue runs the whole verify-then-delete chain; back leaves through the activity's
        // back handling.
        continueButton.setOnClickListener(v -> submitPassword(v));
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    public final void applyRtl() {
        // In a right-to-left language the back arrow is turned 180 degrees so it points the other
        // way.
        if (RtlUtils.isRtl(settings.language)) {
            backButton.setRotation(180);
        }
    }

    public void onBindComplete() {
    }

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void submitPassword(View view) {
        // The keyboard is hidden before validation, so it closes even when the input is rejected.
        settings.hideKeyboard(getActivity());

        // A rejected input returns before showLoading, so no loading indicator is shown for local
        // errors.
        if (!validatePassword()) {
            return;
        }

        settings.showLoading();

        HashMap<String, String> params = new HashMap<>();
        // The typed text is sent unchanged under the "Password" key; validatePassword has already
        // ensured it is non-empty and at least the minimum length.
        params.put("Password", passwordInput.getText().toString());

        CrmApi.getInstance().getService()
                .checkPassword("YOUR_APP_ID", settings.token, "YOUR_API_KEY", params)
                .enqueue(new Callback<CrmResponseModel>() {
                    @Override
                    public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {
                        // Retrofit counts only 2xx status codes as successful; any other status
                        // falls to the generic alert below.
                        if (response.isSuccessful()) {
                            // Store the session token sent back in the response headers
                            if (response.headers().get("token") != null) {
                                settings.token = response.headers().get("token");
                            }

                            // Only a body whose result is true moves on to the delete request;
                            // loading is left visible because the chain continues.
                            if (response.body() != null && response.body().getResult()) {
                                requestProfileDelete();
                            } else if (response.body() != null && response.body().getErrorCode() != null) {
                                // The lookup key is built from the server's code, e.g. error code
                                // 1001 gives "Error_CRM_Popup_Text_ErrorCode_1001".
                                String errorText = settings.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode());
                                // No localized text for this code: use the error code's own message
                                if (errorText.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode())) {
                                    errorText = settings.getErrorMessage(response.body().getErrorCode());
                                }
                                settings.showAlertDialog(
                                        getActivity(),
                                        settings.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        errorText,
                                        settings.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        settings.dialogStyle
                                );
                                // Each error path ends the chain here, so it shows an alert and
                                // hides loading itself.
                                settings.hideLoading();
                            } else {
                                settings.showAlertDialog(
                                        getActivity(),
                                        settings.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        settings.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                        settings.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        settings.dialogStyle
                                );
                                settings.hideLoading();
                            }
                        } else {
                            // Non-2xx status: a generic alert, with no token update and no body
                            // inspection.
                            settings.showAlertDialog(
                                    getActivity(),
                                    settings.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    settings.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                    settings.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    settings.dialogStyle
                            );
                            settings.hideLoading();
                        }
                    }

                    // Network or conversion failure: the same generic alert, and the chain stops.
                    @Override
                    public void onFailure(Call<CrmResponseModel> call, Throwable t) {
                        settings.showAlertDialog(
                                getActivity(),
                                settings.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                settings.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                settings.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                settings.dialogStyle
                        );
                        settings.hideLoading();
                    }
                });
    }

    /**
     * Uses the token as possibly refreshed by the verify reply. settings.profileItem must be
     * non-null here; it is cleared only after a successful delete.
     */
    public void requestProfileDelete() {
        // The profile id is read when the request is built, so a null profileItem fails here
        // before any request is sent.
        CrmApi.getInstance().getService()
                .deleteProfile("YOUR_APP_ID", settings.token, "YOUR_API_KEY", settings.profileItem.getId())
                .enqueue(new Callback<CrmResponseModel>() {
                    @Override
                    public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {
                        if (response.isSuccessful()) {
                            // Store the session token sent back in the response headers
                            if (response.headers().get("token") != null) {
                                settings.token = response.headers().get("token");
                            }

                            // On success loading stays visible until onDeleteConfirmed hides it,
                            // covering the 2000 ms wait.
                            if (response.body() != null && response.body().getResult()) {
                                // Set before posting so that, if onStop cancels the post, onStart
                                // can still post it again.
                                deleted = true;
                                handler.postDelayed(deleteRunnable, 2000L);
                            } else if (response.body() != null && response.body().getErrorCode() != null) {
                                // Loading is hidden before the alert on this path, while the other
                                // error paths hide it after; in every case the delete chain ends
                                // here.
                                settings.hideLoading();
                                String errorText = settings.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode());
                                // No localized text for this code: use the error code's own message
                                if (errorText.equals("Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode())) {
                                    errorText = settings.getErrorMessage(response.body().getErrorCode());
                                }
                                settings.showAlertDialog(
                                        getActivity(),
                                        settings.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        errorText,
                                        settings.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        settings.dialogStyle
                                );
                            } else {
                                settings.hideLoading();
                                settings.showAlertDialog(
                                        getActivity(),
                                        settings.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                        settings.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                        settings.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        settings.dialogStyle
                                );
                            }
                        } else {
                            // Non-2xx delete reply: generic alert, no token update, and the
                            // profile stays selected.
                            settings.showAlertDialog(
                                    getActivity(),
                                    settings.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    settings.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                    settings.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    settings.dialogStyle
                            );
                            settings.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<CrmResponseModel> call, Throwable t) {
                        // On transport failure the error is also printed to the standard error
                        // stream.
                        settings.showAlertDialog(
                                getActivity(),
                                settings.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                settings.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                settings.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                settings.dialogStyle
                        );
                        settings.hideLoading();
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Runs on the handler thread 2000 ms after a successful delete, and only while the screen is
     * started.
     */
    private void onDeleteConfirmed() {
        // Cleared first so a later onStart does not post the confirmation again.
        deleted = false;
        settings.showAlertDialog(
                getActivity(),
                settings.getLocalizedText("Account_Profile_Delete_Confirm_Title"),
                settings.getLocalizedText("Account_Profile_Delete_Confirm_Text"),
                settings.getLocalizedText("Account_Profile_Delete_Confirm_Action_Button"),
                settings.dialogStyle
        );

        // Cleared only now, after the server confirmed the delete; saveSelectedProfile is called
        // afterwards so it sees no selected profile.
        settings.profileItem = null;
        settings.hideLoading();
        settings.saveSelectedProfile(getActivity());

        // Navigates with this screen's own action to the profile chooser; rootView locates the
        // NavController.
        Navigation.findNavController(rootView).navigate(R.id.action_deleteProfileFragment_to_profileChooserFragment);
    }

    // -------------------------------------------------------------------------
    // Validation
    // -------------------------------------------------------------------------

    public final boolean validatePassword() {
        // Only a lower length bound is checked here; maxPasswordLength appears only in the error
        // message.
        String value = passwordInput.getText().toString();

        // An empty field gets its own message before the length check.
        if (value.isEmpty()) {
            showPasswordError(settings.getLocalizedText("Error_Form_Empty_Field"));
            return false;
        }

        // E.g. with minPasswordLength 6 and maxPasswordLength 20, "abc" has length 3 < 6, so the
        // message is shown with ##min## replaced by 6 and ##max## by 20.
        if (value.length() < settings.minPasswordLength) {
            String msg = settings.getLocalizedText("Error_Form_Invalid_Password")
                    .replace("##min##", String.valueOf(settings.minPasswordLength))
                    .replace("##max##", String.valueOf(settings.maxPasswordLength));
            showPasswordError(msg);
            return false;
        }

        // A valid value removes any error left from an earlier attempt.
        clearPasswordError();
        return true;
    }

    /**
     * Shows the message and switches the input frame to the error drawable; clearPasswordError
     * reverses all three changes.
     */
    public final void showPasswordError(String message) {
        errorText.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
        passwordLayout.setBackground(getActivity().getDrawable(R.drawable.selvizo_edittext_error));
    }

    public final void clearPasswordError() {
        errorText.setText("");
        errorLayout.setVisibility(View.GONE);
        passwordLayout.setBackground(getActivity().getDrawable(R.drawable.selvizo_edittext));
    }

    // -------------------------------------------------------------------------
    // Inner listener class
    // -------------------------------------------------------------------------

    public class DeleteProfilePlaybackListener implements ListenerHub.Listener {
        /**
         * All three callbacks are empty, so hub events are received but ignored while the listener
         * is registered.
         */
        @Override public void onEventReceived(ListenerEvent event) {}
        @Override public void onEventUpdated(ListenerEvent event)  {}
        @Override public void onSessionRefresh()                            {}
    }
}
