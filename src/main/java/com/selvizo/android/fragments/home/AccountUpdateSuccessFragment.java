/*
 * Shows a localized success title, text and button on the update result layout shared with the
 * failure screen; the button pops the navigation back stack.
 */
package com.selvizo.android.fragments.home;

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
 * The account update's success after the password check (the parental control); its button goes
 * back to the account page.
 */
public class AccountUpdateSuccessFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Texts are looked up by key each time the view is created.
        AppManager appManager = AppManager.getInstance();
        View rootView = inflater.inflate(R.layout.fragment_account_update_result, container, false);
        ((TextView) rootView.findViewById(R.id.txt_update_result_title)).setText(appManager.getLocalizedText("Account_Update_Success_Title"));
        ((TextView) rootView.findViewById(R.id.txt_update_result_text)).setText(appManager.getLocalizedText("Account_Update_Success_Text"));
        Button button = rootView.findViewById(R.id.btn_update_result);
        button.setText(appManager.getLocalizedText("Account_Update_Success_Button"));
        // With inclusive true, parental settings leaves the stack together with every screen above
        // it, revealing the one below; popBackStack returns false and changes nothing when that
        // screen is absent.
        button.setOnClickListener(view -> Navigation.findNavController(view).popBackStack(R.id.parentalSettings, true));
        return rootView;
    }
}
