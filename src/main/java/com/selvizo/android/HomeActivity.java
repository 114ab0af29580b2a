/*
 * Sets up the signed-in shell: registers itself and its fragment manager on AppManager, titles the
 * bottom menu with localized texts, and ties the menu to the navigation controller in both
 * directions. Menu taps navigate to the destination with the item's id, and each destination
 * change checks the matching item, so menu ids and graph ids must stay the same. After setup, the
 * intent extra may open a screen straight away.
 */
package com.selvizo.android;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvizo.android.models.enums.Fragments;

import managers.AppManager;

/**
 * The signed-in part of the app: the home graph's screens above the bottom menu, whose items are
 * the graph's top destinations. AppManager.openFragment names the screen to open in
 * EXTRA_FRAGMENT (models.enums.Fragments): the account page, or the profile choice.
 */
public class HomeActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "FRAGMENT";

    public AppManager appManager;
    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = AppManager.getInstance();
        appManager.attachActivity(this);
        // When checkAndRedirect returns true, the activity stops here without a layout, and none
        // of the fields below are set.
        if (appManager.checkAndRedirect(this)) {
            return;
        }
        setContentView(R.layout.activity_home);
        appManager.mainActivity = this;
        appManager.fragmentManager = getSupportFragmentManager();
        appManager.initLoadingIndicator(this);

        BottomNavigationView navigationView = findViewById(R.id.navigationView);
        appManager.navigationView = navigationView;
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.menu_item_homepage).setTitle(appManager.getLocalizedText("Menu_Home"));
        menu.findItem(R.id.menu_item_sport).setTitle(appManager.getLocalizedText("Menu_Sport"));
        menu.findItem(R.id.menu_item_my_lists).setTitle(appManager.getLocalizedText("Menu_MyLists"));
        menu.findItem(R.id.menu_item_account).setTitle(appManager.getLocalizedText("Menu_Account"));

        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        navController.setGraph(R.navigation.home_navigation);
        // Single-top keeps a second tap on the current tab from stacking a copy; popping to the
        // homepage, not inclusive, leaves only the homepage below any tab, so back from a tab
        // returns home.
        NavOptions topLevel = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.menu_item_homepage, false).build();
        navigationView.setOnItemSelectedListener(item -> {
            navController.navigate(item.getItemId(), null, topLevel);
            return true;
        });
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            MenuItem item = menu.findItem(destination.getId());
            // Inner screens have no menu item, so findItem gives null and the last checked tab
            // stays checked.
            if (item != null) {
                item.setChecked(true);
            }
        });

        String fragment = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // Compared as strings with the enum's toString; a missing extra is null and opens nothing.
        if (Fragments.AccountInformation.toString().equals(fragment)) {
            navController.navigate(R.id.menu_item_account, null, topLevel);
        } else if (Fragments.ProfileChooserOnboard.toString().equals(fragment)) {
            Bundle arguments = new Bundle();
            arguments.putString("REDIRECT", fragment);
            // Pushed without the top-level options, so back from the profile choice returns to
            // what was open before it.
            navController.navigate(R.id.profileChooserFragment, arguments);
        }
    }

    public FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }
}
