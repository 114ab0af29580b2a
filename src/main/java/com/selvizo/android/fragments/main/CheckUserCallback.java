/*
 * Handles the Retrofit result of the email check started by MainFragment.checkUserExists. A
 * successful body whose result is true opens a sign-in-or-retry dialog backed by
 * EmailInUseListener. A false result stores both inputs in the session, closes the landing bottom
 * sheet, clears the fragment's saved inputs and navigates to the password step. An unsuccessful
 * body, a null body or a network failure shows an alert instead, and every path first hides the
 * loading indicator that the bottom sheet's continue action turned on.
 */
package com.selvizo.android.fragments.main;

import android.util.Log;
import android.view.View;

import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.CrmResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import managers.AppSessionProvider;

public class CheckUserCallback implements Callback<CrmResponseModel> {

    /**
     * Gives EmailInUseListener access to the fragment's saved inputs and app state.
     */
    public final MainFragment mainFragment;
    /**
     * Only used to find the NavController here and in EmailInUseListener.
     */
    public final View view;
    /**
     * Stored as the session full name when the email turns out to be new.
     */
    public final String firstInput;
    /**
     * The value that was checked, stored as the session email on success.
     */
    public final String secondInput;

    // Constructor to pass necessary objects
    public CheckUserCallback(MainFragment mainFragment, View view, String firstInput, String secondInput) {
        this.mainFragment = mainFragment;
        this.view = view;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    public void onResponse(Call<CrmResponseModel> call, Response<CrmResponseModel> response) {

        // Runs before any branch so that no path, including an empty body, leaves the loading
        // indicator showing.
        MainFragment.getAppState(mainFragment).hideLoading();

        // A null body falls through to the unsuccessful branch, where it gets the default alert.
        if (response.body() != null && response.body().getSuccess()) {

            if (response.body().getResult()) { // Email already exists
                mainFragment.appState.showConfirmDialog(
                        mainFragment.getActivity(),
                        mainFragment.appState.getLocalizedText("Error_Signup_Popup_Email_InUse_Title"),
                        mainFragment.appState.getLocalizedText("Error_Signup_Email_InUse"),
                        mainFragment.appState.getLocalizedText("Error_Signup_Popup_Email_InUse_SignIn"),
                        mainFragment.appState.getLocalizedText("Error_Signup_Popup_Email_InUse_Try"),
                        new EmailInUseListener(this)
                );

            } else { // New email
                // The session singleton keeps name and email once the bottom sheet that collected
                // them is dismissed.
                AppSessionProvider.getInstance().fullName = firstInput;
                AppSessionProvider.getInstance().email = secondInput;
                mainFragment.appState.landingBottomSheet.dismiss();

                // Cleared so that showLandingBottomSheet does not refill the old values the next
                // time the sheet opens.
                mainFragment.savedFirstInput = null;
                mainFragment.savedSecondInput = null;

                Navigation.findNavController(view).navigate(R.id.action_mainFragment2_to_fragmentRegisterCreateYourPass);
            }
        }
        else { // Unsuccessful response
            if (response.body() != null && response.body().getErrorCode() != null) {
                // Builds a per-code key. For example, error code 42 gives
                // "Error_CRM_Popup_Text_ErrorCode_42", and the equals check below treats getting
                // that same key back as a missing translation.
                String errorCode = "Error_CRM_Popup_Text_ErrorCode_" + response.body().getErrorCode();
                String msg = mainFragment.appState.getLocalizedText(errorCode);
                // Fall back to the generic error text when no translation exists
                msg = msg.equals(errorCode) ? mainFragment.appState.getErrorMessage(response.body().getErrorCode()) : msg;

                mainFragment.appState.showAlertDialog(
                        mainFragment.getActivity(),
                        mainFragment.appState.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        msg,
                        mainFragment.appState.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        mainFragment.appState.dialogStyle
                );
            }
            else {
                // A failed body with no error code gets the fully default title, text and button.
                mainFragment.appState.showAlertDialog(
                        mainFragment.getActivity(),
                        mainFragment.appState.getLocalizedText("Error_CRM_Popup_Title_Default"),
                        mainFragment.appState.getLocalizedText("Error_CRM_Popup_Text_Default"),
                        mainFragment.appState.getLocalizedText("Error_CRM_Popup_Button_Default"),
                        mainFragment.appState.dialogStyle
                );
            }
        }
    }

    @Override
    public void onFailure(Call<CrmResponseModel> call, Throwable throwable) {
        MainFragment.getAppState(mainFragment).hideLoading();
        // String.valueOf keeps the log call from receiving null when the throwable has no message.
        Log.e("Checkuserexists", String.valueOf(throwable.getMessage()));
        throwable.printStackTrace();

        mainFragment.appState.showAlertDialog(
                mainFragment.getActivity(),
                mainFragment.appState.getLocalizedText("Error_CRM_Popup_Title_Default"),
                mainFragment.appState.getLocalizedText("Error_CRM_Popup_Text_Default"),
                mainFragment.appState.getLocalizedText("Error_CRM_Popup_Button_Default"),
                mainFragment.appState.dialogStyle
        );
    }
}
