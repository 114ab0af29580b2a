/*
 * Shows the user's lists as tabs. The first app config whose page name is "mylist" supplies the
 * title and one pager page per configured list, and each page is a UesListFragment built from its
 * list serialized to JSON. The root view is built once and reused on later onCreateView calls, and
 * without a connection a no-connection message is shown instead.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.selvizo.android.R;
import com.selvizo.android.models.exxenconfig.AppConfig;
import com.selvizo.android.models.exxenconfig.UesList;
import com.google.android.material.tabs.TabLayout;

import lists.UesListFragment;

import utils.RtlUtils;

import adapters.ListPagerAdapter;

import managers.AppManager;

    public class MyListsFragment extends Fragment {

        public View rootView;
        public AppManager appManager;

        public TextView titleText;
        public TabLayout tabLayout;
        public ViewPager viewPager;
        public FragmentManager fragmentManager;
        public ListPagerAdapter pagerAdapter;

        public final void bindViews() {
            tabLayout = rootView.findViewById(R.id.tablayout_user);
            titleText = rootView.findViewById(R.id.txt_my_list);
            viewPager = rootView.findViewById(R.id.viewpager_user);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Because rootView is reused, the pager and its child fragments are built only on the
            // first call for this fragment instance.
            if (rootView == null) {
                appManager = AppManager.getInstance();

                if (AppManager.noConnection) {
                    rootView = inflater.inflate(R.layout.layout_no_connection, container, false);
                    TextView noConTitle = rootView.findViewById(R.id.txt_no_connection_title);
                    TextView noConText = rootView.findViewById(R.id.txt_no_connection_text);
                    noConTitle.setText(appManager.getLocalizedText("No_Connection_Title"));
                    noConText.setText(appManager.getLocalizedText("No_Connection_Text"));
                } else {
                    rootView = inflater.inflate(R.layout.fragment_my_lists, container, false);
                    bindViews();

                    // In right-to-left languages the pager is turned 180 degrees, which mirrors
                    // its swipe direction.
                    if (RtlUtils.isRtl(appManager.language)) {
                        viewPager.setRotation(180);
                    }

                    pagerAdapter = new ListPagerAdapter(getChildFragmentManager(), 0);

                    AppConfig config = null;
                    for (int i = 0; i < AppManager.appConfigs.size(); ++i) {
                        if ("mylist".equalsIgnoreCase(AppManager.appConfigs.get(i).getPageName())) {
                            config = AppManager.appConfigs.get(i);
                            break;
                        }
                    }

                    // With no "mylist" config, the title stays unset and the pager gets no pages.
                    if (config != null) {
                        titleText.setText(appManager.getLocalizedText(config.getPageTitle().replace("##", "")));

                        for (UesList item : config.getUesLists()) {
                            // Each list reaches its page as a JSON string, and its tab title is
                            // the localized text for "Config_UesLists_" plus the list's parameter
                            // name.
                            String itemParam = new Gson().toJson(item);
                            Fragment fragment = UesListFragment.newInstance(itemParam);
                            String configTitle = appManager.getLocalizedText("Config_UesLists_".concat(item.getParam().getName()));
                            pagerAdapter.addFragment(fragment, configTitle);
                        }
                    }

                    viewPager.setAdapter(pagerAdapter);
                    // setupWithViewPager builds the tabs from the pager adapter's titles, so it
                    // runs after the adapter is set.
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
            return rootView;
        }


        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
        }

        @Override
        public void onStop() {
            super.onStop();
        }
    }
