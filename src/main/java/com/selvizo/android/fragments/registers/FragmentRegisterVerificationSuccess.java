/*
 * Final registration screen that confirms verification. Its Continue button clears the
 * AppSessionProvider session and asks AppManager to open the profile chooser onboarding fragment.
 * The layout is inflated once in onCreateView, and bindViews wires the button.
 */
package com.selvizo.android.fragments.registers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvizo.android.R;
import com.selvizo.android.models.enums.Fragments;

import managers.AppSessionProvider;
import managers.AppManager;

public class FragmentRegisterVerificationSuccess extends Fragment {

    public View rootView;
    public AppManager localizer;

    public ImageView imgHeaderLogo;
    public TextView txtMessage;
    public Button btnContinue;

    public FragmentRegisterVerificationSuccess() { }

    /**
     * The session is cleared before the next fragment opens, so registration values kept in the
     * singleton do not reach the following flow.
     */
    private void onContinueClick(View view) {
        AppSessionProvider.getInstance().clearSession();
        localizer.openFragment(getActivity(), Fragments.ProfileChooserOnboard.toString());
    }

    /**
     * Only the button gets behaviour here; the logo and message views are looked up but left as
     * the layout defines them.
     */
    public final void bindViews() {
        localizer = AppManager.getInstance();
        imgHeaderLogo = this.rootView.findViewById(R.id.img_header_logo);
        txtMessage = this.rootView.findViewById(R.id.txt_message);
        btnContinue = this.rootView.findViewById(R.id.btn_continue);

        btnContinue.setOnClickListener(this::onContinueClick);
    }

    // The layout is inflated once and reused on later calls.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_register_verification_success, container, false);
            bindViews();
        }

        return this.rootView;
    }
}
