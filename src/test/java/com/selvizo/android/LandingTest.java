/*
 * Drives the signed-out screens of MainActivity under Robolectric. Each test reaches a screen by
 * navigating the NavController directly, fills views and clicks as a user would, then checks the
 * fragment shown, dialogs, SharedPreferences and the StandInServer's state. setUp resets the
 * AppManager singleton, starts a new server and builds MainActivity from the intent the splash
 * started, so every test begins from the same routing; tearDown stops the server. Results of
 * clicks that reach the server are awaited through waitFor rather than asserted at once. Shared
 * AppSessionProvider fields are set before the screen that reads them is opened.
 */
package com.selvizo.android;

import static com.selvizo.android.SplashRoutingTest.dialogText;
import static com.selvizo.android.SplashRoutingTest.runSplash;
import static com.selvizo.android.SplashRoutingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selvizo.android.fragments.AgreementFragment;
import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.fragments.main.MainFragment;
import com.selvizo.android.fragments.registers.FragmentRegisterChangePhoneNumber;
import com.selvizo.android.fragments.registers.FragmentRegisterChooseSubscription;
import com.selvizo.android.fragments.registers.FragmentRegisterCreateYourPassword;
import com.selvizo.android.fragments.registers.FragmentRegisterPhoneVerification;
import com.selvizo.android.fragments.registers.FragmentRegisterPhoneVerificationCode;
import com.selvizo.android.fragments.registers.FragmentRegisterVerificationSuccess;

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


/**
 * The landing with its language choice and sign-up sheet, and the sign-up's steps (password and
 * agreement, package, phone and its code), from the phone start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {
    /**
     * Started anew for each test and stopped in tearDown; its state() JSON is read to check what
     * the app sent, such as a generated code.
     */
    private StandInServer server;
    /**
     * Built in setUp from the intent runSplash left behind, so it starts as the splash routing
     * decided.
     */
    private MainActivity main;
    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // devMode, the session and the language live in a singleton that outlives a single test,
        // so clearing them keeps one test's sign-in or language choice from reaching the next.
        AppManager.devMode = false;
        appManager.clearSession();
        appManager.language = null;
        // The server is started before any activity is built, so it is already answering while the
        // splash and MainActivity start.
        server = new StandInServer().start();
        // runSplash returns the splash activity, and its next started intent is reused so
        // MainActivity gets the extras the app itself would pass; setup() takes the activity
        // through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(runSplash()).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fragment the nav host currently shows: the primary navigation fragment of its child
     * manager, which changes with every navigate call or back press.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private MainFragment openLanding() throws InterruptedException {
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.mainFragment2);
        waitFor(() -> shown() instanceof MainFragment);
        MainFragment landing = (MainFragment) shown();
        // Waiting until landingPagerAdapter is non-null, and not only until MainFragment shows,
        // gives callers a landing whose pager is already set before they touch its views.
        waitFor(() -> landing.landingPagerAdapter != null);
        return landing;
    }

    @Test
    public void choosingALanguageFetchesItsTextsAndKeepsIt() throws Exception {
        MainFragment landing = openLanding();
        assertEquals("Sign in", landing.signInButton.getText().toString());

        // Selecting by the index of TR in languageCodes fires the spinner's listener; idling the
        // main looper runs the posted callback so the texts are fetched before the wait starts.
        landing.languageSpinner.setSelection(landing.languageCodes.indexOf("TR"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "Giriş yap".equals(landing.signInButton.getText().toString()));
        // The choice is checked in two places: the code under pref_lang_abbr in the login
        // preferences, and the fetched texts under AppTexts in a file named after the lower-case
        // code.
        assertEquals("TR", main.getSharedPreferences("login", Context.MODE_PRIVATE).getString("pref_lang_abbr", null));
        assertTrue(main.getSharedPreferences("app_texts_tr", Context.MODE_PRIVATE).getString("AppTexts", "").contains("Giriş yap"));
    }

    @Test
    public void aKnownAddressInTheSignUpSheetLeadsToTheLogin() throws Exception {
        MainFragment landing = openLanding();
        // The sheet is shown from the landing; idling the looper lets its views be created before
        // setInputs and requireView are used on it.
        landing.showLandingBottomSheet(landing.requireView());
        shadowOf(Looper.getMainLooper()).idle();
        landing.appState.landingBottomSheet.setInputs("Deniz", "deniz@example.com");
        // The landing keeps the second input as soon as it is set, before continue is pressed.
        assertEquals("deniz@example.com", landing.savedSecondInput);
        landing.appState.landingBottomSheet.requireView().findViewById(R.id.btn_continue).performClick();
        // An address the server already knows ends in an alert whose OK button reads Sign in and
        // leads to LoginFragment, not to the sign-up steps.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Button signIn = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok);
        assertEquals("Sign in", signIn.getText().toString());
        signIn.performClick();
        waitFor(() -> shown() instanceof LoginFragment);
    }

    @Test
    public void aNewAddressInTheSignUpSheetGoesOnToThePassword() throws Exception {
        MainFragment landing = openLanding();
        landing.showLandingBottomSheet(landing.requireView());
        shadowOf(Looper.getMainLooper()).idle();
        landing.appState.landingBottomSheet.setInputs("Derya Demir", "derya@example.com");
        landing.appState.landingBottomSheet.requireView().findViewById(R.id.btn_continue).performClick();
        // An unknown address moves straight on to password creation and carries the address into
        // its txtEmail field.
        waitFor(() -> shown() instanceof FragmentRegisterCreateYourPassword);
        assertEquals("derya@example.com", ((FragmentRegisterCreateYourPassword) shown()).txtEmail.getText().toString());
    }

    @Test
    public void theVerifiedSignUpEndsAtTheProfileChoice() throws Exception {
        // The success screen reads the name from the shared session, so it is set before
        // navigating; continuing must clear it again.
        AppSessionProvider.getInstance().fullName = "Deniz";
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.fragmentRegisterVerificationSuccess);
        waitFor(() -> shown() instanceof FragmentRegisterVerificationSuccess);
        ((FragmentRegisterVerificationSuccess) shown()).btnContinue.performClick();
        // Continuing starts HomeActivity with EXTRA_FRAGMENT naming the profile choice for
        // onboarding.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ProfileChooserOnboard", home.getStringExtra(HomeActivity.EXTRA_FRAGMENT));
        assertNull(AppSessionProvider.getInstance().fullName);
    }

    @Test
    public void theNumberToVerifyIsChangedOnlyToAValidOne() throws Exception {
        PhoneNumberUtil util = PhoneNumberUtil.createInstance(main);
        // The session holds an already parsed number: 5321112233 with region TR formats as +90 532
        // 111 22 33, which the screen must show as the current number.
        AppSessionProvider.getInstance().phoneNumber = util.parse("5321112233", "TR");
        NavController navigation = Navigation.findNavController(main, R.id.nav_host_fragment);
        // The landing is opened first so it sits beneath the change screen; a valid update ends
        // with MainFragment shown again.
        navigation.navigate(R.id.mainFragment2);
        navigation.navigate(R.id.fragmentRegisterChangePhoneNumber);
        waitFor(() -> shown() instanceof FragmentRegisterChangePhoneNumber);
        FragmentRegisterChangePhoneNumber change = (FragmentRegisterChangePhoneNumber) shown();
        assertEquals("+90 532 111 22 33", change.currentPhoneText.getText().toString());

        // 123 is too short to be a valid TR number, so the error text shows and the session number
        // stays exactly as it was.
        change.phoneInput.setText("123");
        change.updateButton.performClick();
        assertEquals("Enter a valid phone number.", change.errorText.getText().toString());
        assertEquals("+90 532 111 22 33", util.format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));

        // Spaces in the input are accepted; the saved number, checked in E164, is the same digits
        // prefixed by +90.
        change.phoneInput.setText("532 777 88 99");
        change.updateButton.performClick();
        waitFor(() -> shown() instanceof MainFragment);
        assertEquals("+905327778899", util.format(AppSessionProvider.getInstance().phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164));
    }

    private FragmentRegisterCreateYourPassword openCreatePassword() throws InterruptedException {
        // The create-password screen reads name and email from the session, so they are set before
        // navigating; the landing is opened first so it lies beneath on the back stack.
        AppSessionProvider.getInstance().fullName = "Derya Demir";
        AppSessionProvider.getInstance().email = "derya@example.com";
        NavController navigation = Navigation.findNavController(main, R.id.nav_host_fragment);
        navigation.navigate(R.id.mainFragment2);
        navigation.navigate(R.id.fragmentRegisterCreateYourPass);
        waitFor(() -> shown() instanceof FragmentRegisterCreateYourPassword);
        return (FragmentRegisterCreateYourPassword) shown();
    }

    /**
     * The app's popup, not the wait dialog shown while a call runs.
     */
    private static boolean popupShown() {
        // Both the wait dialog and the popup are AlertDialogs and getLatestAlertDialog returns
        // whichever came last, so only the txt_description view tells the popup apart.
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_description) != null;
    }

    private static void layOut(View view) {
        // The RecyclerView creates row views only after measure and layout, so it gets a fixed
        // frame 1080 wide and at most 1920 high; then findViewByPosition can return the second
        // row.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theMembershipLinkShowsTheAgreementsText() throws Exception {
        FragmentRegisterCreateYourPassword create = openCreatePassword();
        assertEquals("I have read and accept the Membership agreement.", create.txtAgreement.getText().toString());
        // The agreement sentence carries a ClickableSpan over its link; the first span found is
        // clicked through its onClick, acting as a tap on the linked words.
        ClickableSpan link = ((Spanned) create.txtAgreement.getText()).getSpans(0, create.txtAgreement.length(), ClickableSpan.class)[0];
        link.onClick(create.txtAgreement);
        waitFor(() -> shown() instanceof AgreementFragment);
        AgreementFragment agreement = (AgreementFragment) shown();
        // The title is filled after the agreement text arrives, so the test waits for a non-empty
        // title before comparing.
        waitFor(() -> agreement.titleView.length() > 0);
        assertEquals("Membership agreement", agreement.titleView.getText().toString());
        assertEquals("1. Selvizo gives its members the contents of their package.", agreement.descriptionView.getText().toString());
    }

    @Test
    public void aPasswordWithAPhoneInUseGetsThePopupAndTheAgreementIsRequired() throws Exception {
        FragmentRegisterCreateYourPassword create = openCreatePassword();
        create.inputPassword.setText("Selvizo123");
        create.inputPhoneNumber.setText("532 111 22 33");
        // The first send has the agreement unchecked; its error text is asserted right after the
        // click, with no wait.
        create.btnSend.performClick();
        assertEquals("Please accept the membership agreement.", create.txtErrorAgreement.getText().toString());

        create.checkAgreement.setChecked(true);
        // Once the agreement is checked, 532 111 22 33 is sent; the server holds it as in use, so
        // a popup shows and the password screen stays.
        create.btnSend.performClick();
        waitFor(LandingTest::popupShown);
        assertEquals("This number already belongs to an account.", dialogText());
        assertTrue(shown() instanceof FragmentRegisterCreateYourPassword);
    }

    @Test
    public void aMonthlyPackageIsChosenAndThePhoneVerifiedByItsCode() throws Exception {
        FragmentRegisterCreateYourPassword create = openCreatePassword();
        create.inputPassword.setText("Selvizo123");
        create.inputPhoneNumber.setText("532 555 44 33");
        create.checkAgreement.setChecked(true);
        create.btnSend.performClick();
        waitFor(() -> shown() instanceof FragmentRegisterChooseSubscription);
        FragmentRegisterChooseSubscription choose = (FragmentRegisterChooseSubscription) shown();
        // the yearly package is left out
        waitFor(() -> choose.packages.size() == 2);
        // The first package is preselected, so the start button names it before any row is
        // clicked.
        assertEquals("Start Selvizo Monthly", choose.startButton.getText().toString());
        layOut(choose.recyclerView);
        // Clicking row 1 moves the selection and renames the button; starting puts that package
        // into the session's selectedPackage, whose license id is then 12.
        choose.recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("Start Selvizo Sport Monthly", choose.startButton.getText().toString());
        choose.startButton.performClick();
        assertEquals(12, (int) AppSessionProvider.getInstance().selectedPackage.getLicense().getId());

        waitFor(() -> shown() instanceof FragmentRegisterPhoneVerification);
        FragmentRegisterPhoneVerification verification = (FragmentRegisterPhoneVerification) shown();
        // The verification screen shows the number typed on the password screen in international
        // format.
        assertEquals("+90 532 555 44 33", verification.phoneNumberText.getText().toString());
        verification.verifyNowButton.performClick();
        waitFor(() -> shown() instanceof FragmentRegisterPhoneVerificationCode);
        FragmentRegisterPhoneVerificationCode code = (FragmentRegisterPhoneVerificationCode) shown();
        // The code the server generated is read from its state under crm.codes, keyed by the
        // number in E164 form.
        String sent = server.state().getAsJsonObject("crm").getAsJsonObject("codes").getAsJsonObject("+905325554433").get("Code").getAsString();

        // Any other six-character string is a wrong code; YYYYYY is used when the sent code is
        // ZZZZZZ, so the entry always differs from it.
        code.pinEntry.setText("ZZZZZZ".equals(sent) ? "YYYYYY" : "ZZZZZZ");
        code.verifyButton.performClick();
        waitFor(LandingTest::popupShown);
        assertEquals("The code is wrong.", dialogText());

        code.pinEntry.setText(sent);
        code.verifyButton.performClick();
        waitFor(() -> shown() instanceof FragmentRegisterVerificationSuccess);
        // After the right code the loading dialog must be closed and not left over the success
        // screen.
        assertFalse(code.loadingDialog.isShowing());
    }
}
