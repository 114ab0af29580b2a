/*
 * Shows a localized title and a sign-in button after a password reset; the button returns to the
 * login screen.
 */
package com.selvizo.android.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.selvizo.android.R;

import managers.AppManager;

/**
 * The main graph's resetPasswordSuccessFragment: the new password is set, and the button goes back
 * to the login to use it.
 */
public class ResetPasswordSuccessFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other screens here, the view is inflated anew on every call.
        View rootView = inflater.inflate(R.layout.fragment_reset_password_success, container, false);
        AppManager appManager = AppManager.getInstance();
        ((TextView) rootView.findViewById(R.id.txt_title)).setText(appManager.getLocalizedText("ResetPassSuccess_Title"));
        Button signInButton = rootView.findViewById(R.id.btn_signin);
        signInButton.setText(appManager.getLocalizedText("ResetPassSuccess_ActionButton"));
        // Because inclusive is false, every destination above loginFragment is popped and the
        // login stays as the current screen, so back no longer leads into the reset flow.
        signInButton.setOnClickListener(view -> Navigation.findNavController(view).popBackStack(R.id.loginFragment, false));
        return rootView;
    }
}
