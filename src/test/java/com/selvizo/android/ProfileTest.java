/*
 * Drives the profile, account, parental-control and package screens under Robolectric after a
 * sign-in through the login screen. startHome keeps the intent the login started and adds
 * HomeActivity.EXTRA_FRAGMENT to it, so home opens on the screen named. chooseProfile builds on
 * that: it picks a profile in the chooser and waits for the home feed. Tests then move on by
 * NavController, by tapping rows laid out through row(), or by back presses. They check both the
 * widgets and the server's JSON state, where the CRM accounts and their profiles live. setUp
 * resets the AppManager, AppSessionProvider and ProfileOptions singletons and re-enables
 * DownloadManager before each test starts a new server.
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
import android.widget.Checkable;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvizo.android.fragments.WebViewFragment;
import com.selvizo.android.fragments.home.AboutAppFragment;
import com.selvizo.android.fragments.home.AccountUpdateSuccessFragment;
import com.selvizo.android.fragments.home.CheckAccessFragment;
import com.selvizo.android.fragments.home.ChoosePaymentPlanFragment;
import com.selvizo.android.fragments.home.ChooseSubscriptionFragment;
import com.selvizo.android.fragments.home.CreateProfileSettingsFragment;
import com.selvizo.android.fragments.home.DeleteProfileFragment;
import com.selvizo.android.fragments.home.EditProfileNameFragment;
import com.selvizo.android.fragments.home.FragmentAccountInformation;
import com.selvizo.android.fragments.home.HomeFragment;
import com.selvizo.android.fragments.home.ParentalSettings;
import com.selvizo.android.fragments.home.FragmentUserProfile;
import com.selvizo.android.fragments.home.ProfileChooserFragment;
import com.selvizo.android.fragments.home.SelectProfileImage;
import com.selvizo.android.fragments.home.UpdateLanguageFragment;
import com.selvizo.android.fragments.home.UpdateQualityMobileFragment;
import com.selvizo.android.fragments.home.UpdateQualityWifiFragment;
import com.selvizo.android.fragments.main.FragmentNewPassword;
import com.selvizo.android.fragments.main.LoginFragment;
import com.selvizo.android.models.enums.Fragments;
import com.selvizo.android.models.enums.PurchaseType;
import com.selvizo.android.models.exxencrmapis.SubscriptionResult;

import java.time.Duration;

import managers.AppManager;
import managers.AppSessionProvider;
import managers.DownloadManager;
import managers.ProfileOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The profile, account, parental control and package screens of a signed-in member, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandInServer server;
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    /**
     * The intent the login started, kept so that a second HomeActivity can be built from it, as
     * the preselection test does for a next start.
     */
    private Intent homeIntent;
    private final AppManager appManager = AppManager.getInstance();

    @Before
    public void setUp() throws Exception {
        AppManager.devMode = false;
        AppManager.inAppMessagesShown = true;
        // These singletons outlive a test. Without the resets here, a profile chosen in one test,
        // or its unsaved options, would reach the next.
        appManager.clearSession();
        appManager.language = null;
        appManager.isProfileSelecting = false;
        appManager.profileItem = null;
        AppSessionProvider.getInstance().clearSession();
        ProfileOptions.getInstance().clear();
        // Re-enabled each time; the account page test expects the download settings row to be
        // visible.
        DownloadManager.setEnabled(true);
        server = new StandInServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in from the phone start and opens home at the screen named, as AppManager.openFragment
     * does.
     */
    private void startHome(Fragments fragment) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(runSplash()).getNextStartedActivity()).setup().get();
        LoginFragment login = (LoginFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        login.emailInput.setText("deniz@example.com");
        login.passwordInput.setText("Selvizo123");
        login.signInButton.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        homeIntent = shadowOf(main).getNextStartedActivity();
        // A copy of the login intent gets the extra, so homeIntent stays unchanged for later
        // builds; the screen is passed as the Fragments value's toString.
        homeController = Robolectric.buildActivity(HomeActivity.class, new Intent(homeIntent).putExtra(HomeActivity.EXTRA_FRAGMENT, fragment.toString())).setup();
        home = homeController.get();
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private <T extends Fragment> T waitShown(Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(shown()));
        return type.cast(shown());
    }

    /**
     * Measures and lays the recycler out at 1080 x 2000 on every call, so rows loaded since the
     * last call get views; a position outside that area returns null.
     */
    private static View row(RecyclerView recycler, int position) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 2000);
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Reads the Profiles array of the first CRM account fresh on each call, so a test sees the
     * deletions and renames the app sent.
     */
    private JsonArray profiles() {
        return server.state().getAsJsonObject("crm").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("Profiles");
    }

    /**
     * Opens the profile choice and picks the profile at that position; home follows.
     */
    private void chooseProfile(int position) throws InterruptedException {
        // Waits for both profiles of the seeded account before tapping, then for the home feed,
        // which shows the choice has been applied.
        startHome(Fragments.ProfileChooserOnboard);
        ProfileChooserFragment chooser = waitShown(ProfileChooserFragment.class);
        waitFor(() -> chooser.profileItemsList.size() == 2);
        row(chooser.profilesGrid, position).performClick();
        waitShown(HomeFragment.class);
    }

    @Test
    public void theChosenProfileIsPreselectedOnTheNextStart() throws Exception {
        // Position 1 is the second profile, which the server holds as "Kids" with type "cocuk".
        chooseProfile(1);
        assertEquals("Kids", appManager.profileItem.getName());
        assertEquals("cocuk", appManager.profileType);

        // A second HomeActivity from the same login intent acts as the next start; the chooser
        // should mark row 1 as selected and row 0 as not.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(homeIntent)
                .putExtra(HomeActivity.EXTRA_FRAGMENT, Fragments.ProfileChooserOnboard.toString())).setup().get();
        ProfileChooserFragment chooser = waitShown(ProfileChooserFragment.class);
        waitFor(() -> chooser.profileItemsList.size() == 2);
        assertEquals("Who is watching?", chooser.titleText.getText().toString());
        assertFalse(row(chooser.profilesGrid, 0).isSelected());
        assertTrue(row(chooser.profilesGrid, 1).isSelected());
    }

    @Test
    public void aProfileIsNotDeletedWithAWrongPassword() throws Exception {
        chooseProfile(1);
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.deleteProfileFragment);
        DeleteProfileFragment delete = waitShown(DeleteProfileFragment.class);
        // A wrong password should bring up an error dialog, leave both profiles on the server and
        // keep the delete screen on top.
        delete.passwordInput.setText("Wrong12345");
        delete.continueButton.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The password is wrong.", dialogText());
        assertEquals(2, profiles().size());
        assertTrue(shown() instanceof DeleteProfileFragment);
    }

    @Test
    public void aProfileDeletedWhileTheAppIsAwayIsConfirmedOnItsReturn() throws Exception {
        chooseProfile(1);
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.deleteProfileFragment);
        DeleteProfileFragment delete = waitShown(DeleteProfileFragment.class);
        delete.passwordInput.setText("Selvizo123");
        delete.continueButton.performClick();
        // deleted turns true once the server has answered. The activity is then paused and
        // stopped, and the main looper runs for 3 s while it is away. It is started and resumed
        // with 2 s more. After that the chooser shows, one profile is left and no profile is in
        // use.
        waitFor(() -> delete.deleted);
        homeController.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        homeController.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitShown(ProfileChooserFragment.class);
        assertEquals(1, profiles().size());
        assertNull(appManager.profileItem);
    }

    @Test
    public void aNewProfileNameIsKeptByTheCrm() throws Exception {
        chooseProfile(0);
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.editProfileNameFragment);
        EditProfileNameFragment edit = waitShown(EditProfileNameFragment.class);
        edit.nameInput.setText("Deniz K.");
        edit.updateButton.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your profile was updated.", dialogText());
        // The first profile's Name on the server carries the new name once the dialog reports the
        // update.
        assertEquals("Deniz K.", profiles().get(0).getAsJsonObject().get("Name").getAsString());

        // answered after the screen is left
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.editProfileNameFragment);
        EditProfileNameFragment again = waitShown(EditProfileNameFragment.class);
        again.nameInput.setText("Deniz");
        again.updateButton.performClick();
        // Back is pressed right after the tap and the transaction runs at once, so the reply comes
        // in with the screen already gone. The name still reaches the server. The sleep and idle
        // loop let the late reply be handled before the check that the fragment is not added.
        home.onBackPressed();
        home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().executePendingTransactions();
        waitFor(() -> "Deniz".equals(profiles().get(0).getAsJsonObject().get("Name").getAsString()));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isAdded());
    }

    @Test
    public void theParentalLevelIsSavedAfterThePasswordCheck() throws Exception {
        chooseProfile(0);
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.menu_item_account);
        FragmentAccountInformation account = waitShown(FragmentAccountInformation.class);
        // Profile 0 starts at the level shown as "18 and over".
        assertEquals("18 and over", account.parentalControls.getText().toString());
        account.parentalSettingsWrapper.performClick();
        ParentalSettings parental = waitShown(ParentalSettings.class);
        // Row 2 of the levels needs a PIN, so the PIN entry shows; the update then goes through a
        // password check before the success screen.
        row(parental.optionsList, 2).performClick();
        assertEquals(View.VISIBLE, parental.pinEntryLayout.getVisibility());
        parental.pinInput.setText("1234");
        parental.updateButton.performClick();

        CheckAccessFragment check = waitShown(CheckAccessFragment.class);
        check.passwordInput.setText("Selvizo123");
        check.continueButton.performClick();
        waitShown(AccountUpdateSuccessFragment.class);

        // child_protection under the account's user data: the status, the PIN and one entry per
        // level under protect_with_pin. The levels are matched as JSON text, so their order in the
        // array does not matter.
        JsonObject protection = server.state().getAsJsonObject("crm").getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonObject("Info").getAsJsonObject("User").getAsJsonObject("UserData").getAsJsonObject("child_protection");
        assertEquals("on", protection.get("status").getAsString());
        assertEquals("1234", protection.get("pin").getAsString());
        String levels = protection.get("protect_with_pin").toString();
        assertTrue(levels, levels.contains("{\"smart_signs\":\"13-yas-ve-uzeri-icin\",\"status\":\"on\"}"));
        assertTrue(levels, levels.contains("{\"smart_signs\":\"7-yas-ve-uzeri-icin\",\"status\":\"off\"}"));
        // The in-app login response carries the new PIN too, so it is held locally without a new
        // sign-in.
        assertEquals("1234", appManager.loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection().getPin());
    }

    @Test
    public void aLowerGradeThanTheCurrentPackageIsADowngrade() throws Exception {
        chooseProfile(0);
        // A current subscription with package grade 2 is set straight on AppSessionProvider before
        // the screen opens, and the screen sets the purchase type to Downgrade and titles itself
        // as a change of package.
        AppSessionProvider.getInstance().currentSubscription = new Gson().fromJson("{\"License\": {\"Id\": 12, \"Name\": "
                + "\"Selvizo Sport Monthly\", \"DurationType\": 3, \"Duration\": 1}, \"Package\": {\"Id\": 2, \"Grade\": 2}}", SubscriptionResult.class);
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.chooseSubscriptionFragment);
        ChooseSubscriptionFragment choose = waitShown(ChooseSubscriptionFragment.class);
        waitFor(() -> choose.packages.size() == 2);
        assertEquals(PurchaseType.Downgrade.getInt(), AppSessionProvider.getInstance().purchaseType);
        assertEquals("Change your package", choose.titleText.getText().toString());
    }

    private FragmentAccountInformation openAccount() throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.menu_item_account);
        return waitShown(FragmentAccountInformation.class);
    }

    @Test
    public void theAccountPageShowsTheUserTheProfileAndTheActiveSubscription() throws Exception {
        chooseProfile(0);
        FragmentAccountInformation account = openAccount();
        // One entry in subscriptionResults shows that the active subscription has loaded before
        // the labels are read.
        waitFor(() -> account.subscriptionResults.size() == 1);
        assertEquals("deniz@example.com", account.email.getText().toString());
        assertEquals("Deniz Kaya", account.nameSurname.getText().toString());
        assertEquals("Deniz", account.profileName.getText().toString());
        assertEquals("Selvizo Monthly", account.subscriptionResults.get(0).getLicense().getName());
        // The version label is the app name followed by " v "; only this prefix is checked.
        assertTrue(account.appVersion.getText().toString().startsWith(home.getString(R.string.app_name) + " v "));
        assertEquals(View.VISIBLE, account.downloadSettingsWrapper.getVisibility());
    }

    @Test
    public void withoutAProfileTheAccountPageOpensAndItsHelpRowLoadsTheHelpPage() throws Exception {
        // Opened straight at the account page with no profile chosen: the bottom bar is gone, the
        // profile options are hidden and the change-profile row shows.
        startHome(Fragments.AccountInformation);
        FragmentAccountInformation account = waitShown(FragmentAccountInformation.class);
        assertEquals(View.GONE, home.findViewById(R.id.navigationView).getVisibility());
        assertEquals(View.GONE, account.profileOptionsLayout.getVisibility());
        assertTrue(account.changeProfileLayout.isShown());
        // The help row should open the web view titled Help on the server's help page.
        account.helpWrapper.performClick();
        WebViewFragment web = waitShown(WebViewFragment.class);
        assertEquals("Help", web.titleView.getText().toString());
        assertEquals("http://localhost:18080/pages/help", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theAccountAndProfileSettingsRowsOpenTheirScreens() throws Exception {
        chooseProfile(0);
        FragmentUserProfile settings = openProfileSettings();
        // Mobile quality offers three options; row 1 sets ProfileOptions' mobile quality to the
        // High key before going back.
        settings.mobileQualityLayout.performClick();
        UpdateQualityMobileFragment mobile = waitShown(UpdateQualityMobileFragment.class);
        assertEquals(3, mobile.options.size());
        row(mobile.optionsList, 1).performClick();
        assertEquals("Profile_Config_Max_Mobil_Quality_High", ProfileOptions.getInstance().mobileQuality.getKey());
        home.getOnBackPressedDispatcher().onBackPressed();
        waitShown(FragmentUserProfile.class).languageLayout.performClick();
        assertEquals(2, waitShown(UpdateLanguageFragment.class).options.size());

        // Two back presses lead from the language screen to the profile settings, then to the
        // account page.
        home.getOnBackPressedDispatcher().onBackPressed();
        home.getOnBackPressedDispatcher().onBackPressed();
        waitShown(FragmentAccountInformation.class).passwordWrapper.performClick();
        waitShown(FragmentNewPassword.class);
        home.getOnBackPressedDispatcher().onBackPressed();
        waitShown(FragmentAccountInformation.class).aboutWrapper.performClick();
        assertTrue(waitShown(AboutAppFragment.class).aboutText.getText().toString().startsWith(home.getString(R.string.app_name) + " v "));
    }

    @Test
    public void yesOnTheUnsavedChangesDialogSwitchesProfile() throws Exception {
        chooseProfile(0);
        FragmentUserProfile settings = openProfileSettings();
        // Toggling autoplay leaves an unsaved change, so menu item 0 first asks whether to drop
        // it. OK then opens the chooser and leaves ProfileOptions with no changes.
        settings.autoPlaySwitch.performClick();
        settings.popupMenu.getMenu().performIdentifierAction(0, 0);
        assertEquals("Your changes will be lost.", dialogText());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        waitShown(ProfileChooserFragment.class);
        assertFalse(ProfileOptions.getInstance().hasChanges());
    }

    @Test
    public void aNewProfileShowsOnReturnAndCanBeChosen() throws Exception {
        // A profile created from the chooser shows on return as a third row. Picking it shows the
        // defaults the server gave it: type "yetiskin" and mobile quality "medium".
        startHome(Fragments.ProfileChooserOnboard);
        ProfileChooserFragment chooser = waitShown(ProfileChooserFragment.class);
        waitFor(() -> chooser.profileItemsList.size() == 2);
        chooser.addProfileButton.performClick();
        CreateProfileSettingsFragment create = waitShown(CreateProfileSettingsFragment.class);
        create.nameInput.setText("Ada");
        create.createButton.performClick();
        ProfileChooserFragment back = waitShown(ProfileChooserFragment.class);
        waitFor(() -> back.profileItemsList.size() == 3);
        row(back.profilesGrid, 2).performClick();
        waitShown(HomeFragment.class);
        assertEquals("Ada", appManager.profileItem.getName());
        assertEquals("yetiskin", appManager.profileType);
        assertEquals("medium", appManager.profileItem.getUserData().getProfile().getMaxMobilQuality().getValue());
    }

    @Test
    public void signingOutFromTheAccountPageForgetsTheLogin() throws Exception {
        chooseProfile(0);
        // Sign-out is confirmed with the dialog's OK; the app should go back to MainActivity,
        // remove token from the login preferences and clear the profile in use.
        openAccount().signOutLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(home.getSharedPreferences("login", Context.MODE_PRIVATE).contains("token"));
        assertNull(appManager.profileItem);
    }

    /**
     * The profile settings of the profile in use, once its profile and the profile config are in.
     */
    private FragmentUserProfile openProfileSettings() throws InterruptedException {
        openAccount().myProfileLayout.performClick();
        FragmentUserProfile settings = waitShown(FragmentUserProfile.class);
        // maxWifiQuality being set shows that the profile config has loaded, and the quality
        // labels rely on it.
        waitFor(() -> settings.maxWifiQuality != null);
        return settings;
    }

    @Test
    public void aWifiQualityChoiceWaitsOnTheProfileSettings() throws Exception {
        chooseProfile(0);
        FragmentUserProfile settings = openProfileSettings();
        // The saved Wi-Fi quality reads High and is the checked row 0. Picking row 2 sets the Low
        // key, and the settings screen shows Low on return.
        assertEquals("High", settings.wifiQualityText.getText().toString());
        settings.wifiQualityLayout.performClick();
        UpdateQualityWifiFragment quality = waitShown(UpdateQualityWifiFragment.class);
        waitFor(() -> quality.options.size() == 3);
        // the saved quality is marked
        assertTrue(((Checkable) row(quality.qualitiesList, 0)).isChecked());
        row(quality.qualitiesList, 2).performClick();
        assertEquals("Profile_Config_Max_Wifi_Quality_Low", ProfileOptions.getInstance().wifiQuality.getKey());
        home.getOnBackPressedDispatcher().onBackPressed();
        FragmentUserProfile back = waitShown(FragmentUserProfile.class);
        assertEquals("Low", back.wifiQualityText.getText().toString());
    }

    @Test
    public void theChosenAvatarWaitsOnTheProfileSettings() throws Exception {
        chooseProfile(0);
        openProfileSettings().editProfilePicView.performClick();
        SelectProfileImage avatars = waitShown(SelectProfileImage.class);
        waitFor(() -> avatars.imageUrls.size() == 3);
        row(avatars.recyclerView, 1).performClick();
        waitShown(FragmentUserProfile.class);
        assertEquals(avatars.imageUrls.get(1).replace("http://", "https://"), ProfileOptions.getInstance().picture);
    }

    @Test
    public void thePaymentPlanOffersTheChosenPackagesDurations() throws Exception {
        chooseProfile(0);
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.chooseSubscriptionFragment);
        ChooseSubscriptionFragment choose = waitShown(ChooseSubscriptionFragment.class);
        waitFor(() -> choose.packages.size() == 2);
        assertEquals("Choose your package", choose.titleText.getText().toString());
        // Continue goes to the payment plan with two packages, the second being the yearly one;
        // the plan text is checked exactly as formatted, double space included.
        choose.continueButton.performClick();
        ChoosePaymentPlanFragment plan = waitShown(ChoosePaymentPlanFragment.class);
        assertEquals(2, plan.packages.size());
        assertEquals("Selvizo Yearly", plan.packages.get(1).getLicense().getName());
        assertEquals("Then 99.9 TRY every  month.", plan.subInfoText.getText().toString());
        // Tapping subscribe leaves waitDialog showing.
        plan.subscribeButton.performClick();
        assertTrue(plan.waitDialog.isShowing());
    }
}
