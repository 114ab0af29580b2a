/*
 * Lets the user rename the current profile. The name field is checked for emptiness, written into
 * the shared profile object and sent to the CRM service through updateProfile. The Retrofit
 * callback then shows either a localized error dialog, using a per-error-code message when one
 * exists, or a success dialog followed by a back navigation. A token returned in the response
 * headers replaces the stored session token. Views and listeners are built once, in the first
 * onCreateView, and reused when the fragment's view is recreated.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import utils.RtlUtils;
import utils.ErrorLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.NonNull;

import network.CrmApi;

import managers.AppManager;

public class EditProfileNameFragment extends Fragment {

    public View rootView;
    public AppManager settingsManager;

    // Views
    public ImageView backButton;
    public TextView titleText;
    public TextInputLayout inputLayout;
    public TextInputEditText nameInput;
    public Button updateButton;
    public LinearLayout errorLayout;
    public TextView errorText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews runs only with the first inflation; a reused rootView keeps the listeners and
        // label texts it already has.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_profile_name, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides any loader that is still showing when this screen starts.
        settingsManager.hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        // No listeners to remove
    }

    public final void initViews() {
        settingsManager = AppManager.getInstance();

        // Toolbar
        backButton = rootView.findViewById(R.id.imgv_back);

        // Title
        titleText = rootView.findViewById(R.id.txt_profile_name);

        // Input
        inputLayout = rootView.findViewById(R.id.input_layout_profile_name);
        nameInput = rootView.findViewById(R.id.input_profile_name);

        // Update button
        updateButton = rootView.findViewById(R.id.btn_update);

        // Error
        errorLayout = rootView.findViewById(R.id.lyt_error_profile_name);
        errorText = rootView.findViewById(R.id.txt_error_profile_name);

        // Apply labels and RTL arrow rotation
        bindLabels();
        applyRtlBackArrow();

        // Toolbar back
        backButton.setOnClickListener(this::onBackClicked);

        // Update button
        updateButton.setOnClickListener(v -> saveProfileName());
    }

    public final void applyRtlBackArrow() {
        if (RtlUtils.isRtl(settingsManager.language)) {
            backButton.setRotation(180f);
        }
    }

    public final void bindLabels() {
        titleText.setText(settingsManager.getLocalizedText("Account_Profile_Name"));
        inputLayout.setHint(settingsManager.getLocalizedText("Account_Profile_Name"));
        updateButton.setText(settingsManager.getLocalizedText("Account_Profile_Name_Action_Button"));
    }

    // ── Listeners ────────────────────────────────────────────────────────────

    private void onBackClicked(View view) {
        // The keyboard is closed first, because the name field may still have focus when the
        // screen is left.
        settingsManager.hideKeyboard(getActivity());
        getActivity().onBackPressed();
    }

    private void onUpdateClicked(View view) {
        saveProfileName();
    }

    // ── Profile update logic ─────────────────────────────────────────────────

    public final void saveProfileName() {
        // Only an empty field counts as missing; text made only of spaces passes and is sent as
        // is.
        if (nameInput.getText() != null && !nameInput.getText().toString().isEmpty()) {
            errorLayout.setVisibility(View.GONE);
            // Clears an earlier empty-field error by hiding the message row and restoring the
            // normal bordered background.
            inputLayout.setBackground(getActivity().getDrawable(R.drawable.selvizo_edittext_bordered));

            // Without a loaded profile there is nothing to update, so the tap does nothing and no
            // error is shown.
            if (settingsManager.profileItem == null) {
                return;
            }

            // The new name is set on the shared profile object before the request is made, and
            // that same object is sent as the request body.
            settingsManager.profileItem.setName(nameInput.getText().toString());

            CrmApi.getInstance().getService().updateProfile("com.selvizo.android",
                            settingsManager.token,
                            "YOUR_CRM_API_KEY",
                            settingsManager.profileItem)
                    .enqueue(new Callback<CrmResponseModel>() {
                        @Override
                        public void onFailure(Call<CrmResponseModel> call, Throwable t) {
                            ErrorLogger.log(t, "profile_update");
                            // The callback can arrive after the fragment has left its activity;
                            // without an activity no dialog can be shown.
                            if (getActivity() == null) return;
                            settingsManager.showAlertDialog(getActivity(),
                                    settingsManager.getLocalizedText("Error_CRM_Popup_Title_Default"),
                                    settingsManager.getLocalizedText("Error_CRM_Popup_Text_Default"),
                                    settingsManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                    settingsManager.dialogStyle);
                        }

                        @Override
                        public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {
                            settingsManager.hideLoading();

                            // A missing body, a missing result flag and a false result are all
                            // handled as failure.
                            if ((response.body() == null || response.body().getResult() == null)
                                    || !response.body().getResult()) {
                                if (getActivity() == null) return;
                                String errorMessage;
                                String errorTitle;

                                if (response.body() == null || response.body().getErrorCode() == null) {
                                    errorMessage = settingsManager.getLocalizedText("Error_CRM_Popup_Text_Default");
                                    errorTitle = settingsManager.getLocalizedText("Error_CRM_Popup_Title_Default");
                                } else {
                                    // The message key is built from the error code; for example,
                                    // code 12 gives the key Error_CRM_Popup_Text_ErrorCode_12.
                                    errorMessage = settingsManager.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_"
                                            + response.body().getErrorCode());
                                    errorTitle = settingsManager.getLocalizedText("Error_CRM_Popup_Title_Default");
                                    // When the lookup returns the key itself, the text is treated
                                    // as untranslated and the manager's own message for that code
                                    // is used instead.
                                    if (errorMessage.equals("Error_CRM_Popup_Text_ErrorCode_"
                                            + response.body().getErrorCode())) {
                                        errorMessage = settingsManager.getErrorMessage(response.body().getErrorCode());
                                    }
                                }

                                settingsManager.showAlertDialog(getActivity(),
                                        errorTitle,
                                        errorMessage,
                                        settingsManager.getLocalizedText("Error_CRM_Popup_Button_Default"),
                                        settingsManager.dialogStyle);
                            } else {
                                // The header token replaces the session token before the activity
                                // check, so the token is kept even if the fragment is already
                                // detached.
                                if (response.headers().get("token") != null) {
                                    settingsManager.token = response.headers().get("token");
                                }
                                if (getActivity() == null) return;

                                settingsManager.showAlertDialog(getActivity(),
                                        settingsManager.getLocalizedText("Account_Profile_Update_Success_Title"),
                                        settingsManager.getLocalizedText("Account_Profile_Update_Success_Message"),
                                        settingsManager.getLocalizedText("Account_Profile_Update_Success_Button"),
                                        settingsManager.dialogStyle);

                                // Leaves the screen right after the success dialog is opened.
                                getActivity().onBackPressed();
                            }
                        }
                    });
        } else {
            // Empty input shows the error text and switches the field to the error background; no
            // request is sent.
            errorText.setText(settingsManager.getLocalizedText("Error_Form_Empty_Field"));
            errorLayout.setVisibility(View.VISIBLE);
            inputLayout.setBackground(getActivity().getDrawable(R.drawable.selvizo_edittext_error));
        }
    }
}
