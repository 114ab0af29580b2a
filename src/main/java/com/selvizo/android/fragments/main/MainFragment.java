/*
 * Runs the landing screen: a sign-in button, a trial button, a ViewPager of landing pages and a
 * language spinner. Picking a language shows loading, then reuses local translations or fetches
 * new ones before calling changeLanguage. That method saves the language, applies the locale, and
 * either restarts the activity when the layout direction flips or refreshes the labels and asks
 * the LandingViewModel for pages. The view model's LiveData then feeds onLanguagesLoaded.
 * showLandingBottomSheet collects two inputs, keeps them in savedFirstInput and savedSecondInput
 * for reopening, and on continue hands them to checkUserExists and CheckUserCallback.
 */
package com.selvizo.android.fragments.main;

import dialogs.LandingBottomSheet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.selvizo.android.R;
import com.selvizo.android.models.localr.Language;
import com.google.android.material.tabs.TabLayout;

import java.util.Map;

import adapters.LandingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import network.CrmApi;

import managers.AppManager;

import viewmodels.LandingViewModel;

public class MainFragment extends Fragment {

    public Spinner languageSpinner;
    public ArrayAdapter<String> languageAdapter;
    /**
     * Filled from appState.languages in onCreateView, and spinner positions index directly into
     * it.
     */
    public List<String> languageCodes = new ArrayList<String>();
    public LandingPagerAdapter landingPagerAdapter;
    public AppManager appState;
    public Handler handler = new Handler();

    public Button signInButton, trialButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Survive between openings of the bottom sheet. They are cleared when the user leaves for
     * login or registration.
     */
    public String savedFirstInput;
    public String savedSecondInput;
    public LandingViewModel viewModel;

    /**
     * Static wrappers that let other classes reach the fragment's state and methods through a
     * fragment reference.
     */
    public static AppManager getAppState(MainFragment fragment) {
        return fragment.appState;
    }

    public static void applyLanguage(MainFragment fragment, String languageCode) {
        fragment.changeLanguage(languageCode);
    }

    public static void requestUserCheck(MainFragment fragment, String firstInput, String secondInput, View view) {
        fragment.checkUserExists(firstInput, secondInput, view);
    }

    /**
     * Drops any sheet inputs so that a later sign-up starts empty.
     */
    private void onSignInClicked(View view){
        savedFirstInput = null;
        savedSecondInput = null;
        Navigation.findNavController(view).navigate(R.id.action_mainFragment2_to_loginFragment);
    }

    public static void ignoreClick(View view) {
    }

    /**
     * Observer of the view model's loading state: true shows the indicator and false hides it.
     */
    private void onLoginStateChanged(Boolean isLoggedIn) {
        if (isLoggedIn) appState.showLoading();
        else appState.hideLoading();
    }

    /**************************
     * LANDING-DATA
     *************************/

    private void onLanguagesLoaded(List languages) {
        // A null list is ignored, so the pager keeps its current adapter.
        if (languages != null) {
            landingPagerAdapter = new LandingPagerAdapter(getContext(), languages);
            viewPager.setAdapter(landingPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // Cache the pages for the current language unless already cached
            if (appState.landingPagesByLanguage.get(appState.language.toLowerCase()) == null || appState.landingPagesByLanguage.get(appState.language.toLowerCase()).isEmpty()) {
                appState.landingPagesByLanguage.put(appState.language.toLowerCase(), languages);
            }
        }
    }

    public final void onEmptyView(View view) {

    }

    public void updateButtonLabels() {
        // With no translations loaded, the button texts from the layout are left unchanged.
        if (appState.translations == null || appState.translations.isEmpty()) return;
        signInButton.setText(appState.getLocalizedText("SignUp_Landing_SignIn"));
        (appState.useTrialTitle ? trialButton : trialButton)
                .setText(appState.getLocalizedText(appState.useTrialTitle ? "SignUp_Landing_Trial_Title" : "SignUp_Landing_Trial_AB"));
    }

    /**
     * Only secondInput is sent to the server. firstInput reaches CheckUserCallback alone, along
     * with the view used later for navigation.
     */
    public final void checkUserExists(String firstInput, String secondInput, View view) {
        CrmApi
                .getInstance()
                .getService()
                .checkUserExists("YOUR_APP_ID", "YOUR_API_KEY", secondInput, "")
                .enqueue(new CheckUserCallback(MainFragment.this, view,firstInput, secondInput));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        appState = AppManager.getInstance();
        viewModel = new ViewModelProvider(this).get(LandingViewModel.class);

        signInButton = view.findViewById(R.id.btn_sign_in);
        viewPager = view.findViewById(R.id.landing_viewpager);
        tabLayout = view.findViewById(R.id.landing_tablayout);
        trialButton = view.findViewById(R.id.btn_start_trial);
        languageSpinner = view.findViewById(R.id.spinner_lang);
        updateButtonLabels();

        // Cleared because the list is a field that outlives the view, so a recreated view would
        // otherwise add duplicate codes.
        languageCodes.clear();
        // Collect the codes of the available languages
        for (Language language : appState.languages) {
            languageCodes.add(language.getLanguageAbbreviaton());
        }

        languageAdapter = new ArrayAdapter<>(getContext(), R.layout.main_spinner_item, languageCodes);
        languageAdapter.setDropDownViewResource(R.layout.main_spinner_dropdown_item);
        languageSpinner.setAdapter(languageAdapter);
        // The stored language is uppercased before the case-sensitive lookup, so it matches only
        // uppercase abbreviations.
        languageSpinner.setSelection(languageCodes.indexOf(appState.language.toUpperCase()));

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The indicator is hidden again in the fetch callbacks or at the start of
                // changeLanguage.
                MainFragment.this.getAppState(MainFragment.this).showLoading();

                String languageCode = languageCodes.get(i);
                appState.language = languageCode;

                // Loads locally saved translations first. If they are non-empty, the network fetch
                // below is skipped.
                appState.loadTranslations(getActivity());

                Callback<Map<String, String>> callback = new Callback<Map<String, String>>() {
                    @Override
                    public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                        // Nothing is applied once the fragment is no longer attached to an
                        // activity.
                        if (getActivity() == null) return;
                        getAppState(MainFragment.this).hideLoading();
                        if (response.isSuccessful() && response.body() != null) {
                            // Translations are replaced and saved only for a successful, non-null
                            // body. Otherwise the language is still applied with whatever
                            // translations are present.
                            appState.translations = response.body();
                            appState.saveTranslations(getActivity());
                        }
                        changeLanguage(languageCode);
                    }

                    @Override
                    public void onFailure(Call<Map<String, String>> call, Throwable t) {
                        if (getActivity() == null) return;
                        Log.e("Export", String.valueOf(t.getMessage()));
                        // Falls back to the locally saved translations after a network failure.
                        getAppState(MainFragment.this).loadTranslations(getActivity());
                        // Without translations the language is not applied
                        if (appState.translations == null || appState.translations.isEmpty()) {
                            getAppState(MainFragment.this).hideLoading();
                            return;
                        }
                        changeLanguage(languageCode);
                    }
                };

                // A fetch happens only when there are no usable translations, whether nothing was
                // saved or the saved set is empty.
                if (appState.translations == null || appState.translations.isEmpty()) {
                    appState.fetchTranslations(getActivity(), languageCode, false, callback);
                } else changeLanguage(languageCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });

        // Set click listeners
        signInButton.setOnClickListener(view1 -> onSignInClicked(view1));
        trialButton.setOnClickListener(view1 -> {});

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.getLoadingState().observe(getViewLifecycleOwner(),this::onLoginStateChanged);

        viewModel.getLandingPages().observe(getViewLifecycleOwner(),this::onLanguagesLoaded);
    }


    /**
     * Every language-change path ends here. Loading is hidden first, so a restart or a label
     * refresh never leaves the indicator showing.
     */
    public final void changeLanguage(String languageCode) {

        appState.hideLoading();

        appState.language = languageCode;
        appState.saveLanguage(getActivity());

        // The layout direction is compared before and after the locale is applied, for example
        // when switching between a left-to-right and a right-to-left language.
        int oldLayoutDirection = getActivity().getResources().getConfiguration().getLayoutDirection();
        appState.applyLocale(getActivity());
        int newLayoutDirection = getActivity().getResources().getConfiguration().getLayoutDirection();

        // A changed layout direction needs the activity to be recreated
        if (oldLayoutDirection != newLayoutDirection) {

            // Restarts with the same intent and finishes the current activity, so the screen is
            // rebuilt in the new direction.
            Intent intent = getActivity().getIntent();
            startActivity(intent);
            getActivity().finish();
        } else {
            updateButtonLabels();
            // The new pages reach the pager through the observed LiveData and onLanguagesLoaded.
            viewModel.loadLandingPages();
        }
    }

    /**
     * A new sheet is created on each call and stored in appState so that CheckUserCallback and
     * EmailInUseListener can dismiss it.
     */
    public final void showLandingBottomSheet(View view) {
        appState.landingBottomSheet = new LandingBottomSheet(view);
        appState.landingBottomSheet.setListener(new LandingBottomSheet.LandingSheetListener() {
                    @Override
                    public void onInputsChanged(String firstInput, String secondInput) {
                        savedFirstInput = firstInput;
                        savedSecondInput = secondInput;
                    }

                    @Override
                    public void onContinue(String firstInput, String secondInput) {
                        // Brings the progress bar to the front so the indicator draws above other
                        // views while the check runs.
                        MainFragment.this.getAppState(MainFragment.this).progressBar.bringToFront();
                        appState.showLoading();
                        // Passes along the view given to this method, which the callback needs for
                        // navigation.
                        checkUserExists(firstInput, secondInput, view);
                    }
                }
        );

        appState.landingBottomSheet.show(getActivity().getSupportFragmentManager(), "LandingBottomSheetDialog");

        // Refills the sheet when at least one saved input is non-null, so a half-typed entry is
        // restored.
        if (!(savedFirstInput == null && savedSecondInput == null)) {
            appState.landingBottomSheet.setInputs(savedFirstInput, savedSecondInput);
        }
    }

}
