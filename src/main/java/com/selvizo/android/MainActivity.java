/*
 * Hosts the navigation graph for the screens shown before the home activity: login, pending
 * agreements, the landing screen and registration. It reads the shared AppManager singleton, which
 * holds the cached login response, the static config, the language and a periodic task. onCreate
 * first offers AppManager a chance to redirect, then applies the locale, hands the progress bar
 * and fragment manager to AppManager, and checks the app version. It then picks a start
 * destination and sets the graph, or leaves for the home activity. Back presses are routed by the
 * current screen, and onResume and onPause start and stop the periodic task on AppManager's
 * handler.
 */
package com.selvizo.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.fragments.main.PendingAgreementsFragment;
import com.selvizo.android.fragments.registers.FragmentRegisterComplete;
import com.selvizo.android.models.enums.ApiClientId;
import com.selvizo.android.models.exxenconfig.StaticAppConfig;
import com.selvizo.android.models.exxenconfig.VersionConfig;
import com.selvizo.android.models.exxencrmapis.LoginResponse;

import java.util.Locale;

import core.AppState;
import core.DeepLinkHandler;
import core.Version;

import listeners.ConfirmDialogListener;

import managers.AppManager;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate from the NavHostFragment; it is never set when onCreate returns early
     * through checkAndRedirect or openHomeActivity.
     */
    public NavController navController;
    public AppManager appManager;

    @Override
    public void onBackPressed() {
        // The first fragment in the nav host's child manager is treated as the visible
        // destination; each branch below checks its type.
        Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (mainFragment != null && !mainFragment.getChildFragmentManager().getFragments().isEmpty()
                && mainFragment.getChildFragmentManager().getFragments().get(0) instanceof FragmentRegisterComplete) {
            // Back navigation is ignored on the registration complete screen
        } else if (mainFragment != null && !mainFragment.getChildFragmentManager().getFragments().isEmpty()
                && mainFragment.getChildFragmentManager().getFragments().get(0) instanceof LoginFragment ||
                mainFragment != null && !mainFragment.getChildFragmentManager().getFragments().isEmpty()
                        && mainFragment.getChildFragmentManager().getFragments().get(0) instanceof PendingAgreementsFragment) {
            // On the login or pending-agreements screen, back asks to sign out instead of
            // navigating. "No" only dismisses, while "Yes" finishes the activity and then ends the
            // whole process.
            appManager.showConfirmDialog(this, appManager.getLocalizedText("Info_Popup_SignOut_Title"), appManager.getLocalizedText("Info_Popup_SignOut_Message"),
                    appManager.getLocalizedText("Info_Popup_SignOut_Yes"), appManager.getLocalizedText("Info_Popup_SignOut_No"), new ConfirmDialogListener() {
                        @Override
                        public void onNegativeClick(AlertDialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveClick(AlertDialog dialog, View view) {
                            dialog.dismiss();
                            finish();
                            // Ends the process rather than just this activity, so no other
                            // activity in the task survives the sign-out.
                            System.exit(0);
                        }
                    });
        } else {
            // Every other destination pops one entry off the navigation back stack.
            navController.popBackStack();
        }
    }

    /**
     * Singleton that can hold a link stored by the splash screen; it is replayed only after the
     * graph is set at the end of onCreate.
     */
    public DeepLinkHandler sessionHelper;

    /**
     * Compares the installed versionName with the config's app version through Version.compareTo,
     * and shows the update dialog only when the installed one ranks lower. If the package info
     * cannot be found, the stack trace is printed and no dialog appears.
     */
    public final void checkAppVersion(VersionConfig versionConfig) {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String latest = versionConfig.getAppVersion();
            Version installed = new Version(versionName);
            if (installed.compareTo(new Version(latest)) < 0) {
                // Old version of the app installed on device.
                showUpdateDialog(versionConfig);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-button dialog from a custom layout, with all visible text taken from
     * AppManager's localized strings. Both buttons get a reference to the created dialog so their
     * handlers can dismiss it. It also marks updateDialogShown on AppManager after the dialog is
     * shown.
     */
    public void showUpdateDialog(final VersionConfig versionConfig) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View popupView = getLayoutInflater()
                .inflate(R.layout.fragment_custom_2_options_dialog, null);

        TextView txtTitle = popupView.findViewById(R.id.txt_title);
        TextView txtDescription = popupView.findViewById(R.id.txt_description);

        Button btnCancel = popupView.findViewById(R.id.btn_cancel);
        Button btnOk = popupView.findViewById(R.id.btn_ok);
        builder.setView(popupView);
        AlertDialog alertDialog = builder.create();

        //Set DATA Here
        txtTitle.setText("");
        txtDescription.setText(appManager.getLocalizedText("ForceUpdate_Message"));
        btnCancel.setText(appManager.getLocalizedText("ForceUpdate_Button_Cancel"));
        btnOk.setText(appManager.getLocalizedText("ForceUpdate_Button_Confirm"));

        //Clicks

        btnCancel.setOnClickListener(view -> onCancelUpdate(versionConfig, alertDialog, view));
        btnOk.setOnClickListener(view -> onConfirmUpdate(versionConfig, alertDialog, view));

        // With cancel disabled, back and outside taps do nothing, so only the two buttons can
        // close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
        appManager.updateDialogShown = true;
    }

    /**
     * A force update is signalled by the string "true" in any letter case. For example, "TRUE"
     * exits the process, while "false", "1" or an empty value only dismiss the dialog.
     */
    public static void onCancelUpdate(VersionConfig versionConfig, AlertDialog alertDialog, View view) {
        if (versionConfig.getIsForceUpdate().equalsIgnoreCase("true"))
            System.exit(0);
        alertDialog.dismiss();
    }

    /**
     * With a non-empty confirm URL, the URL is opened with ACTION_VIEW and the process exits. With
     * a null or empty URL, the dialog is only dismissed.
     */
    private void onConfirmUpdate(VersionConfig versionConfig, AlertDialog alertDialog, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (versionConfig.getConfirmUrl() != null && !versionConfig.getConfirmUrl().isEmpty()) {
            intent.setData(Uri.parse(versionConfig.getConfirmUrl()));
            startActivity(intent);
            System.exit(0);
        }

        alertDialog.dismiss();
    }

    /**
     * Lowercases the stored language code (for example "TR" becomes "tr"), sets it as the JVM
     * default locale and pushes it into this activity's resource configuration. A null or empty
     * language leaves the current locale untouched. It runs in both onCreate and onResume, so a
     * language changed elsewhere is picked up on return.
     */
    public final void applyLocale() {
        if (appManager.language != null && !appManager.language.isEmpty()) {
            Locale locale = new Locale(appManager.language.toLowerCase());
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onCreate(Bundle savedState) {

        super.onCreate(savedState);
        setContentView(R.layout.activity_main);

        appManager = AppManager.getInstance();

        // When AppManager redirects, onCreate stops here and none of the fields below are set.
        if (appManager.checkAndRedirect(this))
            return;

        applyLocale();


        if (this.getResources().getBoolean(R.bool.is_portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        sessionHelper = DeepLinkHandler.getInstance();
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();
        // The shared spinner is raised above the nav host and tinted with the accent colour before
        // AppManager receives it for use elsewhere.
        ProgressBar progressBar = findViewById(R.id.progressbar);
        progressBar.bringToFront();
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        appManager.progressBar = progressBar;
        StaticAppConfig staticAppConfig = appManager.config;
        // The version check runs only when a static config is already loaded.
        if (staticAppConfig != null) {
            VersionConfig versionConfig = staticAppConfig.getVersionConfig();
            checkAppVersion(versionConfig);
        }
        appManager.fragmentManager = getSupportFragmentManager();
        // The graph is inflated by hand so its start destination can be chosen before it is
        // attached.
        NavGraph grafh = navController.getNavInflater().inflate(R.navigation.main_navigation);

        LoginResponse loginResponse = appManager.loginResponse;
        int startDestinationId;
        // SMS-client users with at least one pending agreement start on pending agreements. Users
        // whose trial was never used start on landing, unless AppManager says to skip it. Anyone
        // else goes straight to the home activity, and the graph is never set. With no login
        // response, the login screen is first.
        if (loginResponse != null) {

            if (loginResponse.getResult().getInfo().getUser().getApiClientId() == ApiClientId.Sms.getInt() &&
                    loginResponse.getResult().getInfo().getPendingAgreements() != null &&
                    !loginResponse.getResult().getInfo().getPendingAgreements().isEmpty())
                startDestinationId = R.id.pendingAgreementsFragment;
            else if (appManager.loginResponse.getResult().getInfo().getUser().getTrialUsedAt() == null && !appManager.skipLanding)
                startDestinationId = R.id.landingNoProductsFragment;

            else {
                appManager.openHomeActivity(this);
                return;
            }
        } else
            startDestinationId = R.id.loginFragment;

        grafh.setStartDestination(startDestinationId);

        // Setting the graph before handlePendingLink gives the deep link a working navController
        // to navigate with.
        navController.setGraph(grafh);
        sessionHelper.handlePendingLink(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removing the task while paused stops the periodic work until onResume posts it again.
        appManager.handler.removeCallbacks(appManager.periodicTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyLocale();
        // Removing before posting keeps at most one queued copy of the task, even if onResume runs
        // twice without a pause.
        appManager.handler.removeCallbacks(appManager.periodicTask);
        appManager.handler.post(appManager.periodicTask);
        AppState.backgrounded = false;
    }
}
