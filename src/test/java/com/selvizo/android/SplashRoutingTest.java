/*
 * Tests where the splash sends the app after loading its config from a StandInServer: to
 * MainActivity's login, to a country or error dialog, or offline to HomeActivity when a user id is
 * stored. It also holds the static helpers that SignInTest imports. waitFor polls the main looper,
 * runSplash drives the splash until it starts its next activity, and dialogText reads the latest
 * dialog's message. setUp only constructs the server, so each test can edit server.state() before
 * calling start().
 */
package com.selvizo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvizo.android.fragments.main.LoginFragment;

import java.util.function.BooleanSupplier;

import managers.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The splash's config load and where it leaves the app, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    private StandInServer server;
    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // Not started here: some tests change the server's state first, and the offline test
        // without a user never starts it.
        server = new StandInServer();
        appManager.clearSession();
        appManager.language = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 s in all, so
     * work finishing off the main thread gets real time to post back. The final assert fails with
     * "timed out" if the condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Launches the splash, waits for its config load, and plays the video to its end as the host
     * would.
     */
    static VideoSplashActivity runSplash() throws InterruptedException {
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        // Stops on either outcome, configReady on success or a dialog on a refused or failed load,
        // so the failure tests get past here too.
        waitFor(() -> splash.configReady || ShadowAlertDialog.getLatestAlertDialog() != null);
        // The splash moves on only once the video completes, so its completion listener is fired
        // by hand with no player.
        shadowOf(splash.videoView).getOnCompletionListener().onCompletion(null);
        return splash;
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails the test if no dialog was shown at all.
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.txt_description)).getText().toString();
    }

    @Test
    public void configSuccessShowsTheLoginScreenWithTheServersTexts() throws Exception {
        server.start();
        Intent next = shadowOf(runSplash()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host.getChildFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof LoginFragment);
        assertEquals("Sign in to Selvizo", ((Button) shown.requireView().findViewById(R.id.btn_signin)).getText().toString());
        // The country code comes from the server's geo lookup during the config load.
        assertEquals("TR", appManager.countryCode);
    }

    @Test
    public void aCountryOffTheWhitelistGetsItsDialog() throws Exception {
        // Every form the local client address may take, plus the default entry, maps to US, so the
        // lookup answers US whichever key it uses.
        for (String address : new String[]{"default", "127.0.0.1", "0:0:0:0:0:0:0:1"}) {
            server.state().getAsJsonObject("geo").addProperty(address, "US");
        }
        server.start();
        VideoSplashActivity splash = runSplash();
        assertEquals("We do not provide service in this country", dialogText());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A refused country leaves no config loaded and no activity started.
        assertNull(appManager.config);
    }

    @Test
    public void aFailedLoadGetsTheErrorDialog() throws Exception {
        // An unknown app id makes the config load fail, which shows the generic error string
        // instead of routing.
        server.state().getAsJsonObject("static_config").getAsJsonObject("services").addProperty("localr_api_appID", "unknown");
        server.start();
        VideoSplashActivity splash = runSplash();
        assertEquals(splash.getString(R.string.an_error_occurred), dialogText());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineWithACachedUserOpensHomeFromWhatTheOnlineStartCached() throws Exception {
        server.start();
        // An online run comes first so that its config and texts are in place for the offline
        // start below.
        shadowOf(runSplash()).getNextStartedActivity();
        // Only the session is cleared; what the online run loaded stays available to the offline
        // start.
        appManager.clearSession();

        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putLong("user_id", 42).apply();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the splash treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // No runSplash here: offline, setup alone already starts HomeActivity, without waiting or
        // the video.
        ActivityController<VideoSplashActivity> offline = Robolectric.buildActivity(VideoSplashActivity.class).setup();
        assertEquals("com.selvizo.android.HomeActivity", shadowOf(offline.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppManager.noConnection);
        // Both the text and the services app id must match what the online run loaded.
        assertEquals("Sign in to Selvizo", appManager.getLocalizedText("SignIn_ActionButton"));
        assertEquals("selvizo-phone", appManager.config.getServices().getLocalrAppId());
    }

    @Test
    public void offlineWithoutAUserSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.check_internet_connection), dialogText());
        // The no-connection dialog leaves the splash open rather than finishing it.
        assertFalse(splash.isFinishing());

        // a stored user without a stored language still opens home
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putLong("user_id", 42).apply();
        VideoSplashActivity withUser = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        assertEquals("com.selvizo.android.HomeActivity", shadowOf(withUser).getNextStartedActivity().getComponent().getClassName());
    }
}
