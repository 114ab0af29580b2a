/*
 * Runs the download flows under Robolectric against a StandInServer that is started fresh for each
 * test. The shared AppManager singleton is reset first so that state from an earlier test cannot
 * leak in. A download is put in place by sending the service's add intent through one
 * SelvizoDownloadService lifecycle, then polling DownloadManager until the id and a licence key
 * set id are visible. Screens are read from the nav host's primary fragment after each navigation,
 * with waitFor used because navigation and loading finish asynchronously. The first test reaches
 * HomeActivity through a real sign-in, and the second starts the offline player directly with a
 * prepared DownloadedContent.
 */
package com.selvizo.android;

import static com.selvizo.android.SplashRoutingTest.runSplash;
import static com.selvizo.android.SplashRoutingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.selvizo.android.fragments.home.DownloadLocationSettingsFragment;
import com.selvizo.android.fragments.home.DownloadQualitySettingsFragment;
import com.selvizo.android.fragments.home.DownloadSettingsFragment;
import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.models.dnp.DownloadedContent;
import com.selvizo.android.models.dnp.DownloadedMetadata;
import com.selvizo.android.models.exxencrmapis.ProfileItem;
import com.selvizo.android.services.SelvizoDownloadService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import managers.AppManager;
import managers.DownloadManager;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The phone's downloads: the download settings reached on the home graph, a download stored
 * through the download service, and the offline player on a download whose viewing period ended.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Both the download request and the DownloadedContent use this address. storeDownload looks up
     * the licence key set id by this same string, so it must stay equal to the request's URI.
     */
    private static final String URL = "http://localhost:18080/media/tv-101.mpd";
    private StandInServer server;
    /**
     * AppManager is a process-wide singleton, so every field it holds survives from one test to
     * the next unless setUp resets it.
     */
    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void setUp() throws Exception {
        AppManager.devMode = false;
        // HomeTest turns this flag off to bring up the message dialog, so setting it true here
        // keeps that dialog off the screens these tests drive.
        AppManager.inAppMessagesShown = true;
        appManager.clearSession();
        appManager.language = null;
        appManager.isBusy = false;
        appManager.isOpeningContent = false;
        // Sets a current profile straight from JSON, so the player test, which never signs in,
        // still has one. Only Id, UserId and the profile type key and value are filled.
        appManager.profileItem = new Gson().fromJson("{\"Id\": 7, \"UserId\": 1001, \"UserData\": {\"Profile\":"
                + " {\"Type\": {\"Key\": \"Profile_Config_Type_Yetiskin\", \"Value\": \"1\"}}}}", ProfileItem.class);
        // A new server for every test, stopped in tearDown, so each test sees only its own server
        // state.
        server = new StandInServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores a download as the download service does, held (stop reason 1) so nothing is fetched.
     */
    private static String storeDownload(String id) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The wait below needs a licence key set id for URL, so the request carries one along with
        // the MPD mime type and the data bytes.
        DownloadRequest request = new DownloadRequest.Builder(id, Uri.parse(URL))
                .setMimeType(MimeTypes.APPLICATION_MPD)
                .setKeySetId(new byte[]{1, 2, 3})
                .setData(Util.getUtf8Bytes("The Bosphorus House S1E1"))
                .build();
        runService(DownloadService.buildAddDownloadIntent(context, SelvizoDownloadService.class, request, 1, false));
        // Adding happens asynchronously inside the download manager, so this polls until both the
        // id and the key set id for URL can be read back.
        waitFor(() -> DownloadManager.getAllIds().contains(id)
                && DownloadManager.getOfflineLicenseKeySetId(URL) != null);
        return id;
    }

    private static void runService(Intent intent) {
        // Drives the service through one full lifecycle (create, start with id 1, destroy), so the
        // intent is handled before the test goes on.
        Robolectric.buildService(SelvizoDownloadService.class, intent).create().startCommand(0, 1).destroy();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void downloadSettingsAreSavedReadBackAndDeleteAllRemovesTheDownloads() throws Exception {
        // MainActivity is built from the intent the splash screen started, so it opens as routed
        // instead of from an empty intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(runSplash()).getNextStartedActivity()).setup().get();
        LoginFragment login = (LoginFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        login.emailInput.setText("deniz@example.com");
        login.passwordInput.setText("Selvizo123");
        login.signInButton.performClick();
        // The login starts HomeActivity by intent instead of in place, so the test waits for that
        // intent and builds the activity from it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // System.nanoTime makes the id unique, so a download left over from an earlier run cannot
        // satisfy the waits or the removal check.
        String id = storeDownload("download-" + System.nanoTime());

        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.downloadSettingsFragment);
        waitFor(() -> shown(home) instanceof DownloadSettingsFragment);
        DownloadSettingsFragment settings = (DownloadSettingsFragment) shown(home);
        assertEquals("Download settings", text(settings.titleText));
        // The stored download is held and never fetched, so the size shown is zero.
        assertEquals("0.0 MB", text(settings.downloadedSizeText));

        settings.wifiSwitch.performClick();
        // Settings are stored as strings, so the boolean comes back as the text true.
        assertEquals("true", appManager.getSetting(home, "wifi_only"));

        settings.qualityRow.performClick();
        waitFor(() -> shown(home) instanceof DownloadQualitySettingsFragment);
        DownloadQualitySettingsFragment quality = (DownloadQualitySettingsFragment) shown(home);
        // Row 2 of the quality list stores high. clickRow lays the list out first so that the
        // row's view exists.
        clickRow(quality.settingsList, 2);
        assertEquals("high", appManager.getSetting(home, "video_quality"));
        home.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> shown(home) instanceof DownloadSettingsFragment);

        // After the back press the settings screen is looked up again instead of reusing the
        // earlier reference.
        settings = (DownloadSettingsFragment) shown(home);
        settings.locationRow.performClick();
        waitFor(() -> shown(home) instanceof DownloadLocationSettingsFragment);
        DownloadLocationSettingsFragment location = (DownloadLocationSettingsFragment) shown(home);
        // Row 1 of the location list stores sd_card.
        clickRow(location.settingsList, 1);
        assertEquals("sd_card", appManager.getSetting(home, "location"));
        home.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> shown(home) instanceof DownloadSettingsFragment);

        // The read-back shows display text (High, SD card), which differs from the stored keys
        // (high, sd_card).
        DownloadSettingsFragment readBack = (DownloadSettingsFragment) shown(home);
        assertTrue(readBack.wifiSwitch.isChecked());
        assertEquals("High", text(readBack.qualityValue));
        assertEquals("SD card", text(readBack.locationValue));

        readBack.deleteAllRow.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All downloaded videos will be deleted from this device.",
                text((TextView) dialog.findViewById(R.id.txt_description)));
        dialog.findViewById(R.id.btn_ok).performClick();
        // Drains every service intent that was started and keeps the last one with the remove
        // action, since the queue may also hold intents for other actions.
        Intent removal = null;
        for (Intent started; (started = shadowOf(home.getApplication()).getNextStartedService()) != null; ) {
            if (DownloadService.ACTION_REMOVE_DOWNLOAD.equals(started.getAction())) {
                removal = started;
            }
        }
        assertEquals(id, removal.getStringExtra(DownloadService.KEY_CONTENT_ID));
        // The removal runs through the real service. The wait then needs the id gone and the
        // settings screen no longer flagged as needing a refresh.
        runService(removal);
        waitFor(() -> !DownloadManager.getAllIds().contains(id) && !readBack.needsRefresh);
    }

    @Test
    public void theOfflinePlayerStopsWhenTheDownloadsViewingPeriodHasEnded() throws Exception {
        // Run only for its side effects; unlike the first test, no activity is taken from its
        // result.
        runSplash();
        // Gives the download manager an entry and a licence key set id for URL, the address the
        // content below points at.
        storeDownload("download-" + System.nanoTime());
        DownloadedMetadata metadata = new DownloadedMetadata();
        // Each list is set to an empty list instead of being left unset.
        metadata.setExternalSubtitles(new ArrayList<>());
        metadata.setAudioOptions(new ArrayList<>());
        metadata.setSmartSigns(new ArrayList<>());
        DownloadedContent content = new DownloadedContent();
        content.setUniqueID(101);
        content.setName("The Bosphorus House S1E1");
        content.setUrl(URL);
        content.setTicket("ticket-101");
        content.setDownloadedMetadata(metadata);
        // first played three days ago, with 48 hours to watch
        content.setFirstPlayedDate(DateTime.now().minusDays(3).toString());
        // Three days is 72 hours, which is 24 hours past the 48-hour window, so the check must
        // report that the period has ended.
        content.setPlaybackDuration(48);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflinePlayerActivity.class)
                .putExtra("DOWNLOADED_CONTENT", content);
        OfflinePlayerActivity player = Robolectric.buildActivity(OfflinePlayerActivity.class, intent).setup().get();
        assertEquals("The Bosphorus House S1E1", text((TextView) player.findViewById(R.id.txt_vod_title)));
        // Setup alone does not close the player; the expiry shows only after the timed check
        // below.
        assertFalse(player.isFinishing());

        // the first licence check runs 30 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The viewing period of this download has ended.",
                text((TextView) dialog.findViewById(R.id.txt_description)));
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idles the main looper so that work queued by the OK click runs before the finishing
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void clickRow(RecyclerView list, int position) {
        // A RecyclerView under Robolectric has no child views until it is measured and laid out.
        // The 1080 by 2000 box holds the rows used here; without it, findViewByPosition would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }
}
