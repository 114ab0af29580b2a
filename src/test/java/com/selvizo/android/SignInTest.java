/*
 * Runs the phone sign-in screens end to end under Robolectric, against a StandInServer. Each test
 * runs the splash through SplashRoutingTest.runSplash, builds MainActivity from the intent it
 * started, and then works the screens shown in the nav host. Afterwards it reads the server's JSON
 * state back to see what was recorded. setUp clears AppManager's static dev flag, session and
 * language before the server starts, so a test does not inherit a signed-in user. shown and
 * waitShown read the nav host's current fragment, signIn fills the login form and waits for a
 * reaction, and crm exposes the server object that holds sessions, accounts and reset codes.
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
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.selvizo.android.fragments.LandingNoProductsFragment;
import com.selvizo.android.fragments.main.ForgetPassword;
import com.selvizo.android.fragments.main.ForgetPasswordConfirmation;
import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.fragments.main.PendingAgreementsFragment;
import com.selvizo.android.fragments.main.ResetPasswordSuccessFragment;

import dialogs.PinCheckDialog;

import java.time.Duration;
import java.util.function.Consumer;

import managers.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Sign-in, the password reset and the landing without products, from the phone start against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A new server is started in setUp and stopped in tearDown, so each test begins from the
     * server's initial data.
     */
    private StandInServer server;
    private MainActivity main;
    /**
     * AppManager is a process-wide singleton that the app under test also uses, which is why setUp
     * resets its fields by hand.
     */
    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // devMode is static and sixTapsAndTheRightPinRestartInDeveloperMode turns it on, so it has
        // to be turned off again before each test.
        AppManager.devMode = false;
        // Clearing the session and the language first makes the splash start with no saved
        // sign-in, and the tests cast shown() straight to LoginFragment.
        appManager.clearSession();
        appManager.language = null;
        // Property and setUp order matter here: the server is listening before startMain runs the
        // splash and the first screen.
        server = new StandInServer().start();
        main = startMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity startMain() throws InterruptedException {
        // MainActivity is built from the exact intent the splash started, so it opens with
        // whatever extras the splash chose.
        Intent next = shadowOf(runSplash()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private Fragment shown() {
        // The screens live in the nav host's child fragment manager, and its primary navigation
        // fragment is the screen currently shown; it can be null when nothing is primary.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private <T extends Fragment> T waitShown(Class<T> type) throws InterruptedException {
        // The condition goes to SplashRoutingTest.waitFor, and the cast then reads shown() a
        // second time.
        waitFor(() -> type.isInstance(shown()));
        return type.cast(shown());
    }

    private void signIn(String id, String password) throws InterruptedException {
        // The cast makes a test fail at once with a ClassCastException if the login is not the
        // current screen.
        LoginFragment login = (LoginFragment) shown();
        login.emailInput.setText(id);
        login.passwordInput.setText(password);
        login.signInButton.performClick();
        // Sign-in is asynchronous, so the wait ends on whichever of three outcomes comes first:
        // another screen in the nav host, a started activity such as home, or an error dialog.
        // peek leaves the intent queued, so the test can still take it with
        // getNextStartedActivity.
        waitFor(() -> !(shown() instanceof LoginFragment) || shadowOf(main).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private JsonObject crm() {
        // Read after each action to see what the server recorded: sessions keyed by token, the
        // accounts list, and reset codes keyed by e-mail or phone.
        return server.state().getAsJsonObject("crm");
    }

    @Test
    public void signInWithProductsGoesHomeAndIsKeptForTheNextStart() throws Exception {
        signIn("deniz@example.com", "Selvizo123");
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The token the app keeps in AppManager has to be a key in the server's sessions object,
        // so it was issued by the server and not made up locally.
        assertTrue(crm().getAsJsonObject("sessions").has(appManager.token));

        // With the in-memory response dropped, the second splash can only reach home from the
        // sign-in the app stored.
        appManager.loginResponse = null;
        assertEquals(HomeActivity.class.getName(), shadowOf(runSplash()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordGetsTheCrmError() throws Exception {
        signIn("deniz@example.com", "wrong-password");
        // The dialog shows the message the server answered with for a wrong password.
        assertEquals("The e-mail address, phone number or password is wrong.", dialogText());
        assertTrue(shown() instanceof LoginFragment);
        // loginResponse stays null, so a refused sign-in leaves no session in the app.
        assertNull(appManager.loginResponse);
    }

    @Test
    public void theFormIsCheckedBeforeAnyCall() throws Exception {
        LoginFragment login = (LoginFragment) shown();
        // Each row holds the e-mail field, the password and the expected e-mail error: an empty
        // field, text that is neither an address nor a number, and a digits-only entry treated as
        // a phone number that is too short.
        String[][] cases = {
                {"", "Selvizo123", "This field is required."},
                {"not an address", "Selvizo123", "Enter a valid e-mail address or phone number."},
                {"123", "Selvizo123", "Enter a valid phone number."},
        };
        // The same fragment is reused for every row, so each click has to replace the error text
        // left by the row before.
        for (String[] c : cases) {
            login.emailInput.setText(c[0]);
            login.passwordInput.setText(c[1]);
            login.signInButton.performClick();
            assertEquals(c[2], login.emailErrorText.getText().toString());
        }
        // With a valid address the e-mail error is cleared to an empty string, and the
        // five-character password fails the 6 to 16 length rule.
        login.emailInput.setText("deniz@example.com");
        login.passwordInput.setText("short");
        login.signInButton.performClick();
        assertEquals("", login.emailErrorText.getText().toString());
        assertEquals("Your password has 6 to 16 characters.", login.passwordErrorText.getText().toString());
        // No session on the server shows that none of the four rejected submissions reached it.
        assertEquals(0, crm().getAsJsonObject("sessions").size());
    }

    @Test
    public void backOnLoginAsksBeforeClosing() throws Exception {
        // Back on the login opens a confirmation dialog rather than leaving at once.
        main.onBackPressed();
        assertEquals("Do you want to close Selvizo?", dialogText());
        // Cancel dismisses the dialog and the login stays on screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void anSmsClientAcceptsItsPendingAgreementsByPhoneThenGoesHome() throws Exception {
        // The number typed with spaces signs in the account at index 2 of the server's accounts.
        // That account has pending agreements, so sign-in stops on the agreements screen before
        // home.
        signIn("532 777 88 99", "Selvizo123");
        PendingAgreementsFragment pending = (PendingAgreementsFragment) shown();
        // The agreements are listed one per line, each with a bullet.
        assertEquals("• Membership agreement\n• Privacy notice",
                ((TextView) pending.requireView().findViewById(R.id.txt_agreements)).getText().toString());

        // Home starts only after the acceptance has been answered, which is why the test waits for
        // a started activity.
        pending.requireView().findViewById(R.id.btn_accept).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The server's pending list for that account is empty afterwards, so the acceptance was
        // recorded on the server and not just shown.
        assertEquals(0, crm().getAsJsonArray("accounts").get(2).getAsJsonObject().getAsJsonObject("Info")
                .getAsJsonArray("PendingAgreements").size());
    }

    @Test
    public void withoutProductsTheLandingShowsItsSliderAndSignsOutToLogin() throws Exception {
        // This account has no products, so sign-in lands on LandingNoProductsFragment inside
        // MainActivity instead of starting home.
        signIn("ece@example.com", "Selvizo123");
        LandingNoProductsFragment landing = (LandingNoProductsFragment) shown();
        // The slider's adapter is set asynchronously, so the test waits for it before counting.
        waitFor(() -> landing.adapter != null);
        // the Landing list less the item that only Germany may see
        assertEquals(2, landing.adapter.getCount());
        assertEquals(View.VISIBLE, landing.btnNext.getVisibility());

        // Menu item 0 opens the account page in HomeActivity, named through the EXTRA_FRAGMENT
        // extra.
        landing.menu.performIdentifierAction(0, 0);
        Intent account = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("AccountInformation", account.getStringExtra(HomeActivity.EXTRA_FRAGMENT));

        landing.menu.performIdentifierAction(1, 0);
        // Menu item 1 asks for confirmation first, and signing out happens only on the dialog's
        // OK.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        waitShown(LoginFragment.class);
        assertNull(appManager.loginResponse);
        // Sign-out clears the user id kept in the login preferences as well as the in-memory
        // response; 0 is the default the read falls back to.
        assertEquals(0, main.getSharedPreferences("login", Context.MODE_PRIVATE).getLong("user_id", 0));
    }

    @Test
    public void theLoginScreenShowsAPosterAndOpensSignUp() throws Exception {
        LoginFragment login = (LoginFragment) shown();
        // The poster URL is filled in asynchronously after the login opens.
        waitFor(() -> appManager.backgroundUrl != null);
        assertEquals(AppManager.imageBaseUrl + "signin-1.png", appManager.backgroundUrl);

        // Sign-up is not a screen in the app: it sends the register URL from the loaded config to
        // a browser through ACTION_VIEW.
        login.signUpText.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(appManager.config.getRegisterConfig().getUrl(), browser.getDataString());
    }

    @Test
    public void sixTapsAndTheRightPinRestartInDeveloperMode() throws Exception {
        LoginFragment login = (LoginFragment) shown();
        // Six taps on the hidden layout open the PIN dialog in the activity's fragment manager
        // under the pin_check_dialog tag.
        for (int i = 0; i < 6; i++) {
            login.devLayout.performClick();
        }
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("pin_check_dialog") != null);
        PinCheckDialog pin = (PinCheckDialog) main.getSupportFragmentManager().findFragmentByTag("pin_check_dialog");
        // The callback is called directly instead of typing digits, and a wrong PIN leaves devMode
        // off.
        pin.onPinCheckCompleted.accept("1111");
        assertFalse(AppManager.devMode);

        // The accepted PIN turns devMode on and restarts the app from VideoSplashActivity with the
        // DEV_MODE extra set.
        pin.onPinCheckCompleted.accept("2448");
        assertTrue(AppManager.devMode);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoSplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("DEV_MODE", false));
    }

    /**
     * From the login, step 1 of the reset with the contact that fill types, to step 2.
     */
    private ForgetPasswordConfirmation requestResetCode(Consumer<ForgetPassword> fill) throws InterruptedException {
        ((LoginFragment) shown()).forgotPasswordText.performClick();
        // waitShown covers the time the request takes before step 2 replaces step 1.
        ForgetPassword step1 = waitShown(ForgetPassword.class);
        fill.accept(step1);
        step1.continueButton.performClick();
        return waitShown(ForgetPasswordConfirmation.class);
    }

    private static void submitNewPassword(ForgetPasswordConfirmation step2, String code) {
        // Both password fields get the same ten-character value, which is inside the 6 to 16 rule,
        // so only the code decides the outcome.
        step2.pinEntry.setText(code);
        step2.newPasswordInput.setText("NewPass456");
        step2.reNewPasswordInput.setText("NewPass456");
        step2.submitButton.performClick();
    }

    @Test
    public void aPasswordResetByEmailSetsTheNewPassword() throws Exception {
        requestResetCode(step1 -> step1.emailInput.setText("ece@example.com"));
        // The contact is saved under ENTERED_INFO in reset_pass_info, and the next forgot-password
        // tap reads it from there.
        assertEquals("ece@example.com", main.getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE).getString("ENTERED_INFO", null));

        // a reset under three minutes old goes straight to the code
        main.onBackPressed();
        // The two backs go from step 2 through step 1 to the login.
        main.onBackPressed();
        waitShown(LoginFragment.class).forgotPasswordText.performClick();
        // Step 2 is reached here without filling in step 1 again.
        ForgetPasswordConfirmation step2 = waitShown(ForgetPasswordConfirmation.class);

        // The code is read from the server's codes object under the contact it was sent to, so the
        // test never needs the message itself.
        submitNewPassword(step2, crm().getAsJsonObject("codes").getAsJsonObject("ece@example.com").get("Code").getAsString());
        waitShown(ResetPasswordSuccessFragment.class);
        // Account index 1 is the account that both the e-mail and the phone number reset.
        assertEquals("NewPass456", crm().getAsJsonArray("accounts").get(1).getAsJsonObject().get("Password").getAsString());
    }

    @Test
    public void aResetBySmsWithAWrongCodeGetsItsError() throws Exception {
        ForgetPasswordConfirmation step2 = requestResetCode(step1 -> step1.phoneInput.setText("5324445566"));
        // the stand-in's codes have no zeros
        submitNewPassword(step2, "000000");
        // A wrong code answers with a dialog and no change of screen.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The ten digits typed become an international number with a +90 prefix, and the server
        // files the code under that same key.
        assertEquals("+905324445566", step2.enteredInfo);
        assertTrue(crm().getAsJsonObject("codes").has("+905324445566"));
        assertEquals("The code is wrong.", dialogText());
        // The password is unchanged, so the refused code had no effect on the account.
        assertEquals("Selvizo123", crm().getAsJsonArray("accounts").get(1).getAsJsonObject().get("Password").getAsString());
    }

    @Test
    public void aResetBySmsToANumberTypedWithSpacesSetsTheNewPassword() throws Exception {
        ForgetPasswordConfirmation step2 = requestResetCode(step1 -> step1.phoneInput.setText("0532 444 55 66"));
        // The leading 0 and the spaces are dropped before the +90 prefix is added, so "0532 444 55
        // 66" gives the same "+905324445566" as the unspaced entry.
        assertEquals("+905324445566", step2.enteredInfo);
        submitNewPassword(step2, crm().getAsJsonObject("codes").getAsJsonObject("+905324445566").get("Code").getAsString());
        waitShown(ResetPasswordSuccessFragment.class);
        assertEquals("NewPass456", crm().getAsJsonArray("accounts").get(1).getAsJsonObject().get("Password").getAsString());
    }

    @Test
    public void aCodeSentAfterGoingBackLeavesTheLoginShown() throws Exception {
        ((LoginFragment) shown()).forgotPasswordText.performClick();
        ForgetPassword step1 = waitShown(ForgetPassword.class);
        step1.emailInput.setText("ece@example.com");
        step1.continueButton.performClick();
        // Back is pressed while the code request is still in flight, before step 2 has been shown.
        main.onBackPressed();
        // Running the pending navigation now puts the login on screen before the request answers.
        main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().executePendingTransactions();
        // Once the server holds the code, the answer is on its way; the sleep and the idle let its
        // callback run on the main looper.
        waitFor(() -> crm().getAsJsonObject("codes").has("ece@example.com"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The late answer must not push step 2 on top of the login the user went back to.
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void whenTheCountdownEndsTheCodeIsSentAgain() throws Exception {
        // A send time 179 seconds ago with a 180 second expiry leaves one second on the countdown.
        main.getSharedPreferences("reset_password", Context.MODE_PRIVATE).edit()
                .putLong("time", System.currentTimeMillis() - 179_000).apply();
        // These are the values the forgot-password tap reads to open step 2 directly for this
        // address, as it does after a real request.
        main.getSharedPreferences("reset_pass_info", Context.MODE_PRIVATE).edit()
                .putInt("EXPIRE", 1).putInt("EXPIRE_DURATION", 180).putString("ENTERED_INFO", "ece@example.com").apply();
        ((LoginFragment) shown()).forgotPasswordText.performClick();
        waitShown(ForgetPasswordConfirmation.class);

        // Two seconds of main-looper time run past that last second, so the countdown ends and
        // asks to resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("The code has expired. Shall we send a new one?", dialogText());
        // OK asks for a new code: the server records one, and the send time in reset_password
        // moves to within the last ten seconds.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> crm().getAsJsonObject("codes").has("ece@example.com"));
        waitFor(() -> main.getSharedPreferences("reset_password", Context.MODE_PRIVATE).getLong("time", 0)
                > System.currentTimeMillis() - 10_000);
        // The user stays on step 2 to type in the new code.
        assertTrue(shown() instanceof ForgetPasswordConfirmation);
    }
}
