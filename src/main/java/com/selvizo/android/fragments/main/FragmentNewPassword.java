/*
 * Shows the new-password form: it inflates the layout once, looks up the title, description, two
 * password fields with their separate error rows and the submit button, and fills the labels from
 * AppManager's translations. It attaches no click handler and sends nothing, so the class only
 * prepares and labels the views.
 */
package com.selvizo.android.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvizo.android.R;
import com.google.android.material.textfield.TextInputLayout;

import managers.AppManager;

public class FragmentNewPassword extends Fragment {

    public View rootView;
    public TextView newPasswordTitle;
    public TextView newPasswordDescription;
    public TextView newPasswordErrorText;
    public TextView reNewPasswordErrorText;
    public TextInputLayout newPasswordLayout;
    public TextInputLayout reNewPasswordLayout;
    public EditText newPasswordInput;
    public EditText reNewPasswordInput;
    public Button submitButton;
    public LinearLayout newPasswordErrorLayout;
    public LinearLayout reNewPasswordErrorLayout;

    public AppManager uiHelper;

    public FragmentNewPassword() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and cached, so recreating the fragment's view reuses it and
        // skips initViews.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_password, container, false);

            initViews();
        }

        return rootView;
    }

    /**
     * Runs only after rootView exists, because every lookup goes through it; applyTexts needs
     * uiHelper and the views set first.
     */
    public final void initViews() {
        uiHelper = AppManager.getInstance();
        newPasswordTitle = rootView.findViewById(R.id.txt_new_password);
        newPasswordDescription = rootView.findViewById(R.id.txt_new_password_descr);
        newPasswordLayout = rootView.findViewById(R.id.input_layout_new_password);
        reNewPasswordLayout = rootView.findViewById(R.id.input_layout_re_new_password);
        newPasswordInput = rootView.findViewById(R.id.input_new_password);
        reNewPasswordInput = rootView.findViewById(R.id.input_re_new_password);
        submitButton = rootView.findViewById(R.id.btn_update_and_signin);
        newPasswordErrorLayout = rootView.findViewById(R.id.lyt_error_new_password);
        reNewPasswordErrorLayout = rootView.findViewById(R.id.lyt_error_re_new_password);
        newPasswordErrorText = rootView.findViewById(R.id.txt_error_new_password);
        reNewPasswordErrorText = rootView.findViewById(R.id.txt_error_re_new_password);

        applyTexts();
    }

    public final void applyTexts() {
        // When no translations are loaded, the texts from the layout stay unchanged.
        if(uiHelper.translations == null)
            return;

        newPasswordTitle.setText(uiHelper.getLocalizedText("ResetPassNew_Title"));
        newPasswordDescription.setText(uiHelper.getLocalizedText("ResetPassNew_Info"));
        newPasswordLayout.setHint(uiHelper.getLocalizedText("ResetPassNew_Password"));
        reNewPasswordLayout.setHint(uiHelper.getLocalizedText("ResetPassNew_Password2"));
        submitButton.setText(uiHelper.getLocalizedText("ResetPassNew_ActionButton"));
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
