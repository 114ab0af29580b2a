/*
 * Fills the agreement layout with a localized title and a line built from the app name and the
 * installed version name, with back closing the screen.
 */
package com.selvizo.android.fragments.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvizo.android.R;

import managers.AppManager;

/**
 * The account page's About row: the app's name and version, on the agreement page's layout.
 */
public class AboutAppFragment extends Fragment {
    public TextView titleText, aboutText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agreement, container, false);
        titleText = rootView.findViewById(R.id.txt_agreement_title);
        aboutText = rootView.findViewById(R.id.txt_description);
        titleText.setText(AppManager.getInstance().getLocalizedText("Account_About App_Title"));
        try {
            // Reads the versionName of this app's own installed package and joins it to the name
            // with " v ".
            aboutText.setText(getString(R.string.app_name) + " v " + requireActivity().getPackageManager()
                    .getPackageInfo(requireActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the app name is shown.
            aboutText.setText(R.string.app_name);
        }
        // Back is passed to the activity, so it behaves like the system back key.
        rootView.findViewById(R.id.imgv_back).setOnClickListener(v -> getActivity().onBackPressed());
        return rootView;
    }
}
