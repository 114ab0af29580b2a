/*
 * Handles the buttons of the email-in-use dialog that CheckUserCallback opens. Sign in closes the
 * dialog and the landing bottom sheet, clears the fragment's saved inputs and navigates to login
 * through the callback's view. The other button only closes the dialog, so the sheet and its
 * inputs stay in place for another try.
 */
package com.selvizo.android.fragments.main;

import android.app.AlertDialog;
import android.view.View;

import androidx.navigation.Navigation;

import com.selvizo.android.R;

import listeners.ConfirmDialogListener;

public class EmailInUseListener implements ConfirmDialogListener {

    public final CheckUserCallback callback;

    public EmailInUseListener(CheckUserCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onPositiveClick(AlertDialog sDialog, View view) {
        sDialog.dismiss();
        MainFragment.getAppState(callback.mainFragment).landingBottomSheet.dismiss();
        callback.mainFragment.savedFirstInput = null;
        callback.mainFragment.savedSecondInput = null;
        Navigation.findNavController(callback.view).navigate(R.id.action_mainFragment2_to_loginFragment);
    }

    @Override
    public void onNegativeClick(AlertDialog sDialog, View view) {
        sDialog.dismiss();
    }
}
