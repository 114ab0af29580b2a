package com.selvizo.android;

import static com.selvizo.android.SplashRoutingTest.runSplash;
import static com.selvizo.android.SplashRoutingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.selvizo.android.fragments.AgreementFragment;
import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.fragments.main.MainFragment;
import com.selvizo.android.fragments.registers.FragmentRegisterChangePhoneNumber;
import com.selvizo.android.fragments.registers.FragmentRegisterVerificationSuccess;
import com.selvizo.android.models.exxenapis.BlockListItem;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import managers.AppManager;
import managers.AppSessionProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

import viewmodels.ItemViewModel;

/**
 * The landing with its language choice and sign-up sheet, an agreement and a web page, from the
 * phone start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {
    private StandInServer server;
    private MainActivity main;
    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void setUp() throws Exception {
        AppManager.devMode = false;
        appManager.clearSession();
        appManager.language = null;
        server = new StandInServer().start();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(runSplash()).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private MainFragment openLanding() throws InterruptedException {
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.mainFragment2);
        waitFor(() -> shown() instanceof MainFragment);
        MainFragment landing = (MainFragment) shown();
        waitFor(() -> landing.landingPagerAdapter != null);
        return landing;
    }

    @Test
    public void choosingALanguageFetchesItsTextsAndKeepsIt() throws Exception {
        MainFragment landing = openLanding();
        assertEquals("Sign in", landing.signInButton.getText().toString());

        landing.languageSpinner.setSelection(landing.languageCodes.indexOf("TR"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "Giriş yap".equals(landing.signInButton.getText().toString()));
        assertEquals("TR", main.getSharedPreferences("login", Context.MODE_PRIVATE).getString("pref_lang_abbr", null));
        assertTrue(main.getSharedPreferences("app_texts_tr", Context.MODE_PRIVATE).getString("AppTexts", "").contains("Giriş yap"));
    }

    @Test
    public void aKnownAddressInTheSignUpSheetLeadsToTheLogin() throws Exception {
        MainFragment landing = openLanding();
        landing.showLandingBottomSheet(landing.requireView());
        shadowOf(Looper.getMainLooper()).idle();
        landing.appState.landingBottomSheet.setInputs("Deniz", "deniz@example.com");
        assertEquals("deniz@example.com", landing.savedSecondInput);
        landing.appState.landingBottomSheet.requireView().findViewById(R.id.btn_continue).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Button signIn = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok);
        assertEquals("Sign in", signIn.getText().toString());
        signIn.performClick();
        waitFor(() -> shown() instanceof LoginFragment);
    }

    @Test
    public void anAgreementShowsTheChosenItem() throws Exception {
        BlockListItem agreement = new Gson().fromJson(
                "{\"Item\":{\"Name\":\"Membership agreement\",\"Description\":\"<b>1.</b> Terms\"}}", BlockListItem.class);
        new ViewModelProvider(main).get(ItemViewModel.class).getSelectedItem().setValue(agreement);
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.agreementFragment2);
        waitFor(() -> shown() instanceof AgreementFragment);
        AgreementFragment shownAgreement = (AgreementFragment) shown();
        assertEquals("Membership agreement", shownAgreement.titleView.getText().toString());
        assertEquals("1. Terms", shownAgreement.descriptionView.getText().toString());
    }

    @Test
    public void theVerifiedSignUpEndsAtTheProfileChoice() throws Exception {
        AppSessionProvider.getInstance().firstInput = "Deniz";
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.fragmentRegisterVerificationSuccess);
        waitFor(() -> shown() instanceof FragmentRegisterVerificationSuccess);
        ((FragmentRegisterVerificationSuccess) shown()).btnContinue.performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ProfileChooserOnboard", home.getStringExtra(HomeActivity.EXTRA_FRAGMENT));
        assertNull(AppSessionProvider.getInstance().firstInput);
    }

    @Test
    public void theNumberToVerifyIsChangedOnlyToAValidOne() throws Exception {
        PhoneNumberUtil util = PhoneNumberUtil.createInstance(main);
        AppSessionProvider.getInstance().phoneNumber = util.parse("5321112233", "TR");
        NavController navigation = Navigation.findNavController(main, R.id.nav_host_fragment);
        navigation.navigate(R.id.mainFragment2);
        navigation.navigate(R.id.fragmentRegisterChangePhoneNumber);
        waitFor(() -> shown() instanceof FragmentRegisterChangePhoneNumber);
        FragmentRegisterChangePhoneNumber change = (FragmentRegisterChangePhoneNumber) shown();
        assertEquals("+90 532 111 22 33", change.currentPhoneText.getText().toString());

        change.phoneInput.setText("123");
        change.updateButton.performClick();
        assertEquals("Enter a valid phone number.", change.errorText.getText().toString());
        assertEquals("+90 532 111 22 33", util.format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));

        change.phoneInput.setText("532 777 88 99");
        change.updateButton.performClick();
        waitFor(() -> shown() instanceof MainFragment);
        assertEquals("+905327778899", util.format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164));
    }
}
