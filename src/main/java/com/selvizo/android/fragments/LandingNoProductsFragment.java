/*
 * Landing screen for a user with no products. It fetches the content-slider items of the "Landing"
 * page config and shows them in a paged carousel with tab indicators. It also offers a next button
 * toward choosing a subscription and an overflow menu with account and sign-out entries. The
 * TRIAL_USED argument, read in initViews, decides the texts set by updateTexts and the navigation
 * actions taken on next and after sign-out. onCreateView inflates and initializes only once, then
 * starts at most one asynchronous list request whose callback installs the pager adapter. The
 * loading indicator is shown before that request and hidden in both callback paths.
 */
package com.selvizo.android.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.selvizo.android.HomeActivity;
import com.selvizo.android.MainActivity;
import com.selvizo.android.R;
import com.selvizo.android.models.enums.FilterModes;
import com.selvizo.android.models.enums.Fragments;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.GetListItemsFilter;
import com.selvizo.android.models.exxenapis.GetListItemsRequestBody;
import com.selvizo.android.models.exxenconfig.AppConfig;
import com.google.android.material.tabs.TabLayout;

import adapters.LandingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import listeners.ConfirmDialogListener;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

import managers.AppManager;
import managers.DownloadManager;

public class LandingNoProductsFragment extends Fragment {
    public View rootView;
    public AppManager appManager;
    public ConstraintLayout lytLanding;
    public ImageView imgLogo;
    public ImageView imgMore;
    public TextView txtMessage;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Button btnNext;
    public Handler handler = new Handler();
    public LandingPagerAdapter adapter;
    public Menu menu;
    public PopupMenu popupMenu;
    /**
     * Stays false when the fragment gets no arguments or the TRIAL_USED key is absent.
     */
    public boolean trialUsed = false;

    private void showPopupMenu(View view) {
        popupMenu.show();
    }

    private void onNextClicked(View view){
        navigateToSubscription();
    }

    private boolean onMenuItemClicked(MenuItem item) {
        // Ids 0 and 1 are the item ids given to menu.add in initViews; any other id returns false
        // so the menu treats the click as unhandled.
        switch (item.getItemId()) {
            case 0:
                // HomeActivity reaches account information through a navigation action, while
                // MainActivity goes through appManager.openFragment.
                if (getActivity() instanceof HomeActivity) {
                    Navigation.findNavController(rootView).navigate(R.id.action_landingNoProductsFragment2_to_fragmentAccountInformation2);
                } else if (getActivity() instanceof MainActivity) {
                    appManager.openFragment(getActivity(), Fragments.AccountInformation.toString());
                }
                return true;
            case 1:
                appManager.showConfirmDialog(getActivity(),
                        appManager.getLocalizedText("Account_Sign_Out_Popup_Title"),
                        appManager.getLocalizedText("Account_Sign_Out_Popup_Text"),
                        appManager.getLocalizedText("Account_Sign_Out_Popup_Confirm_AB"),
                        appManager.getLocalizedText("Account_Sign_Out_Popup_Cancel_AB"),
                        new ConfirmDialogListener() {
                    @Override
                    public void onPositiveClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        // Downloads are switched off before signOut runs, so none continue for the
                        // signed-out session.
                        DownloadManager.setEnabled(false);
                        appManager.signOut(getActivity(), getContext(), true);
                        // Only users who have not used the trial are sent to the login destination
                        // from here; otherwise this callback does no navigation of its own.
                        if (!trialUsed) {
                            Navigation.findNavController(rootView).navigate(R.id.loginFragment);
                        }
                    }

                    @Override
                    public void onNegativeClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                return true;
            default:
                return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Caching the inflated view means a return to this fragment reuses the pager and skips a
        // second network request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_landing_no_products, container, false);
            initViews();

            // Only the first config whose page name matches "Landing" ignoring case is used,
            // because of the break below; for configs Home, LANDING, Landing the second one wins.
            // With no match, no request is made and the pager stays without an adapter.
            for (int i = 0; i < AppManager.appConfigs.size(); i++) {
                AppConfig config = AppManager.appConfigs.get(i);
                if ("Landing".equalsIgnoreCase(config.getPageName())) {
                    int listId = config.getContentsliderId();

                    // Paired with the hideLoading calls in onResponse and onFailure, so the
                    // indicator is cleared whichever way the call ends.
                    appManager.showLoading();

                    GetListItemsRequestBody request = new GetListItemsRequestBody();
                    request.setListId(listId);
                    // The language and the country codes below are lowercased before being sent,
                    // e.g. "TR" becomes "tr".
                    request.setLanguage(appManager.language.toLowerCase());

                    // Only items allowed and not restricted in the user's country
                    ArrayList<GetListItemsFilter> filterList = new ArrayList<>();
                    GetListItemsFilter filter = new GetListItemsFilter();
                    filter.setName("allowed_countries");
                    filter.setShortname(appManager.countryCode.toLowerCase());
                    filter.setFilterMode(FilterModes.AND_WHEN_EXISTS.toString());

                    GetListItemsFilter otherFilter = new GetListItemsFilter();
                    otherFilter.setName("restricted_countries");
                    otherFilter.setShortname(appManager.countryCode.toLowerCase());
                    otherFilter.setFilterMode(FilterModes.NOT.toString());
                    // Both filters travel in one list, the allowed-countries filter first and the
                    // restricted-countries filter second.
                    filterList.add(filter);
                    filterList.add(otherFilter);
                    request.setFilters(filterList);

                    // enqueue returns at once; onResponse or onFailure runs later, after
                    // onCreateView has already returned rootView.
                    ApiClient.getInstance().getService().getListItemsByListId(request).enqueue(new Callback<List<BlockListItem>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<BlockListItem>> call, @NonNull Response<List<BlockListItem>> response) {
                            appManager.hideLoading();
                            // The adapter is built only when the response is successful and its body
                            // is non-null; otherwise the pager keeps no adapter and nothing tells the
                            // user.
                            if (response.isSuccessful() && response.body() != null) {
                                List<BlockListItem> list = response.body();
                                adapter = new LandingPagerAdapter(getContext(), list);
                                viewPager.setAdapter(adapter);
                                // setupWithViewPager builds one tab per adapter page, so the
                                // indicator dots follow the number of items returned.
                                tabLayout.setupWithViewPager(viewPager);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<BlockListItem>> call, @NonNull Throwable t) {
                            appManager.hideLoading();
                            // String.valueOf keeps a null exception message from breaking the log
                            // call; it logs the text "null" instead.
                            Log.e("GetListItemsByListId", String.valueOf(t.getMessage()));
                            t.printStackTrace();
                        }
                    });
                    break;
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void initViews() {
        appManager = AppManager.getInstance();
        lytLanding = rootView.findViewById(R.id.lyt_landing_no_products);
        imgLogo = rootView.findViewById(R.id.img_logo_black_bg);
        imgMore = rootView.findViewById(R.id.img_more);
        txtMessage = rootView.findViewById(R.id.txt_landing_message);
        viewPager = rootView.findViewById(R.id.landing_viewpager);
        tabLayout = rootView.findViewById(R.id.landing_tablayout);
        btnNext = rootView.findViewById(R.id.btn_next);

        if (getArguments() != null) {
            // Read before updateTexts below, since the message and button texts depend on it.
            trialUsed = getArguments().getBoolean("TRIAL_USED", false);
        }

        updateTexts();

        btnNext.setVisibility(View.VISIBLE);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(lytLanding);
        // Sets the pager's height to 85 percent of the landing layout's height by editing a copy
        // of the constraints and applying it back.
        constraintSet.constrainPercentHeight(R.id.landing_viewpager, 0.85f);
        constraintSet.applyTo(lytLanding);

        // The popup is anchored to the overflow icon, and showPopupMenu only shows this prebuilt
        // instance.
        popupMenu = new PopupMenu(getContext(), imgMore);
        menu = popupMenu.getMenu();
        // Arguments are group, item id, order and title; item id 0 is the account entry handled in
        // onMenuItemClicked.
        menu.add(0,
                0,
                0,
                appManager.getLocalizedText("SignUp_Landing_SubMenu_Account"));
        // Item id 1 is the sign-out entry, which opens a confirmation dialog before anything
        // happens.
        menu.add(0,
                1,
                0,
                appManager.getLocalizedText("SignUp_Landing_SubMenu_SignOut"));
        imgMore.setOnClickListener(view -> showPopupMenu(view));
        btnNext.setOnClickListener(view -> onNextClicked(view));
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemClicked(item));
    }

    /**
     * getView() must be non-null here, which holds while the next button that calls this is on
     * screen.
     */
    public final void navigateToSubscription() {
        if (trialUsed) {
            // A user who has used the trial goes to the plain subscription chooser, and anyone
            // else goes to the registration flow's chooser.
            Navigation.findNavController(getView()).navigate(R.id.action_landingNoProductsFragment2_to_chooseSubscriptionFragment);
        } else {
            Navigation.findNavController(getView()).navigate(R.id.action_landingNoProductsFragment_to_fragmentRegisterChooseSubscription);
        }
    }

    public final void updateTexts() {
        // Localized texts are not loaded yet
        if (appManager.translations == null) {
            // Returning early leaves whatever texts the layout defines.
            return;
        }

        if (trialUsed) {
            txtMessage.setText(appManager.getLocalizedText("SignUp_Landing_Trial_Used_Title"));
            btnNext.setText(appManager.getLocalizedText("SignUp_Landing_Trial_Used_AB"));
        } else {
            txtMessage.setText(appManager.getLocalizedText("SignUp_Landing_Trial_Not_Used_Title"));
            btnNext.setText(appManager.getLocalizedText("SignUp_Landing_Trial_Not_Used_AB"));
        }
    }
}
