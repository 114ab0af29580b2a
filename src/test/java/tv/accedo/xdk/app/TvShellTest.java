/*
 * Tests the TV build's MainActivity under the television qualifier. The activity hosts an
 * XDKWebView that loads a start URL and exposes objects the page calls by name (AndroidStorage,
 * AndroidNetwork, AndroidSystem), and it tells the page about events by evaluating script. Field
 * initializers build and set up a fresh activity for each test, and the tests read the
 * ShadowWebView for loaded URLs, evaluated scripts and registered interfaces. Network tests fire
 * ConnectivityManager callbacks by hand and poll for the result, while timing tests advance the
 * main looper's clock to reach the boot timeout and the retry wait. The last test covers the
 * easter-egg screen that stores other start URLs.
 */
package tv.accedo.xdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.selvizo.android.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.device.JsBridge;
import app.device.NetworkInfoBridge;
import app.device.PreferencesBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import tv.accedo.xdk.app.easteregg.EasterEggAppUrlConfigActivity;
import tv.accedo.xdk.ext.device.android.shared.XDKWebView;

/**
 * The TV start: the web shell's activity, the bridges its page calls, the events it hands the
 * page, the boot error and the easter egg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvShellTest {
    /**
     * JUnit creates a new instance for each test method, so these initializers give every test its
     * own set-up activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    /**
     * The web view is read once after setup, and the tests then go through its shadow for
     * everything the page would see.
     */
    private final XDKWebView webView = activity.getWebView();

    private ShadowWebView page() {
        return shadowOf(webView);
    }

    private static void idle() {
        // Runs whatever is queued on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The network state flow is shared on a background dispatcher: its values reach the main
     * thread a little later.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up quietly after 200 rounds of about 10 ms, roughly two seconds, so a condition
        // that never holds fails at the assertion that follows.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void thePageLoadsFromTheStartUrlAndHearsPauseAndResume() {
        // This is the same default base URL that ExtensionsKt.getBaseUrl returns after the easter
        // egg's reset.
        assertEquals("https://android.app.example/", page().getLastLoadedUrl());
        // a file page gets no reach past its own file
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());
        // Pause and resume each reach the page as an onAndroidSystemEvent call with the event type
        // as JSON.
        controller.pause();
        assertTrue(page().getLastEvaluatedJavascript().contains("(onAndroidSystemEvent, {\"type\":\"onPause\"})"));
        controller.resume();
        assertTrue(page().getLastEvaluatedJavascript().contains("(onAndroidSystemEvent, {\"type\":\"onResume\"})"));
    }

    @Test
    public void storageKeepsValuesForThePage() {
        // Each bridge is looked up by the name the page knows it by.
        PreferencesBridge storage = (PreferencesBridge) page().getJavascriptInterface("AndroidStorage");
        // A missing key comes back as the string "null", both before set and after unset.
        assertEquals("null", storage.get("token"));
        storage.set("token", "abc");
        assertEquals("abc", storage.get("token"));
        storage.unset("token");
        assertEquals("null", storage.get("token"));
    }

    /**
     * Whether the page was told something holding this text.
     */
    private static boolean heard(String text) {
        // Reading the XDKWebView log tag finds every message handed to the page, not only the last
        // evaluated script.
        return ShadowLog.getLogsForTag("XDKWebView").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void networkAnswersAndItsChangesReachThePage() throws Exception {
        // Robolectric's default active network is a connected mobile one, and that is what the
        // bridge reports first.
        NetworkInfoBridge network = (NetworkInfoBridge) page().getJavascriptInterface("AndroidNetwork");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(network.isNetworkConnected());
        assertEquals(ConnectivityManager.TYPE_MOBILE, network.getNetworkType());

        // Robolectric does not call registered callbacks by itself, so each callback the activity
        // registered is told directly that the network is available.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // The wait ends on the state text alone, and the next line then checks that it arrived
        // through onAndroidNetworkStatusChange.
        waitFor(() -> heard("{\"state\":\"true\"}"));
        assertTrue(heard("(onAndroidNetworkStatusChange, {\"state\":\"true\"})"));
        // connected from the start: the page never heard that it was offline
        assertFalse(heard("{\"state\":\"false\"}"));

        // With no active network info the bridge answers not connected and type -1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(network.isNetworkConnected());
        assertEquals(-1, network.getNetworkType());
    }

    @Test
    public void thePageTurnsTheVolume() {
        JsBridge system = (JsBridge) page().getJavascriptInterface("AndroidSystem");
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 5, one volumeUp raises STREAM_MUSIC by one step to 6, and mute then silences
        // the same stream.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(system.volumeUp());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(system.mute());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // The shadow holds an audio focus request, so one of these calls asked for focus.
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
    }

    @Test
    public void withoutPlayServicesTheAdvertisingIdIsEmpty() {
        JsBridge system = (JsBridge) page().getJavascriptInterface("AndroidSystem");
        // Robolectric has no Play services, and the bridge answers an empty string rather than
        // null.
        assertEquals("", system.getAdvertisingId());
    }

    @Test
    public void backGoesToThePage() {
        // When the page has history, back goes to the page's goBack exactly once.
        page().setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, page().getGoBackInvocations());
    }

    @Test
    public void theSplashCoversTheFirstPageUntilItHasLoaded() {
        // The client's callbacks are called directly in place of a real page load, and idle runs
        // the view updates they queue.
        WebViewClient client = page().getWebViewClient();
        client.onPageStarted(webView, "https://android.app.example/", null);
        idle();
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        client.onPageFinished(webView, "https://android.app.example/");
        idle();
        assertEquals(View.GONE, activity.splashView.getVisibility());
    }

    @Test
    public void aNetworkLostWhileTheFirstPageLoadsShowsTheBootErrorAndItsReturnLoadsThePageAgain() throws Exception {
        // The network is first reported as available, and the test waits until the page has heard
        // state true, so the loss below is a change and not the starting state.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivity.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        waitFor(() -> String.valueOf(page().getLastEvaluatedJavascript()).contains("{\"state\":\"true\"}"));
        // The loss comes while a first page load is under way.
        page().getWebViewClient().onPageStarted(webView, "https://android.app.example/", null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        // The error view is added to mainFrame and found by its tag, and the splash is hidden so
        // it does not cover it.
        waitFor(() -> activity.mainFrame.findViewWithTag(LoadInitErrorView.TAG) != null);
        View error = activity.mainFrame.findViewWithTag(LoadInitErrorView.TAG);
        assertNotNull(error);
        assertEquals("No connection", ((TextView) error.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(View.GONE, activity.splashView.getVisibility());

        // the start page is loaded again from the setting as it stands then
        activity.sharedPref.edit().putString("base_url", "https://tv.example/").commit();
        // The network coming back removes the error view from its parent and loads the page again.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        waitFor(() -> error.getParent() == null);
        assertNull(error.getParent());
        assertEquals("https://tv.example/", page().getLastLoadedUrl());
    }

    @Test
    public void aFirstLoadThatTimesOutShowsTheBootErrorWhoseRetryWaits() {
        assertNull(activity.getWindow().getDecorView().findViewWithTag(LoadInitErrorView.TAG));
        // Nothing finishes loading under Robolectric, so 16 seconds of looper time runs past the
        // first-load timeout and the boot error appears with the splash hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        View error = activity.getWindow().getDecorView().findViewWithTag(LoadInitErrorView.TAG);
        assertNotNull(error);
        assertEquals(View.GONE, activity.splashView.getVisibility());

        Button retry = error.findViewById(R.id.retryButton);
        // Retry removes the error at once and starts another attempt.
        retry.performClick();
        assertNull(error.getParent());
        // The second attempt times out the same way after another 16 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNotNull(error.getParent());
        // After a retry the button stays disabled with a countdown text, and 31 more seconds
        // enable it again.
        assertFalse(retry.isClickable());
        assertTrue(((TextView) error.findViewById(R.id.tryAgainTextView)).getText().toString().startsWith("You can try again in"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(retry.isClickable());
    }

    @Test
    public void theEasterEggRefusesABadUrlAndStartsFromAGoodOne() {
        ActivityController<EasterEggAppUrlConfigActivity> screen = Robolectric.buildActivity(EasterEggAppUrlConfigActivity.class).setup();
        EasterEggAppUrlConfigActivity easterEgg = screen.get();
        idle();
        assertEquals(1, easterEgg.appUrlsListView.getAdapter().getCount());

        easterEgg.appNameEditText.setText("Staging");
        easterEgg.appUrlEditText.setText("not a url");
        // An invalid URL is refused with a toast, and the list keeps its single entry.
        easterEgg.addButton.performClick();
        assertEquals("Entered Url format is not correct", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(1, easterEgg.appUrlsListView.getAdapter().getCount());

        // The name typed earlier is still in its field, so only the URL is replaced.
        easterEgg.appUrlEditText.setText("https://staging.example.com/tv/");
        easterEgg.addButton.performClick();
        // the list is kept while the screen is away
        screen.pause().resume();
        idle();
        assertEquals(2, easterEgg.appUrlsListView.getAdapter().getCount());

        // Clicking the new entry at position 1 restarts MainActivity, and building an activity
        // from that intent shows the chosen URL is what loads.
        shadowOf(easterEgg.appUrlsListView).performItemClick(1);
        Intent restart = shadowOf(easterEgg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("https://staging.example.com/tv/", shadowOf(restarted.getWebView()).getLastLoadedUrl());

        // Reset restarts MainActivity and puts the stored base URL back to the default.
        easterEgg.resetDataButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(easterEgg).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://android.app.example/", ExtensionsKt.getBaseUrl(easterEgg.getSharedPref()));
    }
}
