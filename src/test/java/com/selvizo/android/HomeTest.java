/*
 * Drives the home screens under Robolectric after a sign-in through the login screen. Each test
 * starts a StandInServer, runs the splash through SplashRoutingTest.runSplash, signs in on
 * LoginFragment, and builds HomeActivity from the intent the login started. Tests find the
 * fragment on top with shown() and wait for it with waitShown. They give RecyclerViews a fixed
 * measure and layout so findViewByPosition returns rows they can click. The AppManager and
 * FilterSettings singletons are reset in setUp before the server starts, and the server's JSON
 * state is seeded before startHome or read afterwards to check what the app sent.
 */
package com.selvizo.android;

import static com.selvizo.android.SplashRoutingTest.runSplash;
import static com.selvizo.android.SplashRoutingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvizo.android.fragments.WebViewFragment;
import com.selvizo.android.fragments.home.ContentFilterSettingsFragment;
import com.selvizo.android.fragments.home.ContentsByListFragment;
import com.selvizo.android.fragments.home.FilterSubSettingsFragment;
import com.selvizo.android.fragments.home.HomeFragment;
import com.selvizo.android.fragments.home.MyListsFragment;
import com.selvizo.android.fragments.home.SearchFragment;
import com.selvizo.android.fragments.home.SingleItemVerticalListFragment;
import com.selvizo.android.fragments.home.SportHomeFragment;
import com.selvizo.android.fragments.main.LoginFragment;

import managers.AppManager;
import managers.FilterSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The home screens after a sign-in from the phone start, against the stand-in server: the home
 * and sport feeds, the in-app messages, the explorer, a paged list with its filter, the user's
 * lists and search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Started new in setUp and stopped in tearDown; its state() JSON is the data the app reads and
     * also where the app's writes land, as the lists and search tests show.
     */
    private StandInServer server;
    /**
     * Kept so a test can recreate the activity as a rotation would; home is then read from it
     * again.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    /**
     * A process-wide singleton, so the fields reset in setUp would otherwise carry over from one
     * test into the next.
     */
    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // With inAppMessagesShown true, most tests see no message dialog over home; the two
        // message tests set it to false before startHome.
        AppManager.devMode = false;
        AppManager.inAppMessagesShown = true;
        appManager.clearSession();
        appManager.language = null;
        appManager.isBusy = false;
        appManager.isOpeningContent = false;
        // Cleared so a team chosen in aTeamFilterNarrowsTheList does not narrow the lists of a
        // later test.
        FilterSettings.getInstance().clear();
        server = new StandInServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in with products from the phone start and opens home as the login does.
     */
    private void startHome() throws InterruptedException {
        // The intent the splash started is used to build MainActivity, so the app reaches the
        // login by its own routing rather than by a hand-made intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(runSplash()).getNextStartedActivity()).setup().get();
        // The login is the primary navigation fragment of the NavHost's child manager, the same
        // lookup shown() uses on home.
        LoginFragment login = (LoginFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        login.emailInput.setText("deniz@example.com");
        login.passwordInput.setText("Selvizo123");
        login.signInButton.performClick();
        // The sign-in answer arrives off the main thread, so this polls until MainActivity has
        // started its next activity; peek leaves that intent in place for getNextStartedActivity
        // below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        homeController = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        home = homeController.get();
    }

    /**
     * It can be null while a navigation is under way; waitShown copes, since isInstance(null) is
     * false.
     */
    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Polls until the top fragment has the given type, then reads it again to cast, which assumes
     * nothing navigated in between.
     */
    private <T extends Fragment> T waitShown(Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(shown()));
        return type.cast(shown());
    }

    /**
     * Returns zero while no adapter is set, so a wait on a count does not throw before the data
     * has arrived.
     */
    private static int count(RecyclerView recycler) {
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Switches to the sport tab and waits for its two groups. It checks that row 1 is the Super
     * League group and taps its see-all link. It returns the opened list once the first page of 20
     * items is in and loading has stopped.
     */
    private ContentsByListFragment openSuperLeague() throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.menu_item_sport);
        SportHomeFragment sport = waitShown(SportHomeFragment.class);
        waitFor(() -> count(sport.groupsRecycler) == 2);
        RecyclerView groups = sport.groupsRecycler;
        // Without a measure and a layout the recycler has no bound child views here, and
        // findViewByPosition would return null; 4000 px of height leaves room for both groups.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 4000);
        View superLeague = groups.getLayoutManager().findViewByPosition(1);
        assertEquals("Super League", text(superLeague, R.id.txt_group_title));
        superLeague.findViewById(R.id.txt_see_all).performClick();
        ContentsByListFragment list = waitShown(ContentsByListFragment.class);
        waitFor(() -> list.contentItems.size() == 20 && !list.loading);
        return list;
    }

    @Test
    public void theHomeFeedShowsTheSliderAndTheGroupsInTheirOrder() throws Exception {
        startHome();
        HomeFragment feed = waitShown(HomeFragment.class);
        waitFor(() -> feed.contents.size() == 2);
        // The feed items are held under a general type, so each is cast to CmsContentsModel to
        // read its group title; the titles are asserted in the feed's order.
        assertEquals("Movies", ((com.selvizo.android.models.custom.CmsContentsModel) feed.contents.get(0)).getListGroupItems().getTitle());
        assertEquals("Popular series", ((com.selvizo.android.models.custom.CmsContentsModel) feed.contents.get(1)).getListGroupItems().getTitle());
        // The slider's first child is its ViewPager; its adapter count is the number of slides.
        ViewPager slides = (ViewPager) feed.sliderLayout.getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());
        assertEquals(View.VISIBLE, feed.sliderLayout.getVisibility());
    }

    @Test
    public void anInAppMessageIsShownOnceThenKeptHidden() throws Exception {
        // Cleared before startHome so that home shows its messages in this test.
        AppManager.inAppMessagesShown = false;
        startHome();
        waitShown(HomeFragment.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected text is taken from the first entry of the server's messages array, so the
        // test follows the seeded data rather than a literal.
        JsonObject first = server.state().getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals(first.get("message").getAsString(), shadowOf(dialog).getMessage().toString());

        ((CheckBox) shadowOf(dialog).getView()).setChecked(true);
        // Confirm should open the message's confirm_url with ACTION_VIEW; the looper is idled so
        // that the start is recorded before it is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(first.get("confirm_url").getAsString(), browser.getDataString());
        // the second message is meant for a later version of the app
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The ticked box is saved as message_1 = true in the noShow_message preferences, and this
        // key is what keeps the message hidden afterwards.
        assertTrue(home.getSharedPreferences("noShow_message", Context.MODE_PRIVATE).getBoolean("message_1", false));

        // With the flag reset and earlier dialogs forgotten, the shown fragment is detached and
        // attached again in one commitNow so that its setup runs again; no new dialog shows that
        // the saved preference is honoured.
        AppManager.inAppMessagesShown = false;
        ShadowDialog.reset();
        home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .beginTransaction().detach(shown()).attach(shown()).commitNow();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anInAppMessageOpenWhileTheScreenTurnsCloses() throws Exception {
        AppManager.inAppMessagesShown = false;
        startHome();
        waitShown(HomeFragment.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // recreate() rebuilds the activity as a rotation would; the restored dialog fragment has
        // no message, so it dismisses itself, and after an idle loop nothing is left under its
        // tag.
        home = homeController.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("inAppMessageDialog"));
    }

    @Test
    public void theExplorerSwitchesItsCategoryTabs() throws Exception {
        startHome();
        HomeFragment feed = waitShown(HomeFragment.class);
        feed.exploreButton.performClick();
        SingleItemVerticalListFragment explorer = waitShown(SingleItemVerticalListFragment.class);
        // Waiting on categoriesAdapter being set means the categories have loaded before they are
        // counted.
        waitFor(() -> explorer.categoriesAdapter != null);
        assertEquals(3, explorer.categoryList.size());
        assertEquals("Explore", explorer.titleText.getText().toString());

        explorer.categoriesRecycler.measure(0, 0);
        explorer.categoriesRecycler.layout(0, 0, 1080, 200);
        // Tapping the tab at position 1 should make it the selected tab and leave isSnapping true.
        explorer.categoriesRecycler.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(1, explorer.categoriesAdapter.getSelectedPosition());
        assertTrue(explorer.isSnapping);
    }

    @Test
    public void theLiveButtonCountsTheLiveGroupAndOpensIt() throws Exception {
        startHome();
        waitShown(HomeFragment.class);
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.menu_item_sport);
        SportHomeFragment sport = waitShown(SportHomeFragment.class);
        waitFor(() -> sport.liveButton.getVisibility() == View.VISIBLE);
        // The button text ends with the number of live items in brackets, here 2, which matches
        // the two items the live list shows after the tap.
        assertTrue(sport.liveButton.getText().toString().endsWith(" (2)"));

        sport.liveButton.performClick();
        SingleItemVerticalListFragment live = waitShown(SingleItemVerticalListFragment.class);
        waitFor(() -> live.contentsAdapter != null);
        assertEquals(2, live.contentList.size());
        assertEquals("Live", live.titleText.getText().toString());
    }

    @Test
    public void aPagedListLoadsItsSecondPage() throws Exception {
        startHome();
        waitShown(HomeFragment.class);
        ContentsByListFragment list = openSuperLeague();
        // The first page came back full at 20 items, so lastPage is still false.
        assertFalse(list.lastPage);

        // canLoadMore is set by hand. The list is laid out, scrolled to its last row (19) and laid
        // out again, so that its scroll handling sees the end and asks for the next page. 24 items
        // means a second page of 4, after which lastPage is true.
        list.canLoadMore = true;
        list.contentList.measure(0, 0);
        list.contentList.layout(0, 0, 1080, 1920);
        list.contentList.scrollToPosition(19);
        list.contentList.measure(0, 0);
        list.contentList.layout(0, 0, 1080, 1920);
        waitFor(() -> list.contentItems.size() == 24);
        assertTrue(list.lastPage);
    }

    @Test
    public void aTeamFilterNarrowsTheList() throws Exception {
        startHome();
        waitShown(HomeFragment.class);
        ContentsByListFragment list = openSuperLeague();
        assertEquals(View.VISIBLE, list.filterButton.getVisibility());

        list.filterButton.performClick();
        ContentFilterSettingsFragment settings = waitShown(ContentFilterSettingsFragment.class);
        settings.teamsLayout.performClick();
        FilterSubSettingsFragment teams = waitShown(FilterSubSettingsFragment.class);
        // Four team options are expected, with position 0 selected at first; tapping row 1 sets
        // the FilterSettings team, whose URL-encoded name is "lions".
        waitFor(() -> teams.options.size() == 4);
        assertEquals(0, teams.optionsAdapter.getSelectedPosition());
        teams.optionsRecycler.measure(0, 0);
        teams.optionsRecycler.layout(0, 0, 1080, 1920);
        teams.optionsRecycler.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("lions", FilterSettings.getInstance().team.getUrlEncodedName());

        // The first back press returns to the filter settings, which now show the chosen team; the
        // second returns to the list, which loads again under the filter to 8 items on a single
        // page.
        home.onBackPressed();
        ContentFilterSettingsFragment back = waitShown(ContentFilterSettingsFragment.class);
        assertEquals("Lions", back.teamsOptionText.getText().toString());
        home.onBackPressed();
        ContentsByListFragment narrowed = waitShown(ContentsByListFragment.class);
        waitFor(() -> narrowed.contentItems.size() == 8 && !narrowed.loading);
        assertTrue(narrowed.lastPage);
    }

    @Test
    public void myListsShowTheItemsOfEachList() throws Exception {
        // Seeds one watchlist entry for the signed-in account under the server's ues object before
        // sign-in, so the lists screen has exactly one item to show.
        JsonArray watchlist = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("name", "watchlist");
        entry.addProperty("contentID", "3001");
        watchlist.add(entry);
        JsonObject lists = new JsonObject();
        lists.add("watchlist", watchlist);
        server.state().getAsJsonObject("ues").add("deniz@example.com", lists);
        startHome();
        waitShown(HomeFragment.class);

        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.menu_item_my_lists);
        MyListsFragment myLists = waitShown(MyListsFragment.class);
        assertEquals(2, myLists.tabLayout.getTabCount());
        // getItem(0) is the first tab's page; its root view is the RecyclerView, and the single
        // row matches the seeded entry.
        Fragment page = myLists.pagerAdapter.getItem(0);
        waitFor(() -> page.getView() != null && count((RecyclerView) page.getView()) == 1);
    }

    @Test
    public void searchFindsByNameIgnoresOneLetterAndRecordsTheOpenedResult() throws Exception {
        startHome();
        waitShown(HomeFragment.class);
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.menu_item_sport);
        SportHomeFragment sport = waitShown(SportHomeFragment.class);
        sport.searchButton.performClick();
        SearchFragment search = waitShown(SearchFragment.class);
        // the 12 most viewed, less those that no profile may see
        waitFor(() -> !search.items.isEmpty() && !search.items.get(0).getName().isEmpty());
        assertTrue(search.items.size() <= 12);
        // Kept so the test can later tell whether the result list has changed.
        String popular = search.items.get(0).getName();

        // A one-letter query is ignored: the list still starts with the same popular item, and the
        // most-searched title stays visible.
        search.searchInput.setText("L");
        assertEquals(popular, search.items.get(0).getName());
        assertEquals(View.VISIBLE, search.mostSearchedTitle.getVisibility());

        // A longer query replaces the items; the wait ends when the first name differs, and every
        // result must then contain the query in lower case.
        search.searchInput.setText("lions - eagles");
        waitFor(() -> !search.items.get(0).getName().equals(popular));
        for (int i = 0; i < search.items.size(); i++) {
            assertTrue(search.items.get(i).getName().toLowerCase().contains("lions - eagles"));
        }

        GridView grid = search.resultsGrid;
        // Clicking the first result should start VodPlayerActivity and record the opened result on
        // the server.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(VodPlayerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The record arrives off the main thread, so the test waits for the account's entry in
        // ues. The first search_results entry must carry the clicked item's asset id as contentID
        // and have a containerID.
        waitFor(() -> server.state().getAsJsonObject("ues").has("deniz@example.com"));
        JsonArray recorded = server.state().getAsJsonObject("ues").getAsJsonObject("deniz@example.com").getAsJsonArray("search_results");
        assertEquals(search.items.get(0).getAssetId(), recorded.get(0).getAsJsonObject().get("contentID").getAsString());
        assertNotNull(recorded.get(0).getAsJsonObject().get("containerID"));
    }

    @Test
    public void aWebPageShowsItsTitleAndLoadsItsAddress() throws Exception {
        startHome();
        waitShown(HomeFragment.class);
        // The arguments use the URL and TITLE keys, and navigating straight to webViewFragment2
        // opens the page without going through a menu.
        Bundle page = new Bundle();
        page.putString("URL", "http://localhost:18080/static/messages");
        page.putString("TITLE", "Help");
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.webViewFragment2, page);
        WebViewFragment web = waitShown(WebViewFragment.class);
        assertEquals("Help", web.titleView.getText().toString());
        // getLastLoadedUrl shows that the web view loaded the address from the arguments.
        assertEquals("http://localhost:18080/static/messages", shadowOf(web.webView).getLastLoadedUrl());
    }
}
