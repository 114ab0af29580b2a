/*
 * Drives the real activities and fragments under Robolectric against StandInServer. Each test
 * signs in through the splash and login screens, opens home, then opens a detail page the way a
 * tap would, and checks what the page shows and does. setUp resets the AppManager singleton, which
 * lives across tests, and starts a new server that tearDown stops. Asynchronous loads are awaited
 * with SplashRoutingTest.waitFor, and runSplash comes from the same class.
 */
package com.selvizo.android;

import static com.selvizo.android.SplashRoutingTest.runSplash;
import static com.selvizo.android.SplashRoutingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.selvizo.android.fragments.home.SerieItemDetailFragment;
import com.selvizo.android.fragments.home.SportItemDetailFragment;
import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.models.exxenapis.ContentItem;

import dialogs.PinCheckDialog;

import managers.AppManager;

import org.joda.time.DateTime;

import network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pages.PageItem;

import standin.StandInServer;

import viewmodels.DetailViewModel;

/**
 * The detail pages from the home screens against the stand-in server: a series' seasons and their
 * episodes, the parental PIN before an 18+ episode plays, the watchlist button; a live event's
 * countdown to kick-off or its live badge and watch button, and a sport container's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private StandInServer server;
    private HomeActivity home;
    /**
     * This is the singleton, so the tests and the app code share this one instance, including
     * anything earlier tests left in it.
     */
    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // These static and instance flags survive from test to test, so each is set back to a
        // known value before any activity is built.
        AppManager.devMode = false;
        AppManager.inAppMessagesShown = true;
        appManager.clearSession();
        appManager.language = null;
        appManager.isBusy = false;
        appManager.requestInProgress = false;
        server = new StandInServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in from the phone start, opens home and then the page of the series with this id, as
     * a tap on it does.
     */
    private SerieItemDetailFragment openSeries(String id) throws Exception {
        ContentItem series = signIn(id);
        appManager.openDetail(home, series);
        // Waits for navigation to reach the series page, then for its pager to hold two seasons,
        // which the series tests below rely on.
        waitFor(() -> shown() instanceof SerieItemDetailFragment);
        SerieItemDetailFragment detail = (SerieItemDetailFragment) shown();
        waitFor(() -> detail.pagerAdapter.getCount() == 2);
        return detail;
    }

    /**
     * Signs in, opens home and the sport page of the content with this id, as a tap on a live
     * event that is not on now does.
     */
    private SportItemDetailFragment openSport(String id) throws Exception {
        ContentItem item = signIn(id);
        // The DetailViewModel comes from home's ViewModelProvider, so it is scoped to the home
        // activity.
        appManager.openLiveEventDetail(home, new ViewModelProvider(home).get(DetailViewModel.class), item);
        waitFor(() -> shown() instanceof SportItemDetailFragment);
        SportItemDetailFragment detail = (SportItemDetailFragment) shown();
        // Waits until the fragment is no longer paused and its content is set, so the tests read a
        // filled-in page.
        waitFor(() -> !detail.paused && detail.contentItem != null);
        return detail;
    }

    /**
     * Signs in from the phone start, opens home and answers the content with this id.
     */
    private ContentItem signIn(String id) throws Exception {
        // The intent started after the splash opens MainActivity, whose nav host shows the login
        // screen as its primary fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(runSplash()).getNextStartedActivity()).setup().get();
        LoginFragment login = (LoginFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        login.emailInput.setText("deniz@example.com");
        login.passwordInput.setText("Selvizo123");
        login.signInButton.performClick();
        // Home is built only once MainActivity has started its next activity, which signing in
        // leads to.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Fetched with a blocking execute on the test thread, so the item comes from the same
        // service the app talks to.
        return ApiClient.getInstance().getService().getContent(id).execute().body();
    }

    /**
     * On home, the nav host's primary navigation fragment is the screen currently shown.
     */
    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Walks the view tree depth-first and returns the first EditText, or null if there is none.
     * The PIN dialog's input is found this way from the dialog's decor view.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDetailShowsTheSeriesWithItsSeasonsAndTheirEpisodes() throws Exception {
        SerieItemDetailFragment detail = openSeries("1002");
        assertEquals("Office Hours", detail.titleView.getText().toString());
        assertEquals("Comedy", detail.genresView.getText().toString());
        assertEquals("Can Öztürk", detail.directorNamesView.getText().toString());
        assertEquals("Season 1", detail.pagerAdapter.getPageTitle(0));
        assertEquals("Season 2", detail.pagerAdapter.getPageTitle(1));
        assertEquals(View.VISIBLE, detail.tabLayout.getVisibility());
        assertEquals(2, detail.tabLayout.getTabCount());
        PageItem second = (PageItem) detail.pagerAdapter.getItem(1);
        // The second season's episodes load after the page opens, so the test waits for both of
        // them.
        waitFor(() -> second.items.size() == 2);
        assertEquals("Office Hours S2 E1", second.items.get(0).getName());
        assertEquals("Office Hours S2 E2", second.items.get(1).getName());
        // This series shows no smart signs, unlike series 1001 in the next test, which shows one.
        assertEquals(0, detail.smartSignsLayout.getChildCount());
    }

    @Test
    public void anEighteenPlusEpisodeAsksForThePinRefusesAWrongOneAndPlaysAfterTheRightOne() throws Exception {
        SerieItemDetailFragment detail = openSeries("1001");
        assertEquals(1, detail.smartSignsLayout.getChildCount());
        assertEquals("Watch now", detail.watchNowButton.getText().toString());
        detail.watchNowButton.performClick();
        // The dialog is looked up by its tag in AppManager's fragment manager, then awaited until
        // it is showing.
        waitFor(() -> appManager.fragmentManager.findFragmentByTag("pin_check_dialog") != null);
        PinCheckDialog pinDialog = (PinCheckDialog) appManager.fragmentManager.findFragmentByTag("pin_check_dialog");
        waitFor(() -> pinDialog.getDialog() != null && pinDialog.getDialog().isShowing());
        AlertDialog dialog = (AlertDialog) pinDialog.getDialog();
        EditText pinInput = findEditText(dialog.getWindow().getDecorView());
        pinInput.setText("1111");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A refused PIN keeps the dialog open and starts no activity.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).peekNextStartedActivity());
        pinInput.setText("2468");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The accepted PIN starts VodPlayerActivity. The player is then built from that intent, so
        // its content and current media item can be checked.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), started.getComponent().getClassName());
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, started).setup().get();
        assertEquals("1201", player.content.getAssetId());
        assertEquals("http://localhost:18080/media/tv-101.mpd",
                player.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void theWatchlistButtonAddsTheSeriesWhichItsPageShowsAgainAndTakesItOut() throws Exception {
        SerieItemDetailFragment detail = openSeries("1002");
        assertFalse(detail.inWatchlist);
        detail.addToListCard.performClick();
        waitFor(() -> detail.inWatchlist);
        // The watchlist is read from the server's own state for the signed-in user, after the
        // click.
        JsonArray watchlist = server.state().getAsJsonObject("ues").getAsJsonObject("deniz@example.com").getAsJsonArray("watchlist");
        assertEquals(1, watchlist.size());
        assertEquals("1002", watchlist.get(0).getAsJsonObject().get("contentID").getAsString());
        home.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> !(shown() instanceof SerieItemDetailFragment));
        appManager.openDetail(home, detail.containerItem);
        // shown() != detail makes sure this is a new page, so inWatchlist is loaded again and not
        // kept from the old fragment.
        waitFor(() -> shown() instanceof SerieItemDetailFragment && shown() != detail);
        SerieItemDetailFragment reopened = (SerieItemDetailFragment) shown();
        waitFor(() -> reopened.inWatchlist);
        reopened.addToListCard.performClick();
        waitFor(() -> !reopened.inWatchlist);
        // The JsonArray read earlier now has no entries, so the server removed the item from that
        // same array.
        assertEquals(0, watchlist.size());
    }

    @Test
    public void anEventOfTomorrowCountsDownToItsKickOff() throws Exception {
        // Event 4502 has not started yet, so the page shows the countdown and hides the live badge
        // and the watch button.
        SportItemDetailFragment detail = openSport("4502");
        assertEquals(View.VISIBLE, detail.countdownLayout.getVisibility());
        assertTrue(detail.countdownActive);
        assertEquals(View.GONE, detail.liveBadge.getVisibility());
        assertEquals(View.GONE, detail.watchButtonLayout.getVisibility());
        assertEquals("Live: Bears - Lions", detail.contentName.getText().toString());
        assertEquals("Sport", detail.league.getText().toString());
        DateTime kickOff = appManager.parseDate(appManager.getMetadataValue(detail.contentItem, "kickofftime"));
        assertEquals(kickOff.toString("dd.MM.yyyy HH:mm"), detail.startDate.getText().toString());
        // Whole minutes until kick-off. For example, 1640 minutes give 1640 / 1440 = 1 day,
        // expected as "01", and 1640 / 60 = 27, 27 % 24 = 3 hours, expected as "03".
        long minutes = (kickOff.getMillis() - System.currentTimeMillis()) / 60_000;
        // The countdown fields are filled after the page opens, so the test waits until the hour
        // has text.
        waitFor(() -> !detail.countdownHour.getText().toString().isEmpty());
        assertEquals(String.format("%02d", minutes / 1440), detail.countdownDay.getText().toString());
        assertEquals(String.format("%02d", minutes / 60 % 24), detail.countdownHour.getText().toString());
    }

    @Test
    public void aLiveEventShowsItsBadgeAndItsWatchButtonPlaysIt() throws Exception {
        // Event 4501 is on now: the countdown is gone, and the live badge and the watch button
        // show.
        SportItemDetailFragment detail = openSport("4501");
        assertEquals(View.GONE, detail.countdownLayout.getVisibility());
        assertEquals(View.VISIBLE, detail.liveBadge.getVisibility());
        assertEquals(View.VISIBLE, detail.watchButtonLayout.getVisibility());
        detail.watchNowButton.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The content reaches the player as a Parcelable extra under
        // VodPlayerActivity.EXTRA_CONTENT.
        assertEquals("4501", ((ContentItem) started.getParcelableExtra(VodPlayerActivity.EXTRA_CONTENT)).getAssetId());
    }

    @Test
    public void aSportContainerListsItsNewestVideosAPageAtATime() throws Exception {
        SportItemDetailFragment detail = openSport("4001");
        // The container's first page holds 20 videos, and lastPage stays false, so another page
        // can still be requested.
        waitFor(() -> detail.items.size() == 20);
        assertFalse(detail.lastPage);
        assertEquals(View.GONE, detail.countdownLayout.getVisibility());
        // The list's adapter shows all 20 loaded videos.
        assertEquals(20, detail.episodesList.getAdapter().getItemCount());
    }
}
